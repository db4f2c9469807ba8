/*
 * Loads the SDK's base configuration from the JSON asset mk/union_sdk_info.json into a static
 * string map and copies each entry into UnionSDKCache. init builds the singleton; its constructor
 * reads the asset through readFile, flattens the top-level keys in parseConfig and merges them in
 * setConfig. UnionSDKCache.init must have run first, because setConfig calls
 * UnionSDKCache.getInstance, which throws when no instance exists.
 */
package com.mk.game.union.sdk.common.utils_business.cache;

import android.content.Context;
import android.text.TextUtils;

import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKInfoCache {
    private static volatile SDKInfoCache INSTANCE;
    /**
     * Static, so entries loaded by any instance merge into one process-wide map that get reads.
     */
    private static HashMap<String, String> mConfigs = new HashMap<String, String>(); // 预设的配置信息
    /**
     * Per-instance cache of asset text by path; a failed read is stored as "", so this instance
     * does not read that path again.
     */
    private ConcurrentHashMap<String, String> mFileStrings = new ConcurrentHashMap<String, String>();

    private   static  final  String UNION_SDK_INFO_NAME = "union_sdk_info.json";//union sdk 配置文件名
    private static final   String UNION_SDK_INFO_PATH = "mk" + File.separator + UNION_SDK_INFO_NAME;//union sdk 配置文件的路径


    public static  SDKInfoCache init(Context cxt){
        if (INSTANCE == null){
            synchronized (SDKInfoCache.class){
                if (INSTANCE == null){
                    INSTANCE = new SDKInfoCache(cxt);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns null until init has been called.
     */
    public static  SDKInfoCache getInstance(){
        return INSTANCE;
    }

    public SDKInfoCache(Context cxt) {
        //获取基础配置
        HashMap<String, String> sdkConfig = parseConfig(cxt, UNION_SDK_INFO_PATH);
        setConfig(sdkConfig);
    }

    public String get(String key) {
        return mConfigs.get(key);
    }

    private HashMap<String, String> parseConfig(Context cxt, String assetPath) {
        HashMap<String, String> sdkConfig = new HashMap<String, String>();
        String json = readFile(cxt, assetPath);
        // readFile returns "" for a missing or unreadable asset, which gives an empty map.
        if (!json.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<?> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    // Each top-level key is stored with its value as a string; a JSONException
                    // stops the loop but keeps the keys already added.
                    String value = jsonObject.getString(key);
                    sdkConfig.put(key, value);
                }
            } catch (JSONException e) {
                MKULogUtil.e(e.toString());
            }
        }
        return sdkConfig;
    }

    public void setConfig(HashMap<String, String> configs) {
        MKULogUtil.d(UNION_SDK_INFO_PATH  + "=" +  configs.toString());
        if (configs != null) {
            mConfigs.putAll(configs);
            for (String key : configs.keySet()) {
                // The value is read back from the static map, so UnionSDKCache receives the merged
                // value for each key.
                UnionSDKCache.getInstance().put(key, get(key));
            }
        }
    }

    private synchronized String readFile(Context cxt, String fileName) {
        if (TextUtils.isEmpty(fileName)) return "";
        String ret = mFileStrings.get(fileName);
        if (ret != null) return ret;

        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = cxt.getAssets().open(fileName);
            byte[] buff = new byte[1024];
            int len = is.read(buff);
            baos = new ByteArrayOutputStream(1024);
            // read returns -1 at end of stream, which ends the loop; baos.toString then decodes
            // with the platform default charset.
            while (len > 0) {
                baos.write(buff, 0, len);
                len = is.read(buff);
            }
            ret = baos.toString();
            mFileStrings.put(fileName, ret);
            return ret;
        } catch (IOException e) {
            MKULogUtil.e(e.toString());
        } finally {
            if (is != null) try{
                is.close();
            } catch (IOException e){
            }
            if (baos != null) try{
                baos.close();
            } catch (IOException e){
            }
        }
        mFileStrings.put(fileName, "");
        return "";
    }
}
