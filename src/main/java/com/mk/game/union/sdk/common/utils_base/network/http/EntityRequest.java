/*
 * Parses a JSON envelope holding code, msg and data from the raw UTF-8 body into a Result, turning
 * data into an instance of the given class with Gson.
 */
package com.mk.game.union.sdk.common.utils_base.network.http;

import com.mk.game.union.sdk.common.utils_base.network.core.RequestMethod;
import com.mk.game.union.sdk.common.utils_base.network.core.rest.Request;
import com.mk.game.union.sdk.common.utils_base.utils.gson.GsonUtil;

import org.json.JSONObject;

/**
 * union 服务器的回复格式：{"code":0,"msg":"...","data":...}，data 按 Gson 转成实体
 */
public class EntityRequest<T> extends Request<Result<T>> {
    private final Class<T> mClazz;

    public EntityRequest(String url, RequestMethod method, Class<T> clazz) {
        super(url, method);
        mClazz = clazz;
    }

    /**
     * A missing code becomes -1, a missing msg becomes an empty string, and missing or JSON-null
     * data gives a null entity; a body that is not a JSON object throws.
     */
    @Override
    public Result<T> parseResponse(byte[] body) throws Exception {
        JSONObject envelope = new JSONObject(new String(body, "UTF-8"));
        Object data = envelope.opt("data");
        // data.toString() turns a nested object or array back into JSON text, and a string value
        // into the string itself.
        T entity = data == null || data == JSONObject.NULL ? null : parseData(data.toString());
        return new Result<>(envelope.optInt("code", -1), envelope.optString("msg"), entity);
    }

    /**
     * Subclasses override this to change how the data text becomes the entity.
     */
    protected T parseData(String data) {
        return GsonUtil.getInstance().toJsonBean(data, mClazz);
    }
}
