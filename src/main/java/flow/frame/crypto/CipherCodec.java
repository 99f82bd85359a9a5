package flow.frame.crypto;

import flow.frame.util.EncodeUtils;
import flow.frame.util.FlowLog;

import java.nio.charset.Charset;

/**
 * 密码编码
 */
public abstract class CipherCodec {
    private final Charset charset;

    public CipherCodec() {
        this(null);
    }

    public CipherCodec(Charset charset) {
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
     * 解密
     *
     * @param encrypt 密文
     * @return 返回明文，如果解密失败返回null
     */
    public final String decryptSafe(String encrypt) {
        // Any failure, including bad Base64, is logged and becomes null; callers must check for
        // null.
        try {
            return decrypt(encrypt);
        } catch (Exception e) {
            FlowLog.printStackTrace(e);
			return null;
		}
	}

    /**
     * 解密
     *
     * @param encrypt 密文
     * @return 返回明文
     * @throws Exception
     */
    public final String decrypt(String encrypt) throws Exception {
        // Input is Base64 text, and the output bytes are decoded with the configured charset.
        byte[] result = process(EncodeUtils.fromBase64(encrypt));
        return new String(result, charset);
    }

    /**
     * 加密
     *
     * @param plain 要加密的内容
     * @return 返回密文
     */
    public final String encryptSafe(String plain) {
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
     * @param plain 要加密的内容
     * @return 返回密文
     * @throws Exception
     */
    public final String encrypt(String plain) throws Exception {
        // Plain text is encoded with the configured charset, and the result is Base64, as decrypt
        // expects.
        byte[] b = plain.getBytes(charset);
        byte[] dst = process(b);
        return EncodeUtils.toBase64(dst);
    }

    /**
     * 内容转换
     *
     * @param plain 原始内容
     * @return 转换后的内容
     * @throws Exception
     */
    protected abstract byte[] transform(byte[] plain) throws Exception;
}
