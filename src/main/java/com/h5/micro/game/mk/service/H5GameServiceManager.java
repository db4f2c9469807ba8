/*
 * Binds H5GameService once per process and keeps its local binder in static fields so other code
 * can reach it through getH5gameBinder. init starts the bind and stores the callback. When the
 * connection arrives, H5Conn saves the binder before firing the callback, so getH5gameBinder
 * returns it from inside onBind or later.
 */
package com.h5.micro.game.mk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.h5.micro.game.mk.H5MirMainActivity;

public class H5GameServiceManager {
    private static boolean sInited = false;
    private static H5GameService.BinderCallback sBinderCallback;
    private static H5GameService.H5gameBinder sH5gameBinder;

    public static void registerBindCallback(H5GameService.BinderCallback callback) {
        sBinderCallback = callback;
    }

    public static void init(Context context, H5GameService.BinderCallback callback) {
        Log.d(H5MirMainActivity.TAG, "x5初始化开始");
        // sInited is set before binding, so a second init is ignored and its callback is not
        // stored; registerBindCallback can replace the callback.
        if (!sInited) {
            sInited = true;
            sBinderCallback = callback;
            Intent intent = new Intent(context, H5GameService.class);
            context.bindService(intent, new H5Conn(), Context.BIND_AUTO_CREATE);
        } else {
            Log.w(H5MirMainActivity.TAG, "x5 不重复初始化");
        }
    }

    public static H5GameService.H5gameBinder getH5gameBinder() {
        return sH5gameBinder;
    }

    public static void setH5gameBinder(H5GameService.H5gameBinder h5gameBinder) {
        sH5gameBinder = h5gameBinder;
    }

    public static class H5Conn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Only a same-process binder has this class; any other binder leaves sH5gameBinder
            // unchanged, but the callback still fires.
            if (iBinder instanceof H5GameService.H5gameBinder) {
                sH5gameBinder = (H5GameService.H5gameBinder) iBinder;
            }

            if (sBinderCallback != null) {
                sBinderCallback.onBind();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }
}
