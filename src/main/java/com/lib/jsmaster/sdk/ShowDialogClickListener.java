/*
 * On click, opens TestDialog for the stored context and user. Its FloatDismissListener reads this
 * object's context and shows the float view again when the dialog closes.
 */
package com.lib.jsmaster.sdk;

import android.content.Context;
import android.view.View;

import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.lib.jsmaster.utils.TestDialog;

class ShowDialogClickListener implements View.OnClickListener {
    final Context context;
    final JSMasterGotUserInfo userInfo;

    ShowDialogClickListener(Context context, JSMasterGotUserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        TestDialog.createDialog(context, userInfo)
                .withOnDismissListener(new FloatDismissListener(this)).show();
    }
}
