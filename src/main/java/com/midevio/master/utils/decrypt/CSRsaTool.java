/*
 * Encrypts text with an RSA public key read from a system property and returns the ciphertext as
 * one Base64 string. The input is UTF-8 encoded and cut into blocks that each fit one PKCS#1 v1.5
 * operation. Each block's ciphertext is appended in order before the whole is encoded. A missing
 * key or any failure yields an empty string rather than an exception.
 */
package com.midevio.master.utils.decrypt;

import android.util.Base64;

import com.midevio.master.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密. 公钥是设置项: 系统属性 jsmaster.rsa.public (Base64 的 X.509 公钥)
 */
public class CSRsaTool {
    public static final String KEY_PUBLIC = "jsmaster.rsa.public";

    /**
     * RSA/ECB/PKCS1Padding 分段加密后整体 Base64 (NO_WRAP); 没有公钥或加密失败时为空串
     */
    public static String encrypt(String content) {
        // The key has to be set as a system property before the first call; it is read again on
        // every call, so changing the property takes effect on the next call.
        String publicKey = System.getProperty(KEY_PUBLIC);
        if (publicKey == null || publicKey.isEmpty()) {
            LogUtil.e("没有设置 RSA 公钥 " + KEY_PUBLIC);
            return "";
        }
        try {
            // The property value is Base64 text of a DER X.509 SubjectPublicKeyInfo; a bad value
            // throws here and ends in the catch below.
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding takes 11 bytes of each block, so the plaintext chunk is the
            // modulus length in bytes minus 11: a 2048-bit key gives 256 - 11 = 245 bytes.
            int block = (key.getModulus().bitLength() + 7) / 8 - 11;
            byte[] data = content.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each chunk becomes a full modulus-length ciphertext, so 600 bytes with a 2048-bit
            // key become chunks of 245, 245 and 110, and 3 x 256 = 768 output bytes; empty content
            // skips the loop and encodes to an empty string.
            for (int i = 0; i < data.length; i += block) {
                out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("RSA 加密失败:" + e);
            return "";
        }
    }
}
