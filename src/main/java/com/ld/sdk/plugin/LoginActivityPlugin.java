/*
 * Declares the activity lifecycle and key callbacks a login plugin implements, mirroring
 * Activity's own methods, plus setRes for receiving the main program's Resources, AssetManager and
 * Theme.
 */
package com.ld.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.KeyEvent;

public interface LoginActivityPlugin {

    //生命周期
    void onCreate(Activity activity);
    void onResume();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    boolean onKeyDown(int keyCode, KeyEvent event);
    void onPause();
    void onDestroy();
    void onBackPressed();
    void finish();
    //主程序资源的注入
    void setRes(Resources res, AssetManager asset, Resources.Theme theme);
}
