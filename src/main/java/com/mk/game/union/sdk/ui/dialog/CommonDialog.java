/*
 * Two-button confirmation dialog whose text is the account-cancellation message, loaded by
 * resource name. It is built through createCommonDialog with the shared dialog style and inflates
 * its layout on the first show. It ignores outside touches and the back key, and reports the
 * choice through CommonDialogListener after dismissing itself. The buttons keep the reject and
 * agree names and callbacks.
 */
package com.mk.game.union.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mk.game.union.sdk.common.utils_base.utils.DynamicResource;

public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * 获取实例化对象
     */
    public static CommonDialog createCommonDialog(Context context,
                                                  CommonDialogListener listener) {
        // The style is looked up by name and is the same one AgreementDialog uses.
        return new CommonDialog(context,
                DynamicResource.style(context, "mk_union_style_common_dialog"),
                listener);
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private CommonDialogListener mListener;

    private Button mBtnReject;
    private Button mBtnAgree;

    public CommonDialog(Context context, int theme, CommonDialogListener listener) {
        super(context, theme);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }

    public void show() {
        Window window = getWindow();
        // set the dialog to not focusable (makes navigation ignore us adding the
        // window)
        if (window != null) {
            // Setting the flag before super.show() lets the window be added without taking focus.
            // Clearing it afterwards gives focus back, so key events, including the blocked back
            // key, reach the dialog.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        if (window != null) {
            // avoid exclude bar when dialog is show
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置dialog外部点击不消失
        setCanceledOnTouchOutside(false);

        setContentView(mInflater.inflate(DynamicResource.layout(mContext, "mk_union_dialog_common"), null));

        // Every view is found by resource name after setContentView, so the buttons exist only
        // once onCreate has run.
        TextView tvTipsContent = findViewById(DynamicResource.id(mContext, "mk_union_tv_tips_content"));

        //注销账号提示
        tvTipsContent.setText(
                DynamicResource.getString(mContext, "mk_union_string_cancel_account_content")
        );

        mBtnReject = findViewById(DynamicResource.id(mContext, "mk_union_btn_reject"));
        mBtnAgree = findViewById(DynamicResource.id(mContext, "mk_union_btn_agree"));

        mBtnReject.setOnClickListener(this);
        mBtnAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cancel button maps to onClickReject and confirm to onClickAgree. The dialog closes
        // first, and with a null listener a button press only closes it.
        if (view.getId() == mBtnReject.getId()) {
            dismiss();
            if (mListener != null) {
                mListener.onClickReject();
            }
        } else if (view.getId() == mBtnAgree.getId()) {
            dismiss();
            if (mListener != null) {
                mListener.onClickAgree();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回调
     */
    public interface CommonDialogListener {
        /**
         * 点击取消
         */
        void onClickReject();

        /**
         * 点击同意
         */
        void onClickAgree();
    }
}
