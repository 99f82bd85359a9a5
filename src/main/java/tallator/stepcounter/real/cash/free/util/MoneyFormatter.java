/*
 * Converts a coin count to money with two decimals and formats it through the format_money string
 * resource.
 */
package tallator.stepcounter.real.cash.free.util;

import android.content.Context;

import tallator.stepcounter.cash.free.real.R;

import java.math.BigDecimal;

/**
 * Tells what a coin balance is worth: COINS_PER_UNIT coins make one unit of cash, shown with two
 * decimals, as the server counts it.
 */
public class MoneyFormatter {

    public static final int COINS_PER_UNIT = 100;

    public static CharSequence format(Context context, int coins) {
        // With 100 coins per unit and scale 2, every int divides exactly: 1999 coins give 19.99
        // and 5 give 0.05. toPlainString keeps both decimals and avoids exponent notation.
        BigDecimal money = BigDecimal.valueOf(coins).divide(BigDecimal.valueOf(COINS_PER_UNIT), 2, BigDecimal.ROUND_DOWN);
        return context.getString(R.string.format_money, money.toPlainString());
    }
}
