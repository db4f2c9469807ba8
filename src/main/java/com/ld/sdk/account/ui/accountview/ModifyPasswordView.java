/*
 * Form that changes the account password using the old one, and can send the user to a phone-based
 * find-password screen. initView inflates the layout by resource name and wires two click
 * handlers. Submit reads the three fields and calls modifyPwdByOldPwd. The result is switched to
 * the UI thread: success calls the owner's listener with this view, and failure shows the returned
 * message.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.CommonListener;
import com.ld.sdk.common.util.LdToastUtil;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 修改密码
 */
public class ModifyPasswordView extends BaseAccountView {
    private EditText old_password_et;
    private EditText new_password_et;
    private EditText confirm_new_password_et;
    /**
     * Owner callback invoked with this view only after a successful change; it must be non-null
     * when that happens.
     */
    OnClickListener listener;

    /**
     * The layout is built immediately, so resetView can be called right after construction.
     */
    public ModifyPasswordView(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    @Override
    public String getTitle() {
        return "修改密码";
    }

    /**
     * Clears all three password fields so reopening the form starts empty.
     */
    @Override
    public void resetView() {
        old_password_et.setText("");
        new_password_et.setText("");
        confirm_new_password_et.setText("");
    }

    /**
     * Views are looked up by name in the context's own package, partly through getIdentifier and
     * partly through ResourceUtil.findView.
     */
    public void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_modify_password_layout", "layout", context.getPackageName()), this);
        old_password_et = inflate.findViewById(getResources().getIdentifier("old_password_et", "id", context.getPackageName()));
        new_password_et = inflate.findViewById(getResources().getIdentifier("new_password_et", "id", context.getPackageName()));
        confirm_new_password_et = inflate.findViewById(getResources().getIdentifier("confirm_new_password_et", "id", context.getPackageName()));
        Button submit_verify_btn = inflate.findViewById(getResources().getIdentifier("submit_verify_btn", "id", context.getPackageName()));
        TextView phone_modify_pwd = ResourceUtil.findView(context, "phone_modify_pwd", inflate);
        //手机号未绑定， 隐藏手机修改密码
        if (!AccountApiImpl.getInstance().isBindPhone()) {
            phone_modify_pwd.setVisibility(GONE);
        }
        // Underlines the link text and smooths its edges.
        phone_modify_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        phone_modify_pwd.getPaint().setAntiAlias(true);
        phone_modify_pwd.setTag(12001);
        // Opens LoginActivity directly on its find-password page.
        phone_modify_pwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹窗
                startLoginActivityByPageId(context);
            }
        });
        submit_verify_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onModifyPassword(context);
            }
        });
    }

    /**
     * Any exception from building or starting the intent is printed and swallowed, so a failure
     * leaves this view unchanged.
     */
    final void startLoginActivityByPageId(Context context){
        try{
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("pageId", LoginActivity.PAGE_FIND_PASSWORD);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The raw field texts are sent as they are, with no check here for empty or mismatched values.
     */
    final void onModifyPassword(final Context context){
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.oldPassword = old_password_et.getText().toString();
        accountInfo.password = new_password_et.getText().toString();
        accountInfo.confirmNewPwd = confirm_new_password_et.getText().toString();
        AccountApiImpl.getInstance().modifyPwdByOldPwd(accountInfo, new CommonListener() {
            @Override
            public void onReceive(final int code, final String msg) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A code of 0 means success; any other code shows msg as a toast and keeps
                        // the form filled.
                        if (code == 0) {
                            listener.onClick(ModifyPasswordView.this);
                        } else {
                            LdToastUtil.toastMessage(context, msg);
                        }
                    }
                });
            }
        });
    }
}
