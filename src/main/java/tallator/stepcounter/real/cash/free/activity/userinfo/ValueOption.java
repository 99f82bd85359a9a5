/*
 * Pairs a number with its unit text; toString joins them with no space, so 60 and "kg" give
 * "60kg".
 */
package tallator.stepcounter.real.cash.free.activity.userinfo;

/**
 * One picker entry: a number and its unit, shown as "170cm".
 */
public class ValueOption {

    public final int value;
    public final String unit;

    public ValueOption(int value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    public String toString() {
        return value + unit;
    }
}
