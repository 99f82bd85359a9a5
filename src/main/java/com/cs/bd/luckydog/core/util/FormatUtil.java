/*
 * Static helpers that format amounts, run a Callable on the main thread while the caller waits,
 * check email strings and look up a MIME type from a file name. formatMoney chooses between
 * formatAmount and formatInteger by money type. callSync and callSyncWithTimeout share one
 * wait-and-notify handshake with the main thread.
 */
package com.cs.bd.luckydog.core.util;

import android.os.Looper;

import com.cs.bd.commerce.util.thread.ThreadExecutor;
import com.cs.bd.luckydog.core.data.bean.Money;

import java.math.BigDecimal;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <br>Description: 金额格式化等工具类
 *
 */

public class FormatUtil {

    /**
     * The separators follow the default locale. Because the pattern has .00 and no required
     * integer digit, amounts below 1 format with nothing before the decimal separator, which
     * formatAmount then repairs.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#,###.00");
    private static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("#,###");

    /**
     * 格式化金币类数字，取两位小数
     * @param amount 数额
     * @return 格式化后的字符串
     */
    public static String formatAmount(final BigDecimal amount){
        // For example, 1234.5 gives 1,234.50, and 0.5 gives .50, which is turned into 0.50 below.
        // DecimalFormat rounds half-even by default, so 0.125 gives .12.
        String fs = DECIMAL_FORMAT.format(amount);
        if (fs.startsWith(".")) {
            fs = "0" + fs;
        } else if (fs.startsWith("-.")) {
            fs = "-0" + fs.substring(1);
        } else if (fs.startsWith(",")) {
            fs = fs.replaceFirst(",", ".");
            fs = "0" + fs;
        } else if (fs.startsWith("-,")) {
            // Drops the minus, turns the leading comma into a dot, then restores the sign as -0,
            // so -,50 becomes -0.50.
            fs = fs.substring(1).replaceFirst(",", ".");
            fs = "-0" + fs;
        }
        return fs;
    }

    public static String formatInteger(final BigDecimal amount) {
        // Rounds to a whole number half-even, so 2.5 gives 2 and 1234 gives 1,234.
        return INTEGER_FORMAT.format(amount);
    }

    public static String formatMoney(final Money money) {
        BigDecimal bigDecimal = new BigDecimal(money.getAmount());
        // Type 4 is shown with two decimals; any other type is shown as a grouped whole number.
        if (money.getType() == 4){
            return formatAmount(bigDecimal);
        }
        return formatInteger(bigDecimal);
    }

    /**
     * callable同步调用到主线程
     * @param callable 需要在主线程调用的方法
     * @param <T> 返回结果类型
     */
    public static <T> T callSync(final Callable<T> callable) throws Throwable {
        // A timeout of 0 means waiting until the main thread finishes the call.
        return callSyncWithTimeout(callable, 0);
    }

    /**
     * callable同步调用到主线程
     * @param callable 需要在主线程调用的方法
     * @param timeout 超时时间
     * @param <T> 返回结果类型
     */
    public static <T> T callSyncWithTimeout(final Callable<T> callable, final long timeout) throws Throwable {
        // Slot 0 holds the result, slot 1 a thrown Throwable, and slot 2 a non-null marker set
        // once the call has finished.
        final Object[] results = new Object[3];
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Already on the main thread, so the callable runs directly rather than being posted
            // to the main thread while this thread blocks it by waiting.
            return callable.call();
        } else {
            ThreadExecutor.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (results) {
                        try {
                            results[0] = callable.call();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            results[1] = e;
                        }
                        results[2] = FormatUtil.class;
                        results.notifyAll();
                    }
                }
            });
            if (results[2] == null) {
                // Rechecking the marker while holding the lock avoids waiting forever when the
                // main thread finished between the first check and the wait.
                synchronized (results) {
                    if (results[2] == null) {
                        if (timeout > 0) {
                            // If the timeout passes before the call finishes, no slot has been set
                            // and the method returns null.
                            results.wait(timeout);
                        } else {
                            results.wait();
                        }
                    }
                }
            }
            if (results[1] != null) {
                // A failure inside the callable is rethrown on the calling thread.
                throw (Throwable) results[1];
            } else {
                return (T) results[0];
            }
        }
    }
    
    /**
     * 验证邮箱格式是否正确
     */
	public static boolean isEmail(String str){
		String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(str);
		return matcher.matches();
	}

    /**
     * 验证以 .com 结尾的邮箱格式
     */
    public static boolean isGmail(String str){
        Pattern regex = Pattern.compile("[\\w+.?]*\\w+@\\w+\\.com$");
        return matches(regex, str);
    }

    /**
     * Determines if the input matches the pattern. If the input is <b>null</b>,
     * false will be returned.
     */
    public static boolean matches(Pattern pattern, String input) {
        if (input == null) {
            return false;
        }
        Matcher m = pattern.matcher(input);
        return m.matches();
    }

    /**
     * 取文件类型
     */
    public static String getMimeType(String fileName){
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        // A file name whose extension the JDK map does not know falls back to the generic binary
        // type.
        if(contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
}
