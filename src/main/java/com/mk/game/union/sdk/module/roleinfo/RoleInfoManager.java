/*
 * Sends a role's details to the server's role endpoint as a POST request and passes the outcome to
 * a caller-supplied listener. One shared instance comes from getInstance. Each upload builds a
 * fresh request with the application context from ApplicationCache and keeps no state between
 * calls.
 */
package com.mk.game.union.sdk.module.roleinfo;

import android.content.Context;

import com.mk.game.union.sdk.common.utils_base.cache.ApplicationCache;
import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.network.NetworkAPI;
import com.mk.game.union.sdk.common.utils_base.network.core.RequestMethod;
import com.mk.game.union.sdk.common.utils_base.network.http.CallServer;
import com.mk.game.union.sdk.common.utils_base.network.http.HttpCallback;
import com.mk.game.union.sdk.common.utils_base.network.http.Result;
import com.mk.game.union.sdk.common.utils_base.network.http.StringRequest;

import java.util.HashMap;

/**
 * 角色上报逻辑
 */
public class RoleInfoManager {

    /**
     * Volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RoleInfoManager INSTANCE;

    public static RoleInfoManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RoleInfoManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RoleInfoManager();
                }
            }
        }
        return INSTANCE;
    }

    public void uploadRoleInfo(HashMap<String, Object> roleInfoMap, CallBackListener uploadCallBackListener) {
        // 上报到 union 服务器，结果回调给调用者
        Context context = ApplicationCache.getInstance().getApplicationContext();
        StringRequest request = new StringRequest(NetworkAPI.getUrl(NetworkAPI.Action.ROLE), RequestMethod.POST);
        // Entries with null values are dropped, and the rest are sent as their String.valueOf
        // text. For example, {"roleLevel": 12, "roleName": null} sends only roleLevel=12.
        for (String key : roleInfoMap.keySet()) {
            if (roleInfoMap.get(key) != null) {
                request.add(key, String.valueOf(roleInfoMap.get(key)));
            }
        }
        NetworkAPI.addGeneralParameters(context, request);
        CallServer.getInstance().request(context, request, new HttpCallback<String>() {
            @Override
            public void onResponse(Result<String> response) {
                // Only the response's success flag chooses the branch. On failure, the response's
                // own code and error text reach the listener unchanged.
                if (response.isSucceed()) {
                    uploadCallBackListener.onSuccess(response.getData());
                } else {
                    uploadCallBackListener.onFailure(response.code(), response.error());
                }
            }
        });
    }

}
