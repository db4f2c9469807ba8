/*
 * Runs X5 web core startup inside a bound service and reports completion to whoever sets an
 * X5InitCallback through the binder. onCreate starts it: on the emulator PackageUtil detects, the
 * system WebView is forced at once; otherwise QbSdk calls back later. Both paths set the
 * application-wide success flag and then call x5InitSuccess. That method polls until a callback
 * exists, so binding may finish before or after init.
 */
package com.h5.micro.game.mk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.h5.micro.game.mk.H5MirApplication;
import com.h5.micro.game.mk.H5MirMainActivity;
import com.h5.micro.game.mk.utils.PackageUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.Map;

public class H5GameService extends Service {
    private X5InitCallback x5InitCallback;
    /**
     * Created on the service's main thread, so the retries posted by x5InitSuccess run there too.
     */
    private Handler mHandler = new Handler();

    QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {

        @Override
        public void onViewInitFinished(boolean finish) {
            Log.d(H5MirMainActivity.TAG, "x5初始化 initX5Environment onViewInitFinished is " + finish);
            // The flag is set whatever finish is, so a view init that reports false still counts
            // as done.
            H5MirApplication.x5InitSuccess = true;
            Map<String, Object> tbsSettings = new HashMap<>();
            tbsSettings.put("use_speedy_classloader", true);
            tbsSettings.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(tbsSettings);
            x5InitSuccess();
        }

        @Override
        public void onCoreInitFinished() {
            Log.w(H5MirMainActivity.TAG, "x5初始化 initX5Environment onCoreInitFinished");
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        initX5();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new H5gameBinder();
    }

    /**
     * 初始化X5
     */
    private void initX5() {
        if (PackageUtil.isYeShenSimulator(this)) {
            Log.e(H5MirMainActivity.TAG, "x5 not support ye shen");
            H5MirApplication.x5InitSuccess = true;
            QbSdk.forceSysWebView();
            x5InitSuccess();
            return;
        }
        Log.d(H5MirMainActivity.TAG, "x5 support and start init");

        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setCoreMinVersion(46110);
        QbSdk.initX5Environment(this.getApplicationContext(), preInitCallback);
    }

    /**
     * 服务初始化成功回调
     */
    private void x5InitSuccess() {
        if (x5InitCallback != null) {
            x5InitCallback.x5initSuccess();
        } else {
            // No callback yet: retry every 1000 ms with no limit, stopping only once a binder
            // client has set one and it has been called.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    x5InitSuccess();
                }
            }, 1000);
        }
    }


    public class H5gameBinder extends Binder {

        /**
         * Writes the service field directly; the next retry of x5InitSuccess picks it up.
         */
        public void setX5InitCallback(X5InitCallback callback) {
            H5GameService.this.x5InitCallback = callback;
        }
    }

    public interface BinderCallback {
        void onBind();
    }
}
