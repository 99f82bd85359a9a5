/*
 * Wraps one SharedPreferences file with typed get and put. encrypted() returns a second view over
 * the same preferences in which every value, numbers and booleans included, is stored as a
 * cipher-text string and decrypted on read. setCipher must come before encrypted(); setting a new
 * cipher later also reaches the view already made.
 */
package flow.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

import flow.frame.crypto.Encryptor;

/**
 * SharedPreferences 存储。encrypted() 返回同一文件上的加密视图：值以密文字符串保存
 */
public class PrefStorage {
    private final SharedPreferences prefs;
    /**
     * Fixed when built: the public constructor always makes a plain view, and only encrypted()
     * makes an encrypting one.
     */
    private final boolean encrypt;
    private Encryptor cipher;
    /**
     * Made once and reused, so repeated encrypted() calls return the same view.
     */
    private PrefStorage encrypted;

    public PrefStorage(Context context, String file, int mode) {
        this(context.getSharedPreferences(file, mode), false);
    }

    private PrefStorage(SharedPreferences prefs, boolean encrypt) {
        this.prefs = prefs;
        this.encrypt = encrypt;
    }

    public void setCipher(Encryptor cipher) {
        this.cipher = cipher;
        // Keeps the cached encrypted view using the same key as its parent.
        if (encrypted != null) {
            encrypted.cipher = cipher;
        }
    }

    /**
     * @throws IllegalStateException when no cipher was set
     */
    public PrefStorage encrypted() {
        // An encrypting view returns itself, so calling encrypted() again changes nothing.
        if (encrypt) {
            return this;
        }
        if (cipher == null) {
            throw new IllegalStateException("No cipher set");
        }
        if (encrypted == null) {
            // Shares the same SharedPreferences, so both views read and write the same keys.
            encrypted = new PrefStorage(prefs, true);
            encrypted.cipher = cipher;
        }
        return encrypted;
    }

    public String get(String key, String def) {
        if (!encrypt) {
            return prefs.getString(key, def);
        }
        String stored = prefs.getString(key, null);
        // A value written through the plain view fails to decrypt, and the default is returned.
        String plain = stored != null ? cipher.decrypt(stored) : null;
        return plain != null ? plain : def;
    }

    public int get(String key, int def) {
        if (!encrypt) {
            return prefs.getInt(key, def);
        }
        // Encrypted ints are stored as decimal text, such as "42", and parsed back here.
        String value = get(key, (String) null);
        return value != null ? (int) ObjectUtils.toLong(value, def) : def;
    }

    public long get(String key, long def) {
        if (!encrypt) {
            return prefs.getLong(key, def);
        }
        return ObjectUtils.toLong(get(key, (String) null), def);
    }

    public boolean get(String key, boolean def) {
        if (!encrypt) {
            return prefs.getBoolean(key, def);
        }
        String value = get(key, (String) null);
        // Text other than "true", in any case, reads as false, not as the default.
        return value != null ? ObjectUtils.toBoolean(value) : def;
    }

    public void put(String key, String value) {
        // A null value is stored unencrypted; putString with null removes the key.
        if (encrypt && value != null) {
            // When encryption fails the result is null, so the key is removed instead of written.
            value = cipher.encrypt(value);
        }
        // apply updates memory at once and writes the file in the background.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        if (encrypt) {
            // Stored as a String, so read it back through the encrypted view; a plain getInt on
            // this key would throw ClassCastException.
            put(key, String.valueOf(value));
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void put(String key, long value) {
        if (encrypt) {
            put(key, String.valueOf(value));
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void put(String key, boolean value) {
        if (encrypt) {
            put(key, String.valueOf(value));
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
