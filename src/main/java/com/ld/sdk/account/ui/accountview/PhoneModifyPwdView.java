/*
 * Shows the phone-based password change page. The bound mobile number from the current session is
 * shown masked and read-only, a verification code is requested for it, and the new password and
 * code are submitted through the find-password API. The real number travels in the phone field's
 * tag, which both network calls read, so the masked text is for display only. A progress dialog
 * covers each request and is dismissed in its callback, and a failure shows the server message as
 * a toast.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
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
import com.ld.sdk.common.util.ResourceUtil;

public class PhoneModifyPwdView extends BaseAccountView{
    TextView phone_modify_pwd_get_code;
    private EditText bind_phone_number_et;
    EditText verify_code_et;
    private EditText new_password_et;
    private TextView old_pwd_modify_pwd;
    View.OnClickListener listener;
    Activity mContext;

    /**
     * The listener is stored before initView runs, because initView hands it to the old-password
     * link; reversing the order would wire a null listener.
     */
    public PhoneModifyPwdView(Activity context, View.OnClickListener listener) {
        super(context);
        mContext=context;
        this.listener = listener;
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context,"layout","ld_phone_modify_password_layout"), this);
        bind_phone_number_et = view.findViewById(this.getResources().getIdentifier("bind_phone_number_et", "id", context.getPackageName()));
        new_password_et = view.findViewById(this.getResources().getIdentifier("new_password_et", "id", context.getPackageName()));
        verify_code_et = view.findViewById(this.getResources().getIdentifier("verify_code_et", "id", context.getPackageName()));
        Button submit_verify_btn = view.findViewById(this.getResources().getIdentifier("submit_verify_btn", "id", context.getPackageName()));
        old_pwd_modify_pwd = ResourceUtil.findView(context,"old_pwd_modify_pwd",view);
        Session session = AccountApiImpl.getInstance().getCurSession();
        // For an 11-digit number, replace(3,7) keeps characters 0-2 and 7-10, so 12345678901
        // becomes 123****8901. The mobile needs at least three characters, since replace throws
        // when its start passes the length and clamps an end that does.
        StringBuffer maskedPhone = new StringBuffer(session.mobile);
        // 隐藏手机号中间四位
        this.bind_phone_number_et.setText(maskedPhone.replace(3,7,"****"));
        // The unmasked number is kept in the tag so waitCode and forgetPassword send the real
        // value rather than the starred text.
        this.bind_phone_number_et.setTag(session.mobile);
        // Cursor and focus are disabled so the masked number cannot be edited.
        bind_phone_number_et.setCursorVisible(false);
        bind_phone_number_et.setFocusable(false);
        bind_phone_number_et.setFocusableInTouchMode(false);

        phone_modify_pwd_get_code = ResourceUtil.findView(context,"phone_modify_pwd_get_code",view);
        phone_modify_pwd_get_code.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                waitCode();
            }
        });
        old_pwd_modify_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        old_pwd_modify_pwd.getPaint().setAntiAlias(true);
        // The link carries the old-password page constant as its tag and passes clicks, with this
        // view, to the caller's listener.
        old_pwd_modify_pwd.setTag(UserCenterPopupWindow.PAGE_OLD_PASSWORD);
        old_pwd_modify_pwd.setOnClickListener(listener);
        submit_verify_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassword();
            }
        });
    }

    /**
     * INVISIBLE hides the old-password link but keeps its layout space, so the rest of the form
     * does not shift.
     */
    public void clearModifyPwdJump(){
        if(old_pwd_modify_pwd != null){
            old_pwd_modify_pwd.setVisibility(INVISIBLE);
        }
    }

    /**
     * Requests a find-password code for the tagged number. On success the message and the get-code
     * view go to AccountUiHelper.onCodeSent; otherwise the message is shown as a toast.
     */
    public void waitCode() {
        final Dialog dialog = LdDialogHelper.showProgress(mContext, "正在获取验证码", false);
        LoginManager.getInstance().requestVerifyCode((String)this.bind_phone_number_et.getTag(), VerifyCodeType.TYPE_FIND_PASSWORD_CODE, new  RequestListener() {
            public void callback(int statusCode, String message) {
                dialog.dismiss();
                if (statusCode == ResultCode.Result_Success) {
                    AccountUiHelper.onCodeSent(mContext, message, phone_modify_pwd_get_code);
                } else {
                    AccountUiHelper.showToast(mContext, message);
                }

            }
        });
    }

    /**
     * Builds the request from the tagged phone and the password and code exactly as typed. On
     * success LoginManager.onFindPasswordSuccess takes over.
     */
    public void forgetPassword() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.phone = (String)this.bind_phone_number_et.getTag();
        accountInfo.password = this.new_password_et.getText().toString();
        accountInfo.verifyCode = this.verify_code_et.getText().toString();
        final Dialog dialog = LdDialogHelper.showProgress(mContext, "", false);
        AccountApiImpl.getInstance().findPassword(accountInfo, new RequestListener() {
            public void callback(int statusCode, String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (statusCode == ResultCode.Result_Success) {
                    LoginManager.getInstance().onFindPasswordSuccess(mContext);
                } else {
                    AccountUiHelper.showToast(mContext, message);
                }

            }
        });
    }

    /**
     * 获取标题文字
     */
    @Override
    public String getTitle() {
        return "修改密码";
    }

    @Override
    public void resetView() {
        // Only the typed fields are cleared; the phone field keeps the session number set in
        // initView.
        if (new_password_et != null && verify_code_et != null) {
            new_password_et.setText("");
            verify_code_et.setText("");
        }
    }

}
