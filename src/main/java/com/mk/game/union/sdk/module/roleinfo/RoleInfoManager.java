package com.mk.game.union.sdk.module.roleinfo;

import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;

import java.util.HashMap;

/**
 * 角色上报逻辑
 */
public class RoleInfoManager {

    private static volatile RoleInfoManager INSTANCE;

    /**
     * Double-checked locking: the volatile field ensures other threads see a fully constructed
     * instance, and the second null check stops two threads that both passed the first check from
     * creating two instances.
     */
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

    public void uploadRoleInfo(HashMap<String, Object> roleInfoMap, CallBackListener uploadCallBackListener) {}

}
