/*
 * Contract for a component that receives an Android activity's lifecycle, input, permission and
 * result events, each paired with the Context it arises in, so an implementer can follow the host
 * activity without subclassing it.
 */
package com.mk.game.union.sdk.common.utils_base.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public interface LifeCycleInterface {
    /**
     * Unlike the other callbacks, this one gets only the new base context and no Bundle, Intent or
     * result data.
     */
    void attachBaseContext(Context context);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent intent);

    void onAttachedToWindow(Context context);

    void onBackPressed(Context context);

    void onConfigurationChanged(Context context, Configuration configuration);

    void onCreate(Context context, Bundle bundle);

    void onDestroy(Context context);

    /**
     * The boolean result mirrors Activity.onKeyDown, where it reports whether the key event was
     * consumed.
     */
    boolean onKeyDown(Context context, int keyCode, KeyEvent keyEvent);

    void onNewIntent(Context context, Intent intent);

    void onPause(Context context);

    /**
     * The permissions and grantResults arrays are parallel, so entry i of grantResults is the
     * result for permissions[i].
     */
    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Context context);

    void onRestoreInstanceState(Context context, Bundle bundle);

    void onResume(Context context);

    void onSaveInstanceState(Context context, Bundle bundle);

    void onStart(Context context);

    void onStop(Context context);
}
