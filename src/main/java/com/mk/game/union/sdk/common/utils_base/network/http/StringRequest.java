/*
 * Returns the data field as raw text without Gson parsing, so objects arrive as their JSON text.
 */
package com.mk.game.union.sdk.common.utils_base.network.http;

import com.mk.game.union.sdk.common.utils_base.network.core.RequestMethod;

/**
 * data 以文本返回（对象为其 JSON 文本）
 */
public class StringRequest extends EntityRequest<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method, String.class);
    }

    /**
     * Passes the text through unchanged instead of handing it to Gson.
     */
    @Override
    protected String parseData(String data) {
        return data;
    }
}
