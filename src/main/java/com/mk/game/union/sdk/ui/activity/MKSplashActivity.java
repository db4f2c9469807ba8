/*
 * Launch screen that plays splash images bundled in assets, then makes entry to the host app's
 * main activity depend on a stored agreement flag. onCreate loads frames through initFromAsset,
 * reads the main activity class name from application meta-data, plays the frames once and
 * schedules onSplashTimeOut just after they end, or at once when there are none. onSplashTimeOut
 * either starts the main activity or shows AgreementDialog. The dialog's agree callback saves the
 * flag and proceeds, and its reject callback ends the process.
 */
package com.mk.game.union.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;
import com.mk.game.union.sdk.common.utils_base.utils.ScreenUtil;
import com.mk.game.union.sdk.common.utils_business.cache.SharePreferencesCache;
import com.mk.game.union.sdk.ui.dialog.AgreementDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MKSplashActivity extends Activity {

    /**
     * initFromAsset fills this list and mListDurations together, so index i in each list describes
     * the same image.
     */
    private ArrayList<Drawable> mListImages;
    private ArrayList<Integer> mListDurations;

    /**
     * startMainActivity resolves this name with Class.forName, so the meta-data value must be a
     * fully qualified class name.
     */
    private String mMainActivityClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int duration = initFromAsset();

        ScreenUtil.adapterCutFullScreen(this);

        //获取主工程的applicationMetaData配置
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager
                    .GET_META_DATA);
            if (info.metaData != null) {
                mMainActivityClassName = info.metaData.getString("MK_UNION_MAIN_ACTIVITY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            MKULogUtil.e("MKSplashActivity failure to get activity");
        } catch (Exception e) {
            //
        }

        // Without the name the app fails here at startup; otherwise startMainActivity would build an
        // intent with no target.
        if (mMainActivityClassName == null) {
            throw new RuntimeException("fail to get the main activity meta data");
        }

        //如果有启动图，则显示
        if (duration > 0) {
            MKULogUtil.d("after setting the splash activity");

            if (mListImages.size() > 0) {
                AnimationDrawable animDrawable = new AnimationDrawable();

                // true：只轮播一次 false:循环轮播
                animDrawable.setOneShot(true);

                for (int i = 0; i < mListImages.size(); i++) {
                    int delay = mListDurations.get(i);
                    Drawable drawable = mListImages.get(i);
                    animDrawable.addFrame(drawable, delay);
                }

                if (animDrawable.getNumberOfFrames() > 0) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The ImageView is the whole content view, so CENTER_CROP fills the screen and
                    // crops any overflow instead of letterboxing.
                    setContentView(imageView);
                    imageView.setImageDrawable(animDrawable);
                    View rootView = imageView.getRootView();
                    //设置splash背景为白色
                    rootView.setBackgroundColor(getResources().getColor(android.R.color.white));
                    animDrawable.start();
                }
                // Example: three assets give 3 × 2000 = 6000 ms of frames, so onSplashTimeOut runs
                // at 6001 ms, after the last frame has been shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onSplashTimeOut();
                    }
                }, duration + 1);
            }
        } else {
            // Even with no splash the call is posted rather than made directly, so it runs on a
            // later pass of the message loop, after onCreate has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSplashTimeOut();
                }
            }, 0);
        }
    }

    private void onSplashTimeOut() {
        // The flag stays false until the user agrees once, so the first launch shows the dialog
        // and later launches go straight to the main activity.
        final boolean isAgreed = SharePreferencesCache.getBoolean(
                "IS_AGREE_PERMISSION");
        if (!isAgreed) {
            showAgreementDialog();
        } else {
            startMainActivity();
        }
    }

    private void showAgreementDialog() {
        AgreementDialog dialog = AgreementDialog.createAgreementDialog(this, new AgreementDialog.AgreementDialogListener() {
            @Override
            public void onClickReject() {
                finish();
                // Rejecting ends the whole process, not just this activity, so the app cannot be
                // used without agreeing.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onClickAgree() {
                SharePreferencesCache.putBoolean("IS_AGREE_PERMISSION", true);
                startMainActivity();
            }
        });
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent();
        try {
            intent.setClass(getApplicationContext(), Class.forName(mMainActivityClassName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in the main activity
        // does not return here.
        finish();
    }

    private int initFromAsset() {
        mListImages = new ArrayList<Drawable>();
        mListDurations = new ArrayList<Integer>();

        int duration = 0;
        try {
            // 依次读取启动图，直到找不到下一张为止
            for (int i = 0; ; i++) {
                InputStream is = getAssets().open(String.format("%s/splash_image_%d.png", "mk", i));
                Drawable drawable = Drawable.createFromStream(is, null);
                is.close();
                mListImages.add(drawable);
                int delay = 2000;//自定义轮播时间
                mListDurations.add(delay);
                duration += delay;
            }
        } catch (IOException ex) {
            //ignore
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure discards the total so no splash is shown, although frames already
            // added stay in the list.
            duration = 0;
            MKULogUtil.e("Fail to load splash image: " + e.getMessage());
        }
        return duration;
    }
}
