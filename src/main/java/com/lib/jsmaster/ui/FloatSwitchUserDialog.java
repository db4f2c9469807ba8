/*
 * Builds a non-cancelable AlertDialog in code for switching accounts, with a title, a divider, two
 * prefilled fields and a row of two buttons. The login button passes the trimmed field text to
 * LoginUtil.login2AppGame, dismisses the dialog and forwards the result to the caller's callback.
 * The other button reports a failure directly. Colors and the shared layout params are set up in
 * the constructor before createTitle, createEditText and createButton run, because those helpers
 * read the fields.
 */
package com.lib.jsmaster.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.mk.game.union.sdk.common.utils_base.utils.ScreenUtil;
import com.lib.jsmaster.utils.LoginUtil;

public class FloatSwitchUserDialog extends AlertDialog{

	
	

	private EditText account;
	private EditText pwd;
	private Button loginButton;
	private Button failButton;
	private int gray;
	private int black;
	private int white;
	private Context context;
	private LinearLayout.LayoutParams llParams;
	private ViewGroup.LayoutParams vgParams;

	/**
	 * This constructor is private, so callers use createSwitchDialog. masterCallBack must be
	 * non-null, because both login outcomes and the failure button call it without a check.
	 */
	private FloatSwitchUserDialog(Context context, final JSMasterCallBack<JSMasterGotUserInfo> masterCallBack){
		super(context);
		this.context = context;
		// The title and both fields share this one params object, which gives each a height of 45
		// dp converted by ScreenUtil.dip2px.
		this.vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 45));
		this.llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.black = context.getResources().getColor(android.R.color.black);
		this.gray = context.getResources().getColor(android.R.color.darker_gray);
		this.white = context.getResources().getColor(android.R.color.white);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(white);
		content.setLayoutParams(llParams);

		TextView title = createTitle();

		View divider = new View(context);
		ViewGroup.LayoutParams dividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 1));
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(gray);


		// The fields start with fixed text, so the user can confirm without typing anything.
		account = createEditText("100000001");
		pwd = createEditText("PASSWORD_PLACEHOLDER");


		loginButton = createButton("登录确认", new View.OnClickListener() {


			public void onClick(View v) {
				String accountStr = account.getText().toString().trim();
				String pwdStr = pwd.getText().toString().trim();
				// Empty or whitespace-only input only shows a toast; the dialog stays open and no
				// callback fires.
				if(!TextUtils.isEmpty(accountStr) && !TextUtils.isEmpty(pwdStr)){

					new LoginUtil(context).login2AppGame(accountStr, pwdStr, new JSMasterCallBack<JSMasterGotUserInfo>() {
						@Override
						public void onSuccess(JSMasterGotUserInfo user) {
							// On both outcomes the dialog is dismissed first and the caller's
							// callback runs after it.
							dismiss();
							masterCallBack.onSuccess(user);
						}

						@Override
						public void onFailed(JSMasterErrorInfo error) {
							Log.e("TAG", "切换账号失败");
							dismiss();
							masterCallBack.onFailed(error);
						}
					});
				}else{
					Toast.makeText(context, "account or password can't empty", Toast.LENGTH_SHORT).show();
				}
			}
		});

		failButton = createButton("模拟失败", new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Log.e("tag", "模拟失败");
				dismiss();
				// Reports a fixed failure code and message without going through LoginUtil.
				masterCallBack.onFailed(new JSMasterErrorInfo(-1000103, "登录失败"));
			}
		});

		LinearLayout buttonContainer = new LinearLayout(context);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		buttonContainer.setLayoutParams(llParams);
		buttonContainer.addView(loginButton);
		buttonContainer.addView(failButton);

		content.addView(title);
		content.addView(divider);
		content.addView(account);
		content.addView(pwd);
		content.addView(buttonContainer);
		

		this.setView(content);
		// Back presses and outside taps do not close the dialog; the button handlers dismiss it.
		this.setCancelable(false);
	}
	
	public static FloatSwitchUserDialog createSwitchDialog(Context context, final JSMasterCallBack<JSMasterGotUserInfo> masterCallBack) {
		return new FloatSwitchUserDialog(context, masterCallBack);
	}

	/**
	 * Returns this so the call can be chained, for example createSwitchDialog(ctx,
	 * cb).withOnDismissListener(l).show().
	 */
	public FloatSwitchUserDialog withOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
		return this;
	}

	private TextView createTitle() {
		TextView title = new TextView(context);
		title.setLayoutParams(vgParams);
		title.setText("模拟渠道悬浮窗切换账号");
		title.setTextColor(black);
		title.setGravity(Gravity.CENTER);
		return title;
	}

	private EditText createEditText(String text) {
		EditText editText = new EditText(context);
		editText.setLayoutParams(vgParams);
		editText.setHintTextColor(gray);
		editText.setTextColor(black);
		editText.setText(text);
		editText.setTextSize(14);
		return editText;
	}

	private Button createButton(String text, View.OnClickListener onClick) {
		Button button = new Button(context);
		// Weight 1 on each button splits the horizontal row evenly between the two.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
		button.setLayoutParams(params);
		button.setTextColor(black);
		button.setGravity(Gravity.CENTER);
		button.setText(text);
		button.setOnClickListener(onClick);
		return button;
	}
}
