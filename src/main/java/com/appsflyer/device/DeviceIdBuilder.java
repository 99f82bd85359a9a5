/*
 * Builds a device identifier string and a device-details map entry from package data, install
 * time, class availability, battery, sensor and native-library facts. buildDeviceId concatenates
 * package-derived text, the formatted first-install time and the caller's timestamp, hashes and
 * encodes it through Hashing, and then overwrites two characters with hex digits taken from two
 * binary flag strings. mixInTimestamp then writes a digit sum and a checksum into that result.
 * DeviceParams computes one key/value pair from a supplied map and a Context when it is
 * constructed, and TimedValue pairs a timestamp with a string. The static counters cursor and
 * rotation are rewritten by nearly every method and their parity picks branches, so the order of
 * calls changes which branch runs.
 */
package com.appsflyer.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;

import com.appsflyer.Diagnostics;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceIdBuilder {
    // Counters that drive the opaque control-flow checks.
    private static int cursor;
    /**
     * rotation starts at 1 and cursor at 0; each update takes the other plus a constant modulo
     * 128, so both stay in 0..127. For example, the first decryptString call computes 1 + 13 = 14,
     * so cursor becomes 14 and the even parity makes the loop start at index 0.
     */
    private static int rotation = 1;
    /**
     * decryptString reads slices of this array, selected by offset and length, and mixes each char
     * with cipherKey and a per-call key.
     */
    private static char[] cipherChars = {};
    private static long cipherKey = -4535873418204453488L;

    /**
     * Returns the 32-char fallback piece (32, 54) when the app's own package info cannot be read.
     * Otherwise it returns a hash-derived string carrying two flag digits and the timestamp
     * mixing. Throughout, the piece (1, 34) is appended for a found or present case and (1, 35)
     * for an absent one.
     */
    public static String buildDeviceId(Context context, long timestamp) {
        StringBuilder idSource = new StringBuilder();
        StringBuilder presenceFlags = new StringBuilder();
        StringBuilder classFlags = new StringBuilder();
        // The first presence flag records a class check: the ternary maps present to 5 and absent
        // to 15, and only 15 selects the absent piece.
        presenceFlags.append(((isClassPresent(decryptString(34, 0, '\u7498').intern()) ? 5 : 15) == 15 ? decryptString(1, 35, '\0') : decryptString(1, 34, '\ufbb9')).intern());
        StringBuilder packageParts = new StringBuilder();
        String packageName = context.getPackageName();
        // The reordered package name leads packageParts. The following segments come from the
        // app-directory lookup and the installed-package lookup, each falling back to the raw
        // package name.
        String reversePackageName = reversePackageName(packageName);
        presenceFlags.append(decryptString(1, 34, '\ufbb9').intern());
        packageParts.append(reversePackageName);
        String appDirName = extractAppDirName(context);
        if (appDirName != null) {
            presenceFlags.append(decryptString(1, 34, '\ufbb9').intern());
            packageParts.append(appDirName);
        } else {
            presenceFlags.append(decryptString(1, 35, '\0').intern());
            packageParts.append(packageName);
        }
        String installedPackageName = getInstalledPackageName(context);
        if (installedPackageName == null) {
            presenceFlags.append(decryptString(1, 35, '\0').intern());
            packageParts.append(packageName);
        } else {
            presenceFlags.append(decryptString(1, 34, '\ufbb9').intern());
            packageParts.append(installedPackageName);
        }
        // The "true"/"false" text from the installed-applications scan closes the package part of
        // the hash source.
        idSource.append(packageParts.append(isPackageInstalled(context, packageName)).toString());
        long firstInstallTime;
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException unused) {
            return decryptString(32, 54, '\u0703').intern();
        }
        // Locale.US keeps the formatted install time independent of the device locale, so the same
        // install yields the same text and therefore the same hash.
        idSource.append(new SimpleDateFormat(decryptString(18, 36, '\u1e43').intern(), Locale.US).format(new Date(firstInstallTime)));
        idSource.append(timestamp);
        // The first two class flags. The third and fourth flags follow, giving classFlags one
        // character per check.
        classFlags.append((isClassPresent(decryptString(25, 86, '\0').intern()) ? decryptString(1, 34, '\ufbb9') : decryptString(1, 35, '\0')).intern()).append((isClassPresent(decryptString(23, 111, '\0').intern()) ? decryptString(1, 34, '\ufbb9') : decryptString(1, 35, '\0')).intern());
        String thirdFlag;
        if (isClassPresent(decryptString(20, 134, '\u6e24').intern())) {
            int step = rotation + 7;
            cursor = step % 128;
            if (step % 2 != 0) {
                thirdFlag = decryptString(0, 55, '\ufbb9').intern();
            } else {
                thirdFlag = decryptString(1, 34, '\ufbb9').intern();
            }
        } else {
            thirdFlag = decryptString(1, 35, '\0').intern();
        }
        classFlags.append(thirdFlag);
        String fourthFlag;
        if (isClassPresent(decryptString(15, 154, '\0').intern())) {
            int step = rotation + 39;
            cursor = step % 128;
            fourthFlag = decryptString(1, 34, '\ufbb9');
        } else {
            fourthFlag = decryptString(1, 35, '\0');
        }
        classFlags.append(fourthFlag.intern());
        // presenceFlags holds four one-char pieces, so parsed in base 2 it is 0..15 and fits in
        // one hex digit; bits 1011 give 11, which writes 'b' at index 17. setCharAt needs the
        // encoded hash to be at least 28 chars long for both writes.
        String encode = Hashing.encode(Hashing.hash(idSource.toString()));
        String presenceBits = presenceFlags.toString();
        StringBuilder withPresence = new StringBuilder(encode);
        withPresence.setCharAt(17, Integer.toString(Integer.parseInt(presenceBits, 2), 16).charAt(0));
        String classBits = classFlags.toString();
        StringBuilder withClasses = new StringBuilder(withPresence.toString());
        withClasses.setCharAt(27, Integer.toString(Integer.parseInt(classBits, 2), 16).charAt(0));
        return mixInTimestamp(withClasses.toString(), timestamp);
    }

    /**
     * Returns the fallback piece unless id is non-null, timestamp is non-null and id has the
     * expected length: 39 when rotation + 5 is odd and 32 when it is even. On success the result
     * is id with a hex digit sum written from index 7 and a checksum inserted at index 23.
     */
    private static String mixInTimestamp(String id, Long timestamp) {
        int step = cursor + 35;
        rotation = step % 128;
        if (step % 2 != 0) {
            if (id == null) {
                return decryptString(32, 54, '\u0703').intern();
            }
        } else {
            // Always throws a NullPointerException
            int trap = ((Object[]) null).length;
            if (id == null) {
                return decryptString(32, 54, '\u0703').intern();
            }
        }
        if (timestamp != null) {
            int lengthStep = rotation + 5;
            cursor = lengthStep % 128;
            if (lengthStep % 2 != 0 ? id.length() == 39 : id.length() == 32) {
                StringBuilder sb = new StringBuilder(id);
                String digits = timestamp.toString();
                long checksum = 0L;
                int digitSum = 0;
                // Sums the decimal digits of the timestamp; 1234 gives 10, whose hex form "a" then
                // replaces the single character at index 7.
                for (int index = 0; index < digits.length(); index++) {
                    int loopStep = rotation + 57;
                    cursor = loopStep % 128;
                    digitSum += Character.getNumericValue(digits.charAt(index));
                }
                String hexString = Integer.toHexString(digitSum);
                sb.replace(7, hexString.length() + 7, hexString);
                int index = 0;
                while (index < sb.length()) {
                    // getNumericValue gives 0..9 for digits and 10..35 for letters (so hex a..f
                    // add 10..15), and -1 for other characters.
                    checksum += Character.getNumericValue(sb.charAt(index));
                    index++;
                    int loopStep = rotation + 11;
                    cursor = loopStep % 128;
                }
                // The loop reduces only while the value is above 100: 347 becomes 47, but exactly
                // 100 stays and is inserted as three digits.
                while (checksum > 100L) {
                    checksum %= 100L;
                }
                sb.insert(23, (int) checksum);
                // The checksum is inserted first and the one-char piece is then inserted at the
                // same index, so it lands in front; 7 becomes that piece followed by "7", taking
                // two characters like 47.
                if (checksum < 10L) {
                    sb.insert(23, decryptString(1, 35, '\0').intern());
                }
                return sb.toString();
            }
        }
        return decryptString(32, 54, '\u0703').intern();
    }

    /**
     * Class.forName loads and initializes the named class. Only ClassNotFoundException yields
     * false; other loading errors, such as LinkageError, propagate to buildDeviceId.
     */
    private static boolean isClassPresent(String className) {
        int step = cursor + 41;
        rotation = step % 128;
        try {
            Class.forName(className);
        } catch (ClassNotFoundException unused) {
            return false;
        }
        int resultStep = rotation + 125;
        cursor = resultStep % 128;
        if (resultStep % 2 == 0) {
            return true;
        }
        // Always throws an ArithmeticException
        int trap = 83 / 0;
        return true;
    }

    /**
     * Returns the input unchanged when the one-char separator piece is absent. Otherwise the last
     * segment comes first, then segments 1..n-2 in their original order, then segment 0: segments
     * a, b, c, d come out as d, b, c, a joined by the separator. split uses the two-char piece (2,
     * 170) as its regex.
     */
    private static String reversePackageName(String packageName) {
        if (!packageName.contains(decryptString(1, 169, '\u7433').intern())) {
            return packageName;
        }
        String[] split = packageName.split(decryptString(2, 170, '\0').intern());
        int length = split.length;
        StringBuilder sb = new StringBuilder();
        int last = length - 1;
        sb.append(split[last]);
        sb.append(decryptString(1, 169, '\u7433').intern());
        int index = 1;
        while (index < last) {
            int step = cursor + 21;
            rotation = step % 128;
            sb.append(split[index]);
            sb.append(decryptString(1, 169, '\u7433').intern());
            index++;
        }
        String result = sb.append(split[0]).toString();
        int step = rotation + 115;
        cursor = step % 128;
        if (step % 2 != 0) {
            // Always throws a NullPointerException
            int trap = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Works only when a system property with the key piece (14, 172) exists. The cache-dir path
     * has a piece removed and the first regex group is returned. A missing match, a missing
     * property or any exception yields null, and an exception is also logged through the lazily
     * created AppLogger.instance.
     */
    private static String extractAppDirName(Context context) {
        if (System.getProperties().containsKey(decryptString(14, 172, '\0').intern())) {
            try {
                String path = context.getCacheDir().getPath().replace(decryptString(6, 186, '\0').intern(), "");
                Matcher matcher = Pattern.compile(decryptString(10, 192, '\u2882').intern()).matcher(path);
                if (!matcher.find()) {
                    return null;
                }
                int step = rotation + 33;
                cursor = step % 128;
                return matcher.group(1);
            } catch (Exception e) {
                if (AppLogger.instance == null) {
                    AppLogger.instance = new AppLogger();
                }
                AppLogger.instance.log(null, decryptString(17, 202, '\0').intern(), decryptString(41, 219, '\u0cde').intern() + e);
                int step = cursor + 75;
                rotation = step % 128;
                return null;
            }
        }
        return null;
    }

    /**
     * The getPackageInfo flags are 0 or 1 depending on counter parity. Only the packageName of the
     * result is used, and a lookup failure returns null so the caller falls back to the raw
     * package name.
     */
    private static String getInstalledPackageName(Context context) {
        int step = rotation + 15;
        cursor = step % 128;
        int flags = step % 2 != 0 ? 1 : 0;
        String packageName;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), flags).packageName;
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
        int resultStep = cursor + 117;
        rotation = resultStep % 128;
        if (resultStep % 2 == 0) {
            // Always throws a NullPointerException
            ((Object) null).hashCode();
        }
        return packageName;
    }

    /**
     * Calls, through reflection, a PackageManager method named by piece (24, 260) that takes one
     * int, passing 0, and treats the result as a List of ApplicationInfo. It returns "true" as
     * soon as an entry's packageName matches. Reflection failures are logged and give "false",
     * while other exceptions such as ClassCastException propagate.
     */
    private static String isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            Iterator it = ((List) PackageManager.class.getDeclaredMethod(decryptString(24, 260, '\0').intern(), int.class).invoke(packageManager, 0)).iterator();
            int step = rotation + 47;
            cursor = step % 128;
            while (it.hasNext()) {
                if (((ApplicationInfo) it.next()).packageName.equals(packageName)) {
                    return Boolean.TRUE.toString();
                }
            }
        } catch (IllegalAccessException e) {
            if (AppLogger.instance == null) {
                AppLogger.instance = new AppLogger();
            }
            AppLogger.instance.log(null, decryptString(24, 284, '\uf757').intern(), decryptString(47, 308, '\ubafd').intern() + e);
        } catch (NoSuchMethodException e) {
            if (AppLogger.instance == null) {
                AppLogger.instance = new AppLogger();
            }
            AppLogger.instance.log(null, decryptString(24, 284, '\uf757').intern(), decryptString(47, 308, '\ubafd').intern() + e);
        } catch (InvocationTargetException e) {
            if (AppLogger.instance == null) {
                AppLogger.instance = new AppLogger();
                int step = cursor + 105;
                rotation = step % 128;
            }
            AppLogger.instance.log(null, decryptString(24, 284, '\uf757').intern(), decryptString(47, 308, '\ubafd').intern() + e);
        }
        return Boolean.FALSE.toString();
    }

    /**
     * Builds a string of the given length. In the even-parity branch, char i is cipherChars[offset
     * + i] XOR i * cipherKey XOR key, narrowed to 16 bits. The loop start and the per-step branch
     * depend on the counters, and a length of 0 returns an empty string.
     */
    private static String decryptString(int length, int offset, char key) {
        int step = rotation + 13;
        cursor = step % 128;
        char[] chars = new char[length];
        int index = step % 2 != 0 ? 1 : 0;
        while (index < length) {
            int loopStep = rotation + 101;
            cursor = loopStep % 128;
            if (loopStep % 2 == 0) {
                chars[index] = (char) (int) (cipherChars[offset + index] ^ index * cipherKey ^ key);
                index++;
            } else {
                chars[index] = (char) (int) (cipherChars[offset << index] % (index * cipherKey) & key);
                index += 5;
            }
            int endStep = cursor + 81;
            rotation = endStep % 128;
        }
        return new String(chars);
    }

    /**
     * A HashMap that, on construction, reads the caller's map and context and adds one entry keyed
     * by buildSdkKey() whose value is buildDeviceKey().
     */
    public static final class DeviceParams extends HashMap<String, Object> {
        // Counters that drive the opaque control-flow checks.
        private static int paramCursor;
        private static int paramRotation = 1;
        private static char[] paramChars = {};
        private static long paramKey = 8038112421158483162L;
        private final Map<String, Object> params;
        private final Context context;

        public DeviceParams(Map<String, Object> map, Context context) {
            this.params = map;
            this.context = context;
            // Both fields are assigned before this put, because both builders read them. The new
            // entry is absent when buildDeviceKey reads params.size().
            put(buildSdkKey(), buildDeviceKey());
        }

        /**
         * Only the first three arguments are read; fewer arguments throw, and callers catch that
         * as Exception. For each position up to the shortest length, the three chars are XORed and
         * the result is appended as unpadded hex. For example, '1' (0x31) ^ 'a' (0x61) ^ 'b'
         * (0x62) = 0x32, which appends "32".
         */
        private static StringBuilder xorCombine(String... values) throws Exception {
            List<Integer> lengths = new ArrayList<>();
            int step = paramCursor + 125;
            paramRotation = step % 128;
            for (int i = 0; i < 3; i++) {
                lengths.add(values[i].length());
            }
            Collections.sort(lengths);
            int minLength = lengths.get(0);
            StringBuilder sb = new StringBuilder();
            int buildStep = paramCursor + 73;
            paramRotation = buildStep % 128;
            for (int position = 0; position < minLength; position++) {
                int outerStep = paramRotation + 33;
                paramCursor = outerStep % 128;
                Integer number = null;
                for (int i = 0; i < 3; i++) {
                    int charAt = values[i].charAt(position);
                    if (number == null) {
                        int innerStep = paramRotation + 13;
                        paramCursor = innerStep % 128;
                    } else {
                        charAt ^= number;
                    }
                    number = charAt;
                }
                sb.append(Integer.toHexString(number));
            }
            return sb;
        }

        /**
         * Combines the SDK level, a reversed map value and a second map value (or the default
         * piece when that value is absent). The result is padded with '1' up to 4 chars or cut to
         * 2 or 4 by parity, then prefixed with a three-char piece. For example, "3" becomes
         * "3111".
         */
        private String buildSdkKey() {
            String key;
            try {
                String sdkVersion = Integer.toString(Build.VERSION.SDK_INT);
                String first = this.params.get(decryptChars(12, 0, '\uedb7').intern()).toString();
                Object second = this.params.get(decryptChars(5, 12, '\0').intern());
                String secondOrDefault = second == null ? decryptChars(8, 17, '\0').intern() : second.toString();
                StringBuilder reversed = new StringBuilder(first);
                reversed.reverse();
                StringBuilder combined = xorCombine(sdkVersion, reversed.toString(), secondOrDefault);
                int length = combined.length();
                if (length <= 4) {
                    while (length < 4) {
                        length++;
                        combined.append('1');
                    }
                } else {
                    int step = paramCursor + 37;
                    paramRotation = step % 128;
                    if (step % 2 == 0) {
                        combined.delete(2, length);
                    } else {
                        combined.delete(4, length);
                    }
                }
                combined.insert(0, decryptChars(3, 25, '\0').intern());
                key = combined.toString();
            } catch (Exception e) {
                Diagnostics.log(decryptChars(42, 28, '\0').intern() + e);
                return decryptChars(7, 70, '\0').intern();
            }
            int step = paramRotation + 49;
            paramCursor = step % 128;
            if (step % 2 != 0) {
                // Always throws a NullPointerException
                ((Object) null).hashCode();
            }
            return key;
        }

        /**
         * Same scheme as decryptString, but with this class's own counters, array and key.
         */
        private static String decryptChars(int length, int offset, char key) {
            int step = paramRotation + 21;
            paramCursor = step % 128;
            char[] chars = new char[length];
            int index = 0;
            while (index < length) {
                int loopStep = paramRotation + 51;
                paramCursor = loopStep % 128;
                if (loopStep % 2 != 0) {
                    chars[index] = (char) (int) ((paramChars[offset % index] - index % paramKey) / key);
                    index += 112;
                } else {
                    chars[index] = (char) (int) (paramChars[offset + index] ^ index * paramKey ^ key);
                    index++;
                }
            }
            return new String(chars);
        }

        private String buildDeviceKey() {
            String prefix;
            try {
                // The prefix is the first 16 chars of the hash of two map values plus a piece with
                // regex matches removed. If anything fails, the 18-char piece replaces it.
                String source = this.params.get(decryptChars(12, 0, '\uedb7').intern()).toString() + this.params.get(decryptChars(15, 77, '\u0559').intern()).toString() + decryptChars(6, 92, '\0').intern().replaceAll(decryptChars(5, 98, '\u90bd').intern(), "");
                prefix = Hashing.hash(source).substring(0, 16);
            } catch (Exception e) {
                Diagnostics.log(decryptChars(44, 103, '\u84e0').intern() + e);
                prefix = decryptChars(18, 147, '\0').intern();
            }
            String result;
            try {
                // Passing a null receiver returns the current sticky broadcast for the filter
                // without registering anything. The level stays -2700 when there is no such
                // broadcast or the extra is missing.
                Intent stickyIntent = this.context.registerReceiver(null, new IntentFilter(decryptChars(37, 165, '\0').intern()));
                int level = -2700;
                if (stickyIntent != null) {
                    level = stickyIntent.getIntExtra(decryptChars(11, 202, '\uab0e').intern(), -2700);
                } else {
                    int step = paramRotation + 91;
                    paramCursor = step % 128;
                }
                String nativeLibraryDir = this.context.getApplicationInfo().nativeLibraryDir;
                int nativeFlag = 0;
                if (nativeLibraryDir != null) {
                    int step = paramRotation + 109;
                    paramCursor = step % 128;
                    if (step % 2 != 0) {
                        nativeFlag = nativeLibraryDir.contains(decryptChars(4, 17258, '\u3bf9').intern()) ? 1 : 0;
                    } else {
                        nativeFlag = nativeLibraryDir.contains(decryptChars(3, 213, '\u3bf9').intern()) ? 1 : 0;
                    }
                }
                // getSensorList(-1) asks for sensors of every type, so size is the device's total
                // sensor count.
                int size = ((SensorManager) this.context.getSystemService(decryptChars(6, 216, '\0').intern())).getSensorList(-1).size();
                StringBuilder details = new StringBuilder();
                details.append(decryptChars(1, 222, '\0').intern());
                details.append(level);
                details.append(decryptChars(2, 223, '\ufd3f').intern());
                details.append(nativeFlag);
                details.append(decryptChars(2, 225, '\u8e4b').intern());
                details.append(size);
                details.append(decryptChars(2, 227, '\0').intern());
                details.append(this.params.size());
                // The details text holds separator pieces, the level, the native flag, the sensor
                // count and the caller map size. It is XOR-masked and hex-encoded, then appended
                // after the 16-char prefix.
                result = prefix + TimedValue.toHex(TimedValue.xorBytes(details.toString().getBytes()));
            } catch (Exception e) {
                Diagnostics.log(decryptChars(44, 103, '\u84e0').intern() + e);
                result = prefix + decryptChars(16, 229, '\u05b6').intern();
            }
            int step = paramCursor + 55;
            paramRotation = step % 128;
            return result;
        }

        public static final class TimedValue {
            private Object lock;
            public long timestamp;
            public String value;

            TimedValue() {
            }

            /**
             * Masks in place and returns the same array: even indexes are XORed with 42 and odd
             * indexes with 43, so '1' (0x31) at index 0 becomes 0x1B.
             */
            static byte[] xorBytes(byte[] bytes) throws Exception {
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) (bytes[i] ^ ((byte) ((i % 2) + 42)));
                }
                return bytes;
            }

            /**
             * Bytes 0..127 give two hex digits each, with a leading zero added for 0..15. A
             * negative byte is sign-extended by toHexString and gives eight digits, such as
             * "ffffff80".
             */
            static String toHex(byte[] bytes) throws Exception {
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    String hexString = Integer.toHexString(b);
                    if (hexString.length() == 1) {
                        hexString = "0" + hexString;
                    }
                    sb.append(hexString);
                }
                return sb.toString();
            }

            /**
             * Only the public constructors create lock; the package-private no-arg constructor
             * leaves lock and value null and timestamp 0.
             */
            public TimedValue(long timestamp, String value) {
                this.lock = new Object();
                this.timestamp = timestamp;
                this.value = value;
            }

            public TimedValue(String value) {
                this(System.currentTimeMillis(), value);
            }

            /**
             * Reads the "timestamp,value" form written by toString. Null input or input without a
             * comma gives (0, ""). Only the second field is kept, so "5,a,b" yields value "a". A
             * non-numeric first field throws NumberFormatException.
             */
            public static TimedValue parse(String str) {
                if (str == null) {
                    return new TimedValue(0, "");
                }
                String[] split = str.split(",");
                if (split.length < 2) {
                    return new TimedValue(0, "");
                }
                return new TimedValue(Long.parseLong(split[0]), split[1]);
            }

            @Override
            public final String toString() {
                return this.timestamp + "," + this.value;
            }
        }
    }
}
