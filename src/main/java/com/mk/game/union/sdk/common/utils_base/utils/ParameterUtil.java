/*
 * Parses a URL's query into decoded name-value pairs: the text after '#' is dropped, pairs are
 * split on '&' and each is cut at its first '='.
 */
package com.mk.game.union.sdk.common.utils_base.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class ParameterUtil {

    /**
     * 取 url 的查询参数，值为解码后的 String；没有查询参数时返回空 map
     */
    public static HashMap<String, Object> getQueryParameterMap(String url) {
        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(url) || url.indexOf('?') < 0) {
            return map;
        }
        String query = url.substring(url.indexOf('?') + 1);
        if (query.indexOf('#') >= 0) {
            query = query.substring(0, query.indexOf('#'));
        }
        for (String pair : query.split("&")) {
            int index = pair.indexOf('=');
            // No '=' gives -1 and an empty name gives 0, so "a&=b" adds nothing; a repeated name
            // keeps its last value.
            if (index <= 0) {
                continue;
            }
            try {
                map.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"),
                        URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A bad escape such as a trailing '%' makes decode throw; that pair is logged and
                // the rest still load.
                MKULogUtil.e("getQueryParameterMap " + pair + ": " + e);
            }
        }
        return map;
    }
}
