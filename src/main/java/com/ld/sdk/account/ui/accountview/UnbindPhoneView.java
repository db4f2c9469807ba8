/*
 * Runs a two-step phone change inside the account panel. Step one proves the currently bound
 * number with an unbind verification code; step two takes a new number and its own code and binds
 * it. The active step is read back from the main button's text, "下一步" for step one and "完成" for
 * step two, so both click handlers and setEditText depend on that label staying in sync.
 * hasBoundPhone and session are captured when the view is built, and an account with no bound
 * number starts directly at step two. Each server call runs behind a modal progress dialog that
 * its callback dismisses.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.AccountUiHelper;
import com.ld.sdk.LoginManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUtil;
import com.ld.sdk.common.util.ResourceUtil;

public class UnbindPhoneView extends BaseAccountView {
    private EditText phoneNumber;
    private EditText code;
    Button bindPhone;
    TextView getCode;
    private TextView stepDesc;
    /**
     * Set once in initView and never recomputed, so advancing to step two does not change it. Any
     * non-null mobile counts as bound, including an empty string.
     */
    boolean hasBoundPhone = false;
    /**
     * Re-read from LoginManager in initView and again on every getTitle call, so bindWaitCode and
     * bindNewPhone see the session as of the latest of those reads.
     */
    private Session session;

    public UnbindPhoneView(Activity activity, final View.OnClickListener listener) {
        super(activity);
        initView(activity, listener);
    }

    @Override
    public String getTitle() {
        // Refreshing the session here is a side effect of asking for the title. The title is
        // "换绑手机" when the account already has a phone bound and "绑定手机" otherwise.
        session = LoginManager.getInstance().getCurSession();
        if(AccountApiImpl.getInstance().isBindPhone() ) {
            return "换绑手机";
        } else {
            return "绑定手机";
        }
    }

    @Override
    public void resetView() {

    }

    private void initView(final Activity activity, final View.OnClickListener listener) {
        session = LoginManager.getInstance().getCurSession();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(getResources().getIdentifier("ld_unbind_phone", "layout", activity.getPackageName()), this);
        phoneNumber = view.findViewById(ResourceUtil.getResId(activity, "id", "bind_phone_number"));
        code = view.findViewById(ResourceUtil.getResId(activity, "id", "bind_phone_code"));
        bindPhone = view.findViewById(ResourceUtil.getResId(activity, "id", "account_bind_phone"));
        stepDesc = view.findViewById(ResourceUtil.getResId(activity, "id", "step_desc"));
        bindPhone.setText("下一步");
        bindPhone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields must be non-empty before either step runs; the button label then
                // decides which request is sent.
                if (!TextUtils.isEmpty(phoneNumber.getText().toString()) && !TextUtils.isEmpty(code.getText().toString())) {
                    if (bindPhone.getText().toString().equals("完成")) {
                        bindNewPhone(activity, listener);

                    } else {
                        // Only step one checks the number's format locally; step two sends
                        // whatever was typed to bindNewPhone.
                        if (AccountApiImpl.getInstance().isMobilePhone(phoneNumber.getText().toString())) {
                            unbindPhone(activity, listener);
                        } else {
                            LdToastUtil.toastMessage(activity, Localized.INVALID_PHONE);
                        }
                    }
                } else {
                    LdToastUtil.toastMessage(activity, Localized.EMPTY_PHONE_OR_CODE);
                }
            }
        });

        getCode = view.findViewById(ResourceUtil.getResId(activity, "id", "bind_phone_get_code"));
        getCode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tap is ignored unless the label is exactly the idle text that setEditText
                // writes. Any other text, such as whatever onCodeSent leaves on it, makes the
                // click do nothing, which stops repeated code requests.
                if (getCode.getText().toString().trim().compareTo("获取验证码") != 0) {
                    return;
                }
                // The same step label that drives the main button picks which code request is
                // made.
                if (bindPhone.getText().toString().equals("完成")) {
                    bindWaitCode(activity);
                } else {
                    unBindWaitCode(activity);
                }
            }
        });
        hasBoundPhone = session != null && session.mobile != null;
        setEditText(true);
    }

    /**
     * Sends the displayed bound number with its code. Only when AccountUiHelper.handleResult
     * returns true does setEditText(false) move the view to step two, which clears both the code
     * and the number fields.
     */
    public void unbindPhone(final Activity activity,final View.OnClickListener listener) {
        final AccountInfo info = new AccountInfo();
        info.phone = phoneNumber.getText().toString();
        info.verifyCode = code.getText().toString();
        final Dialog dialog = LdDialogHelper.showProgress(activity, "正在解绑手机号...", false);
        AccountApiImpl.getInstance().unBindPhone(info, new RequestListener() {
            @Override
            public void callback(int result, String msg) {
                dialog.dismiss();
                if(AccountUiHelper.handleResult(activity, result, msg,listener)){
                    setEditText(false);
                }
            }
        });
    }

    public void bindNewPhone(final Activity activity,final View.OnClickListener listener) {
        final AccountInfo info = new AccountInfo();
        // Holds the old number for modifyPhone and is null when there is no session; the
        // first-bind branch below overwrites it with the typed number.
        info.phone = session == null ? null : session.mobile;
        info.newPhone = phoneNumber.getText().toString();
        info.verifyCode = code.getText().toString();
        final Dialog dialog = LdDialogHelper.showProgress(activity, "绑定手机中...", false);
        // A session whose mobile is null or empty takes the first-bind call, with phone set to the
        // typed number. Any other case, including a null session, goes to modifyPhone with the old
        // and new numbers.
        if (session != null && (session.mobile == null || session.mobile.equals(""))) {
            info.phone = phoneNumber.getText().toString();
            AccountApiImpl.getInstance().bindPhone(info, new RequestListener() {
                @Override
                public void callback(int result, String msg) {
                    dialog.dismiss();
                    // On success the listener receives a throwaway View tagged BACK. The server
                    // message is toasted on success and on failure alike.
                    if (result == ResultCode.Result_Success) {
                        View flag = new View(activity);
                        flag.setTag(UserCenterPopupWindow.BACK);
                        listener.onClick(flag);
                    }
                    LdToastUtil.toastMessage(activity, msg);
                }
            });
        } else {
            AccountApiImpl.getInstance().modifyPhone(info, new RequestListener() {
                @Override
                public void callback(int result, String msg) {
                    dialog.dismiss();
                    if (result == ResultCode.Result_Success) {
                        View flag = new View(activity);
                        flag.setTag(UserCenterPopupWindow.BACK);
                        listener.onClick(flag);
                    }
                    LdToastUtil.toastMessage(activity, msg);
                }
            });
        }
    }

    /**
     * Step one's code is always requested as TYPE_UNBIND_PHONE_CODE for the number shown in the
     * field, which is the bound number filled in by setEditText.
     */
    public void unBindWaitCode(final Activity activity) {
        final Dialog dialog = LdDialogHelper.showProgress(activity, "正在获取验证码", false);
        LoginManager.getInstance().requestVerifyCode(phoneNumber.getText().toString(),
                VerifyCodeType.TYPE_UNBIND_PHONE_CODE, new RequestListener() {
                    @Override
                    public void callback(int result, String msg) {
                        dialog.dismiss();
                        if (result == ResultCode.Result_Success) {
                            AccountUiHelper.onCodeSent(activity, msg, getCode);
                        } else {
                            LdToastUtil.toastMessage(activity, msg);
                        }
                    }
                });
    }

    public void bindWaitCode(final Activity activity) {
        final Dialog dialog = LdDialogHelper.showProgress(activity, "正在获取验证码", false);
        VerifyCodeType type;
        // Example: a logged-in account with no bound phone gets TYPE_BANG_PHONE_CODE for the typed
        // number. When changing an already bound phone, the new number is sent with
        // TYPE_UNBIND_PHONE_CODE. A null session also falls to the unbind type.
        if (session != null && !AccountApiImpl.getInstance().isBindPhone()) {
            type = VerifyCodeType.TYPE_BANG_PHONE_CODE;
        } else {
            type = VerifyCodeType.TYPE_UNBIND_PHONE_CODE;

        }
        LoginManager.getInstance().requestVerifyCode(phoneNumber.getText().toString(),
                type, new RequestListener() {
                    @Override
                    public void callback(int result, String msg) {
                        dialog.dismiss();
                        if (result == ResultCode.Result_Success) {
                            AccountUiHelper.onCodeSent(activity, msg, getCode);
                        } else {
                            LdToastUtil.toastMessage(activity, msg);
                        }
                    }
                });
    }

    /**
     * Switches the form between steps. isFirst only yields step one when hasBoundPhone is true;
     * otherwise the form shows step two.
     */
    final void setEditText(boolean isFirst) {
        // Returns before any reset when the layout has no step_desc view, leaving the form as
        // inflated.
        if (stepDesc == null) return;
        stepDesc.setVisibility(hasBoundPhone ? VISIBLE : GONE);
        // Each step change clears the typed code, restores the idle code label and colour, and
        // resets the shared code state in AccountUiHelper. This makes the getCode click guard
        // accept taps again.
        code.setText("");
        getCode.setText("获取验证码");
        getCode.setTextColor(Color.parseColor("#FFB31A"));
        AccountUiHelper.resetCodeState();
        // The phone field is locked first, and only the step-two branch unlocks it, so step one
        // leaves it read-only.
        phoneNumber.setCursorVisible(false);
        phoneNumber.setFocusable(false);
        phoneNumber.setFocusableInTouchMode(false);

        if (hasBoundPhone && isFirst) {//如果是绑定手机第一步输入绑定过的手机
            phoneNumber.setEnabled(false);
            // Dereferences session; hasBoundPhone being true already implies it was non-null.
            phoneNumber.setText(session.mobile);
            bindPhone.setText("下一步");
            stepDesc.setText("第一步: 验证手机");
        } else {//更换绑定手机的第二步
            phoneNumber.setEnabled(true);
            phoneNumber.setFocusable(true);
            phoneNumber.setCursorVisible(true);
            phoneNumber.setFocusableInTouchMode(true);
            phoneNumber.requestFocus();
            bindPhone.setText("完成");
            phoneNumber.setText("");
            phoneNumber.setHint(hasBoundPhone ? "请输入新手机号" : "请输入手机号");
            stepDesc.setText("第二步: 绑定新手机");

        }
    }
}
