/*
 * Runs the SDK's account network calls through one lazily created shared instance: login
 * authentication, channel configuration loading and account cancellation, each sent as a POST via
 * CallServer with general parameters and a cancel sign taken from the URL's hash. authLogin hands
 * its result to mLoginCallBackListener, which builds an AccountBean from the game URL's query
 * parameters, stores the game URL, open id and login flag in UnionSDKCache, and reports to the
 * project listener. Logout clears both the in-memory login and the cache, while a failed login
 * clears only the in-memory bean. Every report to the project goes through callBackToProject, so
 * setProjectCallBackListener must be called first for reports to arrive.
 */
package com.mk.game.union.sdk.module.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mk.game.union.sdk.common.utils_base.cache.ApplicationCache;
import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.network.NetworkAPI;
import com.mk.game.union.sdk.common.utils_base.network.core.RequestMethod;
import com.mk.game.union.sdk.common.utils_base.network.http.CallServer;
import com.mk.game.union.sdk.common.utils_base.network.http.EntityRequest;
import com.mk.game.union.sdk.common.utils_base.network.http.HttpCallback;
import com.mk.game.union.sdk.common.utils_base.network.http.Result;
import com.mk.game.union.sdk.common.utils_base.network.http.StringRequest;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;
import com.mk.game.union.sdk.common.utils_base.utils.ParameterUtil;
import com.mk.game.union.sdk.common.utils_base.utils.XmlUtil;
import com.mk.game.union.sdk.common.utils_business.cache.UnionSDKCache;
import com.mk.game.union.sdk.common.utils_business.config.KeyConfig;
import com.mk.game.union.sdk.module.bean.AccountCallbackBean;
import com.mk.game.union.sdk.module.response.AccountResponse;
import com.mk.game.union.sdk.module.response.LoadConfigResponse;

import java.util.HashMap;

