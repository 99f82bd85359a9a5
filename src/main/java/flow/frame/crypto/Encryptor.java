/*
 * Encrypts and decrypts strings with AES in CBC mode under one fixed key. The Builder checks only
 * that a key was given, then the constructor makes two AesCipher objects from it, one per
 * direction. TextCipher turns text into bytes with UTF-8, calls transform and returns null instead
 * of throwing. Each encryption draws a fresh IV and stores it in front of the cipher bytes, so
 * decryption needs nothing but the key and the stored text.
 */
package flow.frame.crypto;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 文本加密器：密文为 Base64，含随机 IV，同一明文每次加密结果不同
 */
public class Encryptor {
    /**
     * Both directions share the same key bytes; encoder only encrypts and decoder only decrypts.
     */
    private final TextCipher encoder;
    private final TextCipher decoder;

    private Encryptor(byte[] key) {
        encoder = new AesCipher(Cipher.ENCRYPT_MODE, key);
        decoder = new AesCipher(Cipher.DECRYPT_MODE, key);
    }

    /**
     * @return the cipher text, or null when encryption fails
     */
    public String encrypt(String plain) {
        return encoder.encryptSafe(plain);
    }

    /**
     * @return the plain text, or null for text that this key did not encrypt
     */
    public String decrypt(String cipherText) {
        return decoder.decryptSafe(cipherText);
    }

    /**
     * One direction of AES/CBC: encrypting puts a random IV before the cipher bytes, decrypting
     * reads it back from there.
     */
    private static class AesCipher extends TextCipher {
        /**
         * The AES block size, which CBC also needs as its IV length.
         */
        private static final int IV_SIZE = 16;
        private final int mode;
        private final SecretKeySpec key;

        AesCipher(int mode, byte[] key) {
            super(Charset.forName("UTF-8"));
            this.mode = mode;
            this.key = new SecretKeySpec(key, "AES");
        }

        @Override
        protected byte[] transform(byte[] data) throws Exception {
            // A new Cipher on every call means no cipher state is shared between calls or threads.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (mode == Cipher.ENCRYPT_MODE) {
                // A 5-byte plaintext pads to one 16-byte block, so the output is 16 IV bytes plus
                // 16 body bytes, 32 in all; a 16-byte plaintext gets a full padding block and
                // gives 48.
                byte[] iv = new byte[IV_SIZE];
                new SecureRandom().nextBytes(iv);
                cipher.init(mode, key, new IvParameterSpec(iv));
                byte[] body = cipher.doFinal(data);
                // copyOf puts the IV at the front and leaves room for the body, which arraycopy
                // then writes from offset 16.
                byte[] out = Arrays.copyOf(iv, IV_SIZE + body.length);
                System.arraycopy(body, 0, out, IV_SIZE, body.length);
                return out;
            }
            // Decryption reads the first 16 bytes as the IV and decrypts only the bytes after
            // them.
            cipher.init(mode, key, new IvParameterSpec(data, 0, IV_SIZE));
            return cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE);
        }
    }

    /**
     * The only way to build an Encryptor; the key length also picks AES-128, AES-192 or AES-256.
     */
    public static class Builder {
        private byte[] key;

        /**
         * @param key 16, 24 or 32 bytes
         */
        public Builder setKey(byte[] key) {
            this.key = key;
            return this;
        }

        public Encryptor build() {
            // Only a missing key fails here; a key of the wrong length fails later, inside
            // transform.
            if (key == null) {
                throw new IllegalStateException("key must not be null");
            }
            return new Encryptor(key);
        }
    }
}
