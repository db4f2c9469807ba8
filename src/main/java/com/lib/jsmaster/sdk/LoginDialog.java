/*
 * Builds itself through BaseDialog's hook methods: loadLayout sets a layout by name, findViewById
 * binds the agree button, and setListener makes the dialog its own click handler.
 */
package com.lib.jsmaster.sdk;

import android.content.Context;
import android.view.View;

/**
 * 启动页首次运行时的用户协议弹窗（按屏幕大小定宽高）：点"同意"关闭，关闭后由启动页记录并继续。
 */
public class LoginDialog extends BaseDialog {
    private View btnAgree;

    public LoginDialog(Context context) {
        super(context, 1.0f);
    }

    @Override
    protected void loadLayout() {
        setContentView("csmaster_dialog_login");
    }

    @Override
    protected void findViewById() {
        btnAgree = findViewById("csmaster_btn_agree");
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        btnAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The agree button is the only view given this handler, and a click just closes the
        // dialog.
        dismiss();
    }
}
