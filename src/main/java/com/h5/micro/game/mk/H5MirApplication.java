package com.h5.micro.game.mk;

import com.h5.micro.game.mk.utils.SharePreferencesUtil;
import com.mk.game.union.sdk.project.base.ProjectApplication;

/**
 * 游戏 Application：联运 SDK 的初始化由 ProjectApplication 完成
 */
public class H5MirApplication extends ProjectApplication {

    /**
     * X5 内核初始化是否完成（H5GameService 与 SDK 初始化成功时置为 true）
     */
    public static boolean x5InitSuccess = false;

    @Override
    public void onCreate() {
        // super runs the SDK setup first. Preferences are ready before any activity or service is
        // created.
        super.onCreate();
        SharePreferencesUtil.init(this);
    }
}
