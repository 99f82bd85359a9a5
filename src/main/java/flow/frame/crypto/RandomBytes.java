/*
 * randomBytes returns a new array of size bytes filled by a fresh SecureRandom; size 0 gives an
 * empty array, and a negative size throws NegativeArraySizeException.
 */
package flow.frame.crypto;

import java.security.SecureRandom;

/**
 * 取得随机字节
 */
public class RandomBytes {
    /**
     * 获取安全随机字节
     *
     * @param size 尺寸
     * @return 随机字节
     */
    public static byte[] randomBytes(int size) {
        SecureRandom secureRandom = new SecureRandom();
        byte[] randomBytes = new byte[size];
        secureRandom.nextBytes(randomBytes);
        return randomBytes;
    }
}