public class AccountManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static AccountManager INSTANCE = null;
    /**
     * Null until a login succeeds; isLogin reads false while it is null, and logout or a failed
     * login set it back to null.
     */
    private AccountCallbackBean.AccountBean mLoginInfo;
    /**
     * While this is null, callBackToProject skips the report, so login and logout results reach no
     * one.
     */
    private CallBackListener mProjectCallBackListener;

    public static AccountManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountManager();
                }
            }
        }
        return INSTANCE;
    }

    public void setProjectCallBackListener(CallBackListener callBackListener) {
        this.mProjectCallBackListener = callBackListener;
    }

    public boolean isLogin() {
        boolean ret = false;
        if (mLoginInfo != null) {
            ret = mLoginInfo.isLogin();
        }
        return ret;
    }


    /**
     * Writes the game URL and open id to the shared cache, plus the current login flag, which
     * reads true here only because mLoginInfo was assigned before this call.
     */
    private void setLoginSuccess(AccountCallbackBean.AccountBean loginInfo) {
        if (loginInfo != null) {
            UnionSDKCache.getInstance().put(KeyConfig.Account.GAME_URL, loginInfo.getGameUrl());
            UnionSDKCache.getInstance().put(KeyConfig.Account.OPEN_ID, loginInfo.getOpenId());
            UnionSDKCache.getInstance().put(KeyConfig.IS_LOGIN, isLogin());
        }
    }

    /**
     * Posts each entry of params, converted with String.valueOf so a null value becomes the text
     * "null", plus the general parameters, and routes the outcome to mLoginCallBackListener;
     * params must not be null.
     */
    public void authLogin(final Activity activity, final int event, String accountUrl, HashMap<String, Object> params) {
        EntityRequest<AccountResponse> request = new EntityRequest<>(accountUrl, RequestMethod.POST, AccountResponse.class);
        for (String key : params.keySet()) {
            request.add(key, String.valueOf(params.get(key)));
        }
        NetworkAPI.addGeneralParameters(activity, request);
        // Requests to the same URL get the same sign, and the response handler calls cancelBySign
        // with it as soon as a response arrives.
        final int hashCode = accountUrl.hashCode();
        request.setCancelSign(hashCode);
        CallServer.getInstance().request(activity, request, new HttpCallback<AccountResponse>() {
            @Override
            public void onResponse(Result<AccountResponse> response) {
                CallServer.getInstance().cancelBySign(hashCode);
                if (response.isSucceed()) {
                    AccountResponse responseData = response.getData();
                    mLoginCallBackListener.onSuccess(responseData);
                } else {
                    mLoginCallBackListener.onFailure(response.code(), response.error());
                }
            }
        });
    }


    /**
     * Clears the in-memory login and the cached game URL, open id and login flag, then reports
     * errorCode 201 with the caller's event and no account data.
     */
    public void logout(int event, Activity activity) {
        MKULogUtil.d("AccountManager logout");
        mLoginInfo = null;
        clearLoginInfo(activity);
        callBackToProject(event, 201, null, "user logout success");
    }

    /**
     * Handles authLogin results; every report it sends uses event 100, with errorCode 201 on
     * success.
     */
    private CallBackListener mLoginCallBackListener = new CallBackListener<AccountResponse>() {
        @Override
        public void onSuccess(AccountResponse accountResponse) {
            MKULogUtil.d("union auth login success");
            String gameUrl = accountResponse.getGameUrl();
            if (UnionSDKCache.getInstance().isPreviousUnionProject()) {
                String redirectUrl = accountResponse.getRedirect();
                String keyGameUrl = "MK_UNION_GAME_URL";
                String juHeGameUrl = XmlUtil.getStringValue(ApplicationCache.getInstance().getApplicationContext(), keyGameUrl);
                // Without that manifest entry the login is reported with errorCode 500 and
                // mLoginInfo keeps its earlier value, so isLogin is unchanged.
                if (TextUtils.isEmpty(juHeGameUrl)) {
                    callBackToProject(100, 500, null, "旧通行证游戏必须在AndroidManifest.xml中新增<meta-data>节点配置游戏链接 " + keyGameUrl);
                    return;
                }
                // 服务器返回的是 cp 的 url + union 的参数，所以这里需要进行处理
                // 获取 "?" 的位置
                int index = redirectUrl.indexOf("?");
                // gameUrl = cp游戏链接 + union请求参数
                String cpGameUrl = redirectUrl.substring(0, index);
                // For example, redirect "cp/play?openId=a" with manifest value "union/g" gives
                // cpGameUrl "cp/play", unionQueryStr "?openId=a" and gameUrl
                // "union/g?openId=a&serverUrl=cp/play"; with no "?" in the redirect, index is -1
                // and substring(0, -1) throws.
                String unionQueryStr = redirectUrl.substring(index);
                gameUrl = String.format("%s%s&serverUrl=%s", juHeGameUrl, unionQueryStr, cpGameUrl);
            }

            // 获取请求参数
            HashMap<String, Object> queryParameters = ParameterUtil.getQueryParameterMap(gameUrl);

            // Each query value is cast to String, so openId, nonce, sign and ts are null when the
            // URL lacks them; the bean is assigned before setLoginSuccess so that isLogin already
            // reads true there.
            mLoginInfo = new AccountCallbackBean.AccountBean();
            mLoginInfo.setLogin(true);
            mLoginInfo.setGameUrl(gameUrl);
            mLoginInfo.setOpenId((String) queryParameters.get(KeyConfig.Account.OPEN_ID));
            mLoginInfo.setNonce((String) queryParameters.get(KeyConfig.Account.NONCE));
            mLoginInfo.setSign((String) queryParameters.get(KeyConfig.Account.SIGN));
            mLoginInfo.setTs((String) queryParameters.get(KeyConfig.Account.TS));

            setLoginSuccess(mLoginInfo);
            callBackToProject(100, 201, mLoginInfo, "user login success");
        }

        @Override
        public void onFailure(int code, String message) {
            mLoginInfo = null;
            // Code 510 is reported with a fixed cancel message; any other code passes the server's
            // code and error text through unchanged.
            if (code == 510) {
                callBackToProject(100, 510, null, "user login cancel");
            } else {
                callBackToProject(100, code, null, message);
            }
        }
    };


    /**
     * Wraps the outcome in an AccountCallbackBean and delivers it through onSuccess even for
     * failures, so the errorCode field is what tells them apart.
     */
    private void callBackToProject(int event, int errorCode, AccountCallbackBean.AccountBean data, String message) {
        AccountCallbackBean accountMessageBean = new AccountCallbackBean();
        accountMessageBean.setEvent(event);
        accountMessageBean.setErrorCode(errorCode);
        accountMessageBean.setMessage(message);
        accountMessageBean.setAccountBean(data);
        if (mProjectCallBackListener != null) {
            mProjectCallBackListener.onSuccess(accountMessageBean);
        }
    }

    /**
     * Blanks the cached game URL and open id with empty strings and, since mLoginInfo is now null,
     * stores false as the login flag.
     */
    private void clearLoginInfo(Activity activity) {
        mLoginInfo = null;
        UnionSDKCache.getInstance().put(KeyConfig.Account.GAME_URL, "");
        UnionSDKCache.getInstance().put(KeyConfig.Account.OPEN_ID, "");
        UnionSDKCache.getInstance().put(KeyConfig.IS_LOGIN, isLogin());
    }


    /**
     * Sends passId as the channelId field; on success the returned pass id goes to
     * UnionSDKCache.fixPassId before the caller's listener is called.
     */
    public void loadConfig(Context context, String passId, final CallBackListener<LoadConfigResponse> callBackListener) {
        MKULogUtil.d("loadConfig");
        // 生成请求接口
        String url = NetworkAPI.getUrl(NetworkAPI.Action.LOAD_CONFIG);
        EntityRequest<LoadConfigResponse> request = new EntityRequest<>(url, RequestMethod.POST, LoadConfigResponse.class);
        request.add("channelId", passId);
        // 加入通用参数
        NetworkAPI.addGeneralParameters(context, request);
        final int hashCode = url.hashCode();
        request.setCancelSign(hashCode);
        CallServer.getInstance().request(context, request, new HttpCallback<LoadConfigResponse>() {
            @Override
            public void onResponse(Result<LoadConfigResponse> response) {
                CallServer.getInstance().cancelBySign(hashCode);
                if (response.isSucceed()) {
                    LoadConfigResponse responseData = response.getData();
                    UnionSDKCache.getInstance().fixPassId(responseData.getPassId());
                    callBackListener.onSuccess(responseData);
                } else {
                    callBackListener.onFailure(response.code(), response.error());
                }
            }
        });
    }

    /**
     * Picks endpoint and fields by project type: the previous-union path reads openKey and appId
     * from the cached game URL's query string, while the other path sends only the general
     * parameters.
     */
    public void cancelAccount(Context context, CallBackListener<String> callBackListener) {
        MKULogUtil.d("cancelAccount");
        // 生成请求接口
        String url;
        StringRequest request;
        if (UnionSDKCache.getInstance().isPreviousUnionProject()) {
            MKULogUtil.d("previous union");
            url = NetworkAPI.getUrl(NetworkAPI.Action.PRE_CANCEL_ACCOUNT);
            request = new StringRequest(url, RequestMethod.POST);
            // The cached game URL is written by a successful login and blanked by logout, so after
            // logout these lookups run against an empty string.
            String gameUrl = (String) UnionSDKCache.getInstance().get(KeyConfig.Account.GAME_URL);
            HashMap<String, Object> parameterMap = ParameterUtil.getQueryParameterMap(gameUrl);
            String openKey = (String) parameterMap.get("openKey");
            String appId = (String) parameterMap.get("appId");
            request.add("openKey", openKey);
            request.add("appId", appId);

        } else {
            url = NetworkAPI.getUrl(NetworkAPI.Action.CANCEL_ACCOUNT);
            request = new StringRequest(url, RequestMethod.POST);
        }
        // 加入通用参数
        NetworkAPI.addGeneralParameters(context, request);
        final int hashCode = url.hashCode();
        request.setCancelSign(hashCode);
        CallServer.getInstance().request(context, request, new HttpCallback<String>() {
            @Override
            public void onResponse(Result<String> response) {
                CallServer.getInstance().cancelBySign(hashCode);
                if (response.isSucceed()) {
                    callBackListener.onSuccess(response.getData());
                } else {
                    callBackListener.onFailure(response.code(), response.error());
                }
            }
        });
    }
}
