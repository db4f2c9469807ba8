package com.lib.jsmaster.sdk;

import android.view.View;

import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.lib.jsmaster.utils.TestDialog;

/**
 * Opens the test dialog for the given user and wires the dismiss listener that restores the
 * floating view.
 */
class ShowDialogClickListener implements View.OnClickListener {
    final JSMasterSDK$4 parent;
    final JSMasterGotUserInfo userInfo;

    ShowDialogClickListener(JSMasterSDK$4 jsmastersdk$4, JSMasterGotUserInfo userInfo) {
        super();
        parent = jsmastersdk$4;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // The dismiss listener is attached before show so the float returns on every close.
        TestDialog.createDialog(parent.context, userInfo).setOnDismissListener2(new FloatDismissListener(
                ShowDialogClickListener.this)).show();
    }
}
