package com.midevio.master.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 请求参数工具
 */
public class CSHttpUtil {
    /**
     * 参数表转成 JSON 文本, 如 {order_id=1} 得 {"order_id":"1"}
     */
    public static String JSONParams(Map<String, Object> params) {
        return new JSONObject(params).toString();
    }
}
