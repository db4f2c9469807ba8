/*
 * Runs SDK startup in two phases. initApplication sets up the caches, loads channels, plugins,
 * device info and the project, then forwards the application-create event to that project. init
 * moves to the main thread and starts a worker thread that fetches the interface addresses. The
 * worker then posts a completion message to a main-looper handler, which records success in a
 * field and in UnionSDKCache and calls the listener's onSuccess with null. UnionSDKCache is
 * initialised in initApplication, and setInitState writes to it later.
 */
package com.mk.game.union.sdk.module.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mk.game.union.sdk.common.utils_base.cache.ApplicationCache;
import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.network.NetworkAPI;
import com.mk.game.union.sdk.common.utils_base.parse.channel.ChannelManager;
import com.mk.game.union.sdk.common.utils_base.parse.plugin.PluginManager;
import com.mk.game.union.sdk.common.utils_base.parse.project.ProjectManager;
import com.mk.game.union.sdk.common.utils_business.cache.SDKInfoCache;
import com.mk.game.union.sdk.common.utils_business.cache.SharePreferencesCache;
import com.mk.game.union.sdk.common.utils_business.cache.UnionSDKCache;

public class InitManager {

    private static final int FLAG_INIT_DENY_PERMISSIONS = 1;
    private static final int FLAG_INIT_COMPLETE = 2;
    /**
     * volatile, so a thread that sees a non-null value also sees a fully built instance in the
     * double-checked getInstance.
     */
    private static volatile InitManager INSTANCE;
    private boolean isInitSuccess = false;
    /**
     * Bound to the main looper, so completion messages sent from the worker thread are handled on
     * the main thread.
     */
    private UIHandler mUiHandler = new UIHandler(this);
    private CallBackListener mListener;


    public static InitManager getInstance() {
        // The second null check inside the lock stops two racing threads from each creating an
        // instance.
        if (INSTANCE == null) {
            synchronized (InitManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InitManager();
                }
            }
        }
        return INSTANCE;
    }

    public void initApplication(Application application, Context context) {
        ApplicationCache.init(application);
        UnionSDKCache.init(application);
        UnionSDKCache.getInstance().setGameChannelConfig(context);
        new SharePreferencesCache(context).init(); //初始化本地缓存
        ChannelManager.init(context).loadAllChannels(); //加载渠道插件
        PluginManager.init(context).loadAllPlugins();
        SDKInfoCache.init(context); //初始化设置SDK设备信息
        // loadProject has to run before getProject on the next line, which uses the loaded
        // project.
        ProjectManager.init(context).loadProject();
        ProjectManager.getInstance().getProject().onApplicationCreate(application, context);
    }

    public void init(Activity activity, CallBackListener listener) {
        // If this is already the main thread, initSDK runs at once; otherwise it is posted, so
        // initSDK always runs on the main thread.
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            initSDK(activity, listener);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initSDK(activity, listener);
                }
            });
        }
    }


    private void initSDK(Activity activity, CallBackListener listener) {
        // Only the most recent listener is kept here; each completion message carries the listener
        // of its own call.
        mListener = listener;
        Runnable initRunnable = new Runnable() {
            @Override
            public void run() {
                /*获取各项接口地址*/
                NetworkAPI.initUrl();
                /*通知主线程初始化完成*/
                Message message = mUiHandler.obtainMessage(FLAG_INIT_COMPLETE, listener);
                mUiHandler.sendMessage(message);
            }
        };
        // NetworkAPI.initUrl runs on a new thread each call, so calling init twice starts two
        // threads and each call's listener is notified once.
        new Thread(initRunnable).start();
    }

    private void startInitLogic() {
        // The state is set before the callback, so the listener already sees isInitSuccess()
        // return true.
        setInitState(true);
        mListener.onSuccess(null);
    }


    public void setInitState(boolean isInitSuccess) {
        this.isInitSuccess = isInitSuccess;
        /*设置SDK初始化状态*/
        UnionSDKCache.getInstance().put("isInit", this.isInitSuccess);
    }

    /**
     * 判断是否初始化成功
     */
    public boolean isInitSuccess() {
        return isInitSuccess;
    }


    /**
     * 处理UI线程发来的消息
     */
    private void handleUIMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (msg.what == FLAG_INIT_COMPLETE) {  //初始化完成，可进行后续操作
            mListener = (CallBackListener) msg.obj;
            startInitLogic();
        }
    }

    /**
     * UI响应操作
     */
    private static class UIHandler extends Handler {

        private InitManager mOwner = null;

        public UIHandler(InitManager owner) {
            super(Looper.getMainLooper());
            this.mOwner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            // Guards against a handler built without an owner.
            if (mOwner != null) {
                mOwner.handleUIMessage(msg);
            }
        }
    }

}
