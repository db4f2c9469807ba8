package com.mk.game.union.sdk.common.utils_base.network.core.rest;

import com.mk.game.union.sdk.common.utils_base.network.core.RequestMethod;
import com.mk.game.union.sdk.common.utils_base.network.core.able.Cancelable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in of the relocated HTTP library (not the library itself): a request with its url, method, form
 * parameters and cancel sign; a subclass turns the reply body into T.
 */
public abstract class Request<T> implements Cancelable {
    private final String mUrl;
    private final RequestMethod mMethod;
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private Object mCancelSign;
    private volatile boolean mCanceled;

    public Request(String url, RequestMethod method) {
        mUrl = url;
        mMethod = method;
    }

    /**
     * A null value is left out of the request; a repeated key keeps the last value.
     */
    public Request<T> add(String key, String value) {
        if (value != null) {
            mParams.put(key, value);
        }
        return this;
    }

    public abstract T parseResponse(byte[] body) throws Exception;

    public String url() {
        return mUrl;
    }

    public RequestMethod getRequestMethod() {
        return mMethod;
    }

    /**
     * The parameters as an application/x-www-form-urlencoded body.
     */
    public String getParamsText() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    public void setCancelSign(Object sign) {
        mCancelSign = sign;
    }

    public Object getCancelSign() {
        return mCancelSign;
    }

    @Override
    public void cancel() {
        mCanceled = true;
    }

    @Override
    public boolean isCanceled() {
        return mCanceled;
    }
}
