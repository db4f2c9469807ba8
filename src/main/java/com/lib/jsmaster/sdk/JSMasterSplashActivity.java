/*
 * An abstract launch screen that shows a named splash layout and image, then waits two seconds. If
 * the user has already agreed, it finishes at once; otherwise it shows LoginDialog and records
 * agreement when that dialog closes. Subclasses are called through onSplashBefore, before any
 * layout, and through onSplashFinish once the splash ends. If the layout or image is missing, it
 * finishes right away.
 */
package com.lib.jsmaster.sdk;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.midevio.master.api.JSMasterActivity;

/**
 * @ClassName: JSMasterSplashActivity
 * @Description: 游戏启动类
 */
public abstract class JSMasterSplashActivity extends JSMasterActivity {

	//启动页布局
	private static final String SPLASH_LAYOUT = "csmaster_splash_9377";
	private ImageView imageView;
	/**
	 * Bound to the looper of the thread that builds the activity, so the delayed step runs on that
	 * thread.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Comes before any setContentView call below, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		onSplashBefore(this, savedInstanceState);

		// getIdentifier returns 0 for a name that has no resource, and the check below relies on
		// that.
		int layoutId = getResources().getIdentifier(SPLASH_LAYOUT, "layout", getPackageName());
		int bgId = getResources().getIdentifier("bg_master_splash_land", "drawable", getPackageName());
		// 缺少启动页资源时直接结束启动页
		if (layoutId != 0 && bgId != 0) {
			setContentView(layoutId);

			imageView = findViewById(getResources().getIdentifier("iv_splash", "id", getPackageName()));

			imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), bgId));

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Defaults to false, so a first launch always shows the dialog; closing the
					// dialog in any way counts as agreement.
					Boolean isAgree = (Boolean) SharedPreferenceUtil.getPreference(JSMasterSplashActivity.this, "cs_is_game_argree", false);
					if (isAgree) {
						onSplashFinish();
					} else {
						LoginDialog dialog = new LoginDialog(JSMasterSplashActivity.this);
						dialog.show();
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialogInterface) {
								SharedPreferenceUtil.savePreference(JSMasterSplashActivity.this, "cs_is_game_argree", true);
								onSplashFinish();
							}
						});
					}
				}
			}, 2000L);
		} else {
			onSplashFinish();
		}
	}

	@Override
	protected void onDestroy() {
		// A splash left within its delay does not go on to the agreement or the game.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
