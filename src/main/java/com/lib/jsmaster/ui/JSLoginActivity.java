/*
 * Activity that shows a simulated login form. JSMasterBaseActivity calls onCreateByBase,
 * initViews, setMyListener and operate in turn: orientation is set from the SDK config, the form
 * is built in code, and then the buttons are wired. A caller gets the Intent from createIntent,
 * which stores the result callback in a static field. Login, cancel and back all report through
 * that field, and the activity finishes after each login result.
 */
package com.lib.jsmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.entity.JSMasterConfig;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.lib.jsmaster.utils.LoginUtil;

public class JSLoginActivity extends JSMasterBaseActivity {
	private Button btnLogin;
	private Button btnCancel;
	private EditText etUser;
	private EditText etPsw;
	private boolean isSwitch;
	LoginUtil loginUtil;
	/**
	 * This field is static, so it is shared by every instance and set by createIntent before the
	 * activity starts; the most recent createIntent call wins.
	 */
	private static JSMasterCallBack<JSMasterGotUserInfo> masterLoginCallBack;

	@Override
	void onCreateByBase(Bundle savedInstanceState) {
		// Orientation is taken from the SDK's JSMasterConfig, not from the Intent extras.
		boolean isLandscape = JSMasterSDK.getInstance().getMasterConfig().isLandscape();
		// createIntent always adds an extra, so getExtras() is non-null on that path, and a
		// missing isSwitch key reads as false.
		isSwitch = getIntent().getExtras().getBoolean("isSwitch");
		if (isLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
	}

	@Override
	void initViews() {
		// 设置模拟登陆界面
		LinearLayout linearLayout = new LinearLayout(this);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		final TextView tvLoginInfo = new TextView(this);
		tvLoginInfo.setText("模拟用户登录");
		tvLoginInfo.setTextSize(16);
		tvLoginInfo.setTextColor(Color.BLACK);
		tvLoginInfo.setGravity(Gravity.CENTER);
		// The title and the two fields each get their own params with their own margins.
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// These margins, and the ones below, are raw pixels rather than dp, so their visual size
		// varies with screen density.
		layoutParams.setMargins(0, 40, 0, 30);
		tvLoginInfo.setLayoutParams(layoutParams);
		View divider = new View(JSLoginActivity.this);
		LayoutParams dividerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		dividerParams.setMargins(0, 20, 0, 10);
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(Color.GRAY);
		etUser = new EditText(JSLoginActivity.this);
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 50, 0, 20);
		etUser.setLayoutParams(layoutParams);
		etUser.setHint("输入用户名");
		etPsw = new EditText(JSLoginActivity.this);
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 10, 0, 0);
		etPsw.setLayoutParams(layoutParams);
		etPsw.setHint("输入密码");
		// The password variation only takes effect when combined with TYPE_CLASS_TEXT; it masks
		// the typed characters.
		etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout buttonRow = new LinearLayout(JSLoginActivity.this);
		LayoutParams buttonRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonRow.setLayoutParams(buttonRowParams);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		btnLogin = new Button(JSLoginActivity.this);
		btnLogin.setText("登录");
		btnLogin.setTextColor(Color.BLACK);
		btnLogin.setBackgroundColor(Color.GRAY);
		// Width 0 with weight 1 lets the two buttons split the row equally. Both share buttonParams.
		LayoutParams buttonParams = new LayoutParams(0, 90, 1);
		buttonParams.setMargins(10, 40, 10, 20);
		btnLogin.setLayoutParams(buttonParams);
		buttonRow.addView(btnLogin);
		btnCancel = new Button(JSLoginActivity.this);
		btnCancel.setText("取消");
		btnCancel.setTextColor(Color.BLACK);
		btnCancel.setBackgroundColor(Color.GRAY);
		btnCancel.setLayoutParams(buttonParams);
		buttonRow.addView(btnCancel);
		
		linearLayout.addView(tvLoginInfo);
		linearLayout.addView(divider);
		linearLayout.addView(etUser);
		linearLayout.addView(etPsw);
		linearLayout.addView(buttonRow);
		JSLoginActivity.this.setContentView(linearLayout);

		// The fields are prefilled after the layout is attached, so tapping login straight away
		// submits these values unchanged.
		etUser.setText("100000001");
		etPsw.setText("PASSWORD_PLACEHOLDER");
	}

	@Override
	void setMyListener() {
		btnLogin.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// This toast appears on every tap, before validation.
				Toast.makeText(JSLoginActivity.this, "登录", Toast.LENGTH_LONG).show();
				if (TextUtils.isEmpty(etUser.getText().toString().trim()) || TextUtils.isEmpty(etPsw.getText().toString().trim())) {
					Toast.makeText(JSLoginActivity.this, "用户名或密码不能为空", Toast.LENGTH_LONG).show();
				}else {
					// With no callback registered, a valid tap does nothing beyond the toast, and
					// LoginUtil is created only when a result can be delivered.
					if (masterLoginCallBack!=null) {
						// Kept in a field so that onDestroy can dismiss it.
						loginUtil = new LoginUtil(JSLoginActivity.this);
						loginUtil.login2AppGame(etUser.getText().toString().trim(), etPsw.getText().toString().trim(),new JSMasterCallBack<JSMasterGotUserInfo>() {
							
							public void onSuccess(JSMasterGotUserInfo user) {
								masterLoginCallBack.onSuccess(user);
								// finish() runs after the callback on both outcomes, so the caller
								// is told before the screen closes.
								JSLoginActivity.this.finish();
							}
					
							
							public void onFailed(JSMasterErrorInfo error) {
								masterLoginCallBack.onFailed(error);
								JSLoginActivity.this.finish();
							}
						});
					}
				}
					
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Cancel goes through onBackPressed so it follows the same path as the back key:
				// the activity finishes and a cancel failure is reported.
				JSLoginActivity.this.onBackPressed();
			}
		});
		
	}

	@Override
	void operate() {

	}
	
	
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity, and then the failure with code -100101 is
		// delivered if a callback is set.
		super.onBackPressed();
		if (masterLoginCallBack!=null) {
			masterLoginCallBack.onFailed(new JSMasterErrorInfo(-100101, "登陆取消"));
		}
	}
	
	/**
	 * Call this before startActivity, because it stores the callback statically; the returned
	 * Intent carries only the landscape flag.
	 */
	public static Intent createIntent(Context context, JSMasterConfig jsMasterConfig, JSMasterCallBack<JSMasterGotUserInfo> callback) {
		masterLoginCallBack=callback;
		Intent intent = new Intent(context, JSLoginActivity.class);
		intent.putExtra("isLandscape", jsMasterConfig.isLandscape());
		return intent;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loginUtil stays null until a login has been started, hence the null check.
		if (null != loginUtil ) {
			loginUtil.dismiss();
		}

	}
}
