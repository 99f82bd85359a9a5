package flow.frame.crypto;

import flow.frame.util.EncodeUtils;
import flow.frame.util.FlowLog;

import java.nio.charset.Charset;

/**
 * 字符串密码器
 */
public abstract class TextCipher {
    private final Charset charset;

    public TextCipher() {
        this(null);
    }

    public TextCipher(Charset charset) {
        // Null selects the platform default charset, so results can differ between devices.
        this.charset = charset == null ? Charset.defaultCharset() : charset;
    }

    /**
     * 处理二进制数据
     *
     * @param data 要处理的数据
     * @return 处理后数据
     * @throws Exception
     */
    public final synchronized byte[] process(byte[] data) throws Exception {
        return transform(data);
    }

    /**
     * 加密
     *
     * @param plain 要加密的内容
     * @return 返回密文
     */
    public final String encryptSafe(String plain) {
        // Any failure is logged and becomes null; callers must check for null.
        try {
            return encrypt(plain);
        } catch (Exception e) {
            FlowLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * 加密
     *
     * @param plain 原始内容
     * @return 加密内容
     * @throws Exception
     */
    public final String encrypt(String plain) throws Exception {
        // Plain text is encoded with the configured charset, and the transformed bytes are
        // returned as Base64.
        byte[] result = process(plain.getBytes(charset));
        return EncodeUtils.toBase64(result);
    }

    /**
     * 解密
     *
     * @param cipher 密文
     * @return 明文，失败null
     */
    public final String decryptSafe(String cipher) {
        // Any failure is logged and becomes null; callers must check for null.
        try {
            return decrypt(cipher);
        } catch (Exception e) {
            FlowLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * 解密
     *
     * @param cipher 密文
     * @return 明文
     * @throws Exception
     */
    public final String decrypt(String cipher) throws Exception {
        // Input is Base64 text, as encrypt returns it, and the output bytes are decoded with the
        // configured charset.
        byte[] result = process(EncodeUtils.fromBase64(cipher));
        return new String(result, charset);
    }

    /**
     * 转换
     *
     * @param plain    原始内容
     * @return 转换后的内容
     * @throws Exception
     */
    protected abstract byte[] transform(byte[] plain) throws Exception;

}
