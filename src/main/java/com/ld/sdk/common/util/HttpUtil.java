/*
 * Blocking HTTP helpers: postForm encodes a map as a URL-encoded body, sends it and returns the
 * response text or null, and md5 hashes the UTF-8 bytes of a string.
 */
package com.ld.sdk.common.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

/**
 * 账号和支付服务器的请求：表单 POST 与请求签名用的 MD5。
 */
public class HttpUtil {

    /** 同步 POST 表单（值为 null 的参数不发）；应答不是 200 或请求失败时为 null。 */
    public static String postForm(String url, Map<String, ?> form) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, ?> e : form.entrySet()) {
                if (e.getValue() != null) {
                    // Values are encoded but keys are not, and the first pair gets no leading '&':
                    // with an insertion-ordered map, {a=1, b=null, c="x y"} gives "a=1&c=x+y".
                    body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 15 s per read; a timeout lands in the catch and yields null.
            c.setConnectTimeout(10000);
            c.setReadTimeout(15000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any other status, even another 2xx code, returns null without reading the body.
            if (c.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[4096];
                // read returns -1 at end of stream, so the loop stops on any non-positive count.
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            return buf.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** 小写十六进制的 MD5。 */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x keeps each byte's leading zero, so the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
