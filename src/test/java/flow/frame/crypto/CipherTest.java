/*
 * Checks that the crypto helpers round-trip text. A key is derived from a fixed string, a length
 * of 128 and a random salt, then fed to an Encryptor, so two encryptors built from the same salt
 * share a key. The text bases are tested with a byte transform that undoes itself.
 */
package flow.frame.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherTest {

    /**
     * Same salt in, same key out: the test relies on this to decrypt with a second encryptor built
     * from the salt.
     */
    private static Encryptor encryptor(byte[] salt) {
        byte[] key = new KeyDeriver.Builder("config_main_v1", 128).setSalt(salt).build().deriveKey();
        return new Encryptor.Builder().setKey(key).build();
    }

    @Test
    public void encryptorDecryptUndoesEncryptOnlyWithItsKey() {
        byte[] salt = RandomBytes.randomBytes(128);
        Encryptor encryptor = encryptor(salt);
        String cipher = encryptor.encrypt("1712345678901");

        assertFalse(cipher.contains("1712345678901"));
        // Encrypting the same text twice gives different output, so each call adds variation that
        // decrypt still handles.
        assertNotEquals(cipher, encryptor.encrypt("1712345678901"));
        assertEquals("1712345678901", encryptor(salt).decrypt(cipher));
        // A key from another salt yields null rather than an exception or wrong text.
        assertNull(encryptor(RandomBytes.randomBytes(128)).decrypt(cipher));
    }

    @Test
    public void cipherBasesDecryptUndoesEncrypt() throws Exception {
        final Charset utf8 = Charset.forName("UTF-8");
        TextCipher text = new TextCipher(utf8) {
            @Override
            protected byte[] transform(byte[] plain) {
                return xor(plain);
            }
        };
        CipherCodec codec = new CipherCodec(utf8) {
            @Override
            protected byte[] transform(byte[] plain) {
                return xor(plain);
            }
        };
        assertEquals("步数 8000", text.decrypt(text.encrypt("步数 8000")));
        assertEquals("步数 8000", codec.decrypt(codec.encrypt("步数 8000")));
        // decryptSafe returns null for input it cannot decode instead of throwing.
        assertNull(codec.decryptSafe("not base64 !"));
    }

    /**
     * XOR with one fixed byte is its own inverse, so the same transform works whether the base is
     * encrypting or decrypting.
     */
    private static byte[] xor(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ 0x5A);
        }
        return out;
    }
}
