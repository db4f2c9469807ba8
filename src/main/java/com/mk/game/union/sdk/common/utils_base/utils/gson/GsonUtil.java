/*
 * Wraps one shared Gson for converting between JSON text and Java objects. getInstance creates the
 * singleton and the Gson together under one lock, and the instance methods convert through that
 * Gson. jsonToList builds its own Gson and converts an array element by element, while
 * isJsonString checks text with org.json instead of Gson.
 */
package com.mk.game.union.sdk.common.utils_base.utils.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    private static Gson sGson;
    private static GsonUtil instance = null;
    private static final Object mLock = new Object();

    public static GsonUtil getInstance() {
        // Both the instance and sGson are assigned inside the same synchronized block, and every
        // caller takes that lock, so anyone holding the instance also sees the Gson set.
        synchronized (mLock) {
            if (instance == null) {
                instance = new GsonUtil();
                sGson = new Gson();
            }
        }
        return instance;
    }

    private GsonUtil() {
    }

    /*
     * 是否是json串
     * */
    public boolean isJsonString(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            // Only a JSON object passes; a top-level array such as [1,2] or a bare value makes the
            // constructor throw, giving false.
            new JSONObject(data);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    /**
     * 转成json
     */
    public String toJsonString(Object object) {
        String gsonString = "";
        if (sGson != null) {
            // Gson writes a null object as the text null.
            gsonString = sGson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     */
    public <T> T toJsonBean(String gsonString, Class<T> cls) {
        T t = null;
        if (sGson != null) {
            t = sGson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 转成bean
     */
    public <T> T toJsonBean(String gsonString, Type type) {
        T t = null;
        if (sGson != null) {
            t = sGson.fromJson(gsonString, type);
        }
        return t;
    }

    /**
     * 转成list
     * 使用 new TypeToken<List<T>>() {}.getType()
     */
    public <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = null;
        if (sGson != null) {
            list = sGson.fromJson(gsonString, new TypeToken<List<T>>() {
            }.getType());
        }
        return list;
    }

    /**
     * json to List<T>
     */
    public <T> List<T> jsonToList(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        // The input must be a JSON array: parse throws on malformed text and getAsJsonArray throws
        // IllegalStateException for an object or other value. Each element is then converted to
        // cls on its own, e.g. [{...},{...}] gives a list of two cls instances.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();

        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }


    /**
     * 转成list中有map的
     */
    public <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (sGson != null) {
            list = sGson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

/**
 * 转成map的
 */
@SuppressWarnings("unchecked")
public <T> Map<String, T> GsonToMaps(String gsonString) {
    Map<String, T> map = null;
    if (sGson != null) {
        map = sGson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
        }.getType());
    }

    return map;
}
}
