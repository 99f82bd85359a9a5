/*
 * Derives a raw key from a password with PBKDF2 through the JCA SecretKeyFactory. The Builder
 * holds the password and key length, defaults to 1000 iterations and PBKDF2WithHmacSHA1, and
 * requires a salt before build. deriveKey computes the key again on every call; any JCA failure is
 * logged and rethrown wrapped in a RuntimeException.
 */
package flow.frame.crypto;

import flow.frame.util.FlowLog;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 基于盐的密钥生成器
 */
public class KeyDeriver {
    public static final String TAG = "e";
    private final String password;// 加密密码
    /**
     * Length in bits, as PBEKeySpec expects; for example, 256 yields a 32-byte array.
     */
    private final int keyLength;// 钥匙长度
    private final byte[] salt;// 盐
    private final int iterations;// 加密迭代次数
    private final String algorithm;//算法

    /**
     * @param password   密码
     * @param keyLength  钥匙长度
     * @param salt       盐
     * @param iterations 迭代次数
     * @param algorithm  算法
     */
    private KeyDeriver(String password, int keyLength, byte[] salt, int iterations, String algorithm) {
        this.password = password;
        this.keyLength = keyLength;
        this.salt = salt;
        this.iterations = iterations;
        this.algorithm = algorithm;
    }

    public byte[] deriveKey() {
        if (salt == null)
            throw new IllegalStateException("secureSalt must not be null");
        try {
            // The password must be non-null, because toCharArray is called on it.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLength);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(algorithm);
            Key key = secretKeyFactory.generateSecret(spec);
            return key.getEncoded();
        } catch (Exception e) {
            FlowLog.error(TAG, "deriveKey: ", e);
            // Failures such as an unknown algorithm name surface as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static class Builder {
        private final String password;// 密码
        private final int keyLength;// 钥匙长度
        private int iterations = 1000;// 迭代次数
        private String algorithm = "PBKDF2WithHmacSHA1";
        private Charset charset = Charset.defaultCharset();
        private byte[] salt;// 盐

        public Builder(String password, int keyLength) {
            this.password = password;
            this.keyLength = keyLength;
        }

        /**
         * 创建KeyDeriver
         *
         * @return KeyDeriver
         */
        public KeyDeriver build() {
            // The salt is checked here at build time and again inside deriveKey.
            if (salt == null)
                throw new IllegalStateException("secureSalt must not be null");
            return new KeyDeriver(password, keyLength, salt, iterations, algorithm);
        }


        /**
         * 设置盐
         *
         * @param salt 盐
         * @return src
         */
        public Builder setSalt(byte[] salt) {
            // The array reference is stored as given, so later changes to the caller's array also
            // reach the deriver.
            this.salt = salt;
            return this;
        }
    }

}
