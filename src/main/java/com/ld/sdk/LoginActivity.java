/*
 * One Activity hosts three pages, chosen by the pageId extra and defaulting to the login page. The
 * login page prefills the most recent saved account and sends results through PageLoginListener to
 * LoginManager. Leaving early reports QUIT_LOGIN instead, and the answered flag stops the page
 * from reporting both. The password-reset page requests a code with AccountUiHelper's shared
 * countdown and submits the reset through AccountApiImpl. The picture page has no layout: it opens
 * the system content picker, broadcasts the chosen URI or a failure, then finishes.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.LdToastUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * 登录界面，extra pageId 选页面：10001 账号密码登录，42 用手机验证码重置密码，43 选一张图片（结果以
 * sdk_chose_pic 广播发出）。
 */
public class LoginActivity extends Activity {
    /**
     * Used both when the extra is missing and when it holds a value that matches no other page.
     */
    static final int PAGE_LOGIN = 10001;
    public static final int PAGE_FIND_PASSWORD = 42;
    static final int PAGE_CHOOSE_PICTURE = 43;
    private static final int REQUEST_PICTURE = 1;

    private int pageId;
    /** 登录页已报出结果（登录结果或离开登录页）。 */
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageId = getIntent().getIntExtra("pageId", PAGE_LOGIN);
        if (pageId == PAGE_FIND_PASSWORD) {
            initFindPasswordPage();
        } else if (pageId == PAGE_CHOOSE_PICTURE) {
            try {
                // If no Activity can handle ACTION_GET_CONTENT, the catch broadcasts a failure and
                // finishes, so a receiver waiting for sdk_chose_pic still gets an answer.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
            } catch (Exception e) {
                sendPicture(null);
            }
        } else {
            initLoginPage();
        }
    }

    private void initLoginPage() {
        setContentView(ResourceUtil.getResId(this, "layout", "ld_login_layout"));
        View root = getWindow().getDecorView();
        final EditText account = ResourceUtil.findView(this, "account_et", root);
        final EditText password = ResourceUtil.findView(this, "password_et", root);
        final Button login = ResourceUtil.findView(this, "login_btn", root);
        // 填入最近登录的账号
        List<AccountInfo> users = AccountFileSystem.getInstance().getUsers(this);
        // The first saved user is taken as the most recent account, and its saved password is
        // filled in too.
        if (!users.isEmpty()) {
            account.setText(users.get(0).username);
            password.setText(users.get(0).password);
        }
        login.setOnClickListener(v -> {
            LoginInfo info = new LoginInfo();
            // Only the account is trimmed; the password is sent exactly as typed.
            info.username = account.getText().toString().trim();
            info.password = password.getText().toString();
            if (TextUtils.isEmpty(info.username) || TextUtils.isEmpty(info.password)) {
                LdToastUtil.toastMessage(this, "请输入账号和密码");
                return;
            }
            // Disabled while the request runs to stop duplicate submissions; it is not enabled
            // again here, because the first result finishes the page.
            login.setEnabled(false);
            login.setText("登录中...");
            LoginManager.getInstance().login(this, info, new PageLoginListener());
        });
        // Close goes through onBackPressed, so a login in progress is cancelled and QUIT_LOGIN is
        // reported.
        ResourceUtil.findView(this, "close_btn", root).setOnClickListener(v -> onBackPressed());
    }

    private void initFindPasswordPage() {
        setContentView(ResourceUtil.getResId(this, "layout", "ld_find_password_layout"));
        View root = getWindow().getDecorView();
        final EditText phone = ResourceUtil.findView(this, "phone_et", root);
        final EditText code = ResourceUtil.findView(this, "code_et", root);
        final EditText newPassword = ResourceUtil.findView(this, "new_password_et", root);
        final TextView getCode = ResourceUtil.findView(this, "get_code_btn", root);
        Session session = AccountApiImpl.getInstance().getCurSession();
        // The phone field is prefilled from the current session's mobile when there is one.
        if (session != null && session.mobile != null) {
            phone.setText(session.mobile);
        }
        getCode.setOnClickListener(v -> {
            // 倒计时中不再请求
            if (!"获取验证码".equals(getCode.getText().toString())) {
                return;
            }
            // The phone is trimmed but not checked here, so an empty value is sent to the server
            // as it is.
            LoginManager.getInstance().requestVerifyCode(phone.getText().toString().trim(), VerifyCodeType.TYPE_FIND_PASSWORD_CODE,
                    (result, msg) -> {
                        if (result == ResultCode.Result_Success) {
                            // The 60-second countdown starts on this button only after the server
                            // accepts the request.
                            AccountUiHelper.onCodeSent(this, msg, getCode);
                        } else {
                            AccountUiHelper.showToast(this, msg);
                        }
                    });
        });
        ResourceUtil.findView(this, "submit_btn", root).setOnClickListener(v -> {
            AccountInfo info = new AccountInfo();
            info.phone = phone.getText().toString().trim();
            info.verifyCode = code.getText().toString().trim();
            info.password = newPassword.getText().toString();
            // A failure only shows the server message; the countdown keeps running.
            AccountApiImpl.getInstance().findPassword(info, (result, msg) -> {
                if (result == ResultCode.Result_Success) {
                    // Stops the shared static timer before leaving, so it no longer updates this
                    // page's button.
                    AccountUiHelper.resetCodeState();
                    LoginManager.getInstance().onFindPasswordSuccess(this);
                } else {
                    AccountUiHelper.showToast(this, msg);
                }
            });
        });
    }

    /**
     * 登录页的登录结果：成功或失败都关闭登录页并报给 LoginManager，失败报为 1（登录失败）；
     * 登录成功后，这个会话之后的结果（如退出登录）也转交给 LoginManager。
     */
    private final class PageLoginListener implements LoginListener {
        /**
         * Becomes true at the first callback that carries a session; after that, callbacks skip
         * the close step and are only forwarded.
         */
        private boolean loggedIn;

        @Override
        public void callback(int code, String msg, Session session) {
            // Until a session arrives, each result marks the page answered and finishes it. A null
            // session also shows msg and rewrites the code to 1; for example a failure with code 5
            // is forwarded as (1, msg, null).
            if (!loggedIn) {
                loggedIn = session != null;
                if (!loggedIn) {
                    LdToastUtil.toastMessage(LoginActivity.this, msg);
                    code = 1;
                }
                answered = true;
                finish();
            }
            // Runs on every callback, so results that arrive after login still reach LoginManager.
            LoginManager.getInstance().dispatchLoginResult(code, msg, session);
        }
    }

    /** 离开登录页：取消进行中的登录，报出 2（退出登录界面）。 */
    @Override
    public void onBackPressed() {
        // Reports only from the login page and only if no result has been reported yet; the other
        // pages just finish.
        if (pageId == PAGE_LOGIN && !answered) {
            answered = true;
            // The pending login is cancelled before QUIT_LOGIN is dispatched.
            AccountApiImpl.getInstance().cancelLogin();
            LoginManager.getInstance().dispatchLoginResult(ResultCode.QUIT_LOGIN, "退出登录界面", null);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE) {
            // A cancelled pick or missing data is broadcast as a failure.
            sendPicture(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }

    private void sendPicture(Uri uri) {
        // setPackage limits delivery to receivers in this app's package.
        Intent result = new Intent("sdk_chose_pic").setPackage(getPackageName());
        result.putExtra("isSuccess", uri != null);
        if (uri != null) {
            result.putExtra("image_uri", uri.toString());
        }
        sendBroadcast(result);
        // Finishes after broadcasting, so the picture page closes whether or not a picture was
        // chosen.
        finish();
    }
}
