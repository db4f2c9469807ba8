/*
 * Holds the SDK's runtime configuration in one concurrent map of string keys to values, filled
 * from SDKInfoCache's asset entries, from manifest meta-data in setGameChannelConfig, and by put
 * calls such as fixPassId. init must run before getInstance. Getters turn stored values into
 * strings with String.valueOf or Objects.toString, so a missing key reads as "null", null or "",
 * and each getter maps that to its own default. When two sources write the same key, the later
 * write wins.
 */
package com.mk.game.union.sdk.common.utils_business.cache;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;
import com.mk.game.union.sdk.common.utils_base.utils.XmlUtil;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class UnionSDKCache {
    private static volatile UnionSDKCache INSTANCE;
    /**
     * ConcurrentHashMap rejects null keys and values with a NullPointerException, so put with a
     * null value throws.
     */
    private ConcurrentHashMap<String, Object> mConfig = new ConcurrentHashMap<String, Object>();
    private ReentrantLock mLock = new ReentrantLock();


    private static final String DEFAULT_CHANNEL_NAME = "mk";
    private static final String DEFAULT_ID = "-1";

    private static final String DEFAULT_PLUGIN_AD_NAME = "jrtt";


    public static  UnionSDKCache getInstance(){
        if(INSTANCE == null) throw new RuntimeException("get(Context) never called");
        return INSTANCE;
    }

    public static UnionSDKCache init(Application application) {
        if (INSTANCE == null){
            synchronized (UnionSDKCache.class){
                if (INSTANCE == null){
                    INSTANCE = new UnionSDKCache();
                }
            }
        }
        return INSTANCE;
    }

    public void put(String key, Object value) {
        mLock.lock();
        mConfig.put(key, value);
        mLock.unlock();
    }

    public Object get(String key) {
        Object ret = null;
        mLock.lock();
        ret = mConfig.get(key);
        mLock.unlock();
        return ret;
    }

    /**
     * Get game channel config. will merge into this {@link UnionSDKCache}
     */
    public void setGameChannelConfig(Context cxt) {
        Bundle metaData = XmlUtil.getMetaData(cxt);
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // Writes straight into the map without mLock; manifest values replace same-named
                // entries already loaded from the asset.
                mConfig.put(key, metaData.get(key));
            }
        }
        MKULogUtil.d("MK UNION GAME CHANNEL CONFIG = " + mConfig.toString());
    }

    public boolean isLogEnabled(){
        // String.valueOf turns a missing value into "null", giving false; a manifest value of
        // true, stored as Boolean, prints as "true".
        return "true".equals(String.valueOf(get("MK_UNION_LOG")));
    }

    public String getSdkUrl() {
        // A missing key gives null.
        // The system property mk.union.url, when set, points the SDK at another server.
        return System.getProperty("mk.union.url", Objects.toString(get("sdkUrl"), null));
    }

    public String getSdkName() {
        String sdkName = Objects.toString(get("sdkName"), "");
        // A missing key gives an empty string, so the result becomes "union".
        return TextUtils.isEmpty(sdkName)?"union":sdkName;
    }

    public int getSdkType() {
        String sdkType = Objects.toString(get("sdkType"), "");
        // A missing key gives an empty string, so the type becomes 1.
        return Integer.parseInt(TextUtils.isEmpty(sdkType) ? "1" :sdkType);
    }

    public boolean isPreviousUnionProject() {
        return getSdkType() == 0;
    }

    public String getChannelName(){
        // String.valueOf gives "null" for a missing key, hence that check; a stored literal "null"
        // also falls back. The id getters below follow the same pattern with "-1".
        String channelName = String.valueOf(get("MK_UNION_CHANNEL_NAME"));
        if("null".equals(channelName) || TextUtils.isEmpty(channelName) || "".equals(channelName)){
            channelName = DEFAULT_CHANNEL_NAME;
        }
        return channelName;
    }

    public String getChannelId(){
        String channelId = String.valueOf(get("MK_UNION_CHANNEL_ID"));
        if("null".equals(channelId) || TextUtils.isEmpty(channelId) ||  "".equals(channelId)){
            channelId = DEFAULT_ID;
        }
        return channelId;
    }

    public String getGameId(){
        String gameId = String.valueOf(get("MK_UNION_GAME_ID"));
        if("null".equals(gameId) || "".equals(gameId) || TextUtils.isEmpty(gameId)){
            gameId = DEFAULT_ID;
        }
        return gameId;
    }

    public String getPassId(){
        String passId = String.valueOf(get("MK_UNION_PASS_ID"));
        if("null".equals(passId) || "".equals(passId) || TextUtils.isEmpty(passId)){
            passId = DEFAULT_ID;
        }
        return passId;
    }

    public String getOpenId(){
        // No default here: a missing openId comes back as the text "null".
        return String.valueOf(get("openId"));
    }

    public boolean isPortrait(){
        return "1".equals(getOrientation());
    }

    public boolean isLandscape(){
        // getOrientation defaults to "0", so a missing key counts as landscape; a value such as
        // "2" is neither portrait nor landscape.
        return "0".equals(getOrientation()) || getOrientation() == null ||  "".equals(getOrientation());
    }
    public String getOrientation() {
        String orientation = String.valueOf(get("MK_UNION_ORIENTATION"));
        if("null".equals(orientation) || "".equals(orientation) || TextUtils.isEmpty(orientation)){
            orientation = "0";
        }
        return orientation;
    }

    //检测系统sdk感应器方向
    public boolean isSupportOrientationSensor() {
        String sensor = String.valueOf(get("MK_UNION_ORIENTATIONSENSOR"));
        if("null".equals(sensor) || "".equals(sensor) || TextUtils.isEmpty(sensor)){
           return false;
        }
        // Only the text "1" enables the sensor; integer meta-data 1 also prints as "1".
        return "1".equals(sensor);
    }
    //区服检测
    public void fixPassId(String passId) {
        // Overwrites any pass id from the asset or manifest; a null passId throws from the map.
        put("MK_UNION_PASS_ID", passId);
        MKULogUtil.d("fixPassId:" + get("MK_UNION_PASS_ID"));
    }
    /**
     * 登录状态 true登录了， false 未登录
     */
    public boolean isLogin() {
       if(get("isLogin") == null){
           return false;
       }
        // Accepts a Boolean true or the text true in any case.
        return Boolean.parseBoolean(String.valueOf(get("isLogin")));
    }



    /**
     * 是否允许展示状态栏
     */
    public boolean isAllowUseStatusBar(){
        // Allowed by default: only a value printing exactly as "false" disables it, so "FALSE"
        // still allows.
        return !String.valueOf(get("MK_UNION_ALLOW_USE_STATUS_BAR")).equals("false");
    }
    /**
     * 是否免费的
     */
    public boolean isFree(){
        // parseBoolean on "null" gives false, so a missing key means not free.
        return Boolean.parseBoolean(String.valueOf(get("isFree")));
    }
    public String getSDKCdnHost() {
        String url = getSdkUrl();
        // Null when the key is missing, which gives the empty fallback.
        if(url!=null){
            return url.replace("pass", "passcdn");
        }
        return "";
    }

    public String getCompanyNameByHost() {
        String host = getSdkUrl();
        String header = "game";
        // Takes the second dot-separated label and removes "game" from it, e.g. "pass.gameabc.com"
        // gives "abc". A missing URL or one with fewer than two dots gives "".
        if (host == null || host.indexOf(".", host.indexOf(".") + 1) < 0) {
            return "";
        }
        int labelStart = host.indexOf(".")+1;
        int labelEnd = host.indexOf(".",labelStart);
        String label = host.substring(labelStart,labelEnd);
        // replace removes every "game" in the label, e.g. "gamegame1" gives "1".
        return label.replace(header,"");
    }
}
