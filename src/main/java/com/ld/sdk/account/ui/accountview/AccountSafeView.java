/*
 * Builds the account security page. The verification row and the phone row forward clicks to the
 * caller's listener, which tells pages apart by the tag on the clicked view. The cancel-account
 * row stays visible only when the app's manifest meta-data sets SHOW_CANCEL_ACCOUNT to true. Its
 * click needs a bound phone, asks for confirmation, then logs out and reports ACCOUNT_CANCELLED
 * through the same listener. resetView calls initData, which refreshes the phone text and the red
 * dots from the current session.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.LoginManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dlg.ConfirmDialog;
import com.ld.sdk.account.ui.dlg.StatusCallback;
import com.ld.sdk.common.util.LdToastUtil;
import com.ld.sdk.common.util.ResourceUtil;

public class AccountSafeView extends BaseAccountView {
    private View bind_phone_code_layout;
    private TextView bind_phone_tv;
    private TextView phone_number_tv;
    private TextView not_verify_realname_dot;
    private View phone_number_hot;
    Context mContext;

    public AccountSafeView(Activity activity, View.OnClickListener listener) {
        super(activity);
        // mContext must be set before initView, because isShowCancelAccount and the cancel click
        // handler both read it.
        mContext = activity;
        initView(activity, listener);
    }

    @Override
    public String getTitle() {
        return "账号安全";
    }

    @Override
    public void resetView() {
        // The session is read again on every reset, so phone changes made on other pages show up
        // here.
        initData();
    }

    public void initView(final Activity activity, final View.OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(getResources().getIdentifier("ld_account_safe_layout", "layout",
                activity.getPackageName()), this);
        View realname_code_layout = view.findViewById(getResources().getIdentifier("verify_id_card_layout", "id", activity.getPackageName()));
        realname_code_layout.setTag(UserCenterPopupWindow.PAGE_VERIFY);
        realname_code_layout.setOnClickListener(listener);

        bind_phone_code_layout = view.findViewById(getResources().getIdentifier("bind_phone_code_layout", "id", activity.getPackageName()));
        // This row's tag is set in initData, so it carries no tag until resetView has run once.
        bind_phone_code_layout.setOnClickListener(listener);
        View un_init_account_layout = ResourceUtil.findView(activity, "un_init_account_layout", view);
        bind_phone_tv = ResourceUtil.findView(activity, "bind_phone_tv", view);
        phone_number_tv = ResourceUtil.findView(activity, "phone_number_tv", view);
        not_verify_realname_dot = ResourceUtil.findView(activity, "not_verify_realname_dot", view);
        if (!isShowCancelAccount()){
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            un_init_account_layout.setVisibility(INVISIBLE);
        }
        un_init_account_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancellation is allowed only after a phone is bound. Without one, a toast is
                // shown instead.
                if (AccountApiImpl.getInstance().isBindPhone()) {
                    new ConfirmDialog(mContext).show(new StatusCallback() {
                        @Override
                        public void status(boolean status) {
                            if (status) {
                                // After logout, a new View tagged ACCOUNT_CANCELLED is passed to
                                // the listener, so the owner handles cancellation like any other
                                // tagged click.
                                AccountApiImpl.getInstance().logoutPage(3);
                                View v = new View(mContext);
                                v.setTag(UserCenterPopupWindow.ACCOUNT_CANCELLED);
                                listener.onClick(v);
                            }
                        }
                    });

                } else {
                    LdToastUtil.toastMessage(activity, "出于账号安全，注销前必须绑定手机号验证身份");
                }
            }
        });
        phone_number_hot = ResourceUtil.findView(activity, "phone_number_hot", view);
    }

    /**
     * Returns false when the package manager is null, the meta-data or key is absent, or the
     * package lookup throws NameNotFoundException.
     */
    private boolean isShowCancelAccount() {
        PackageManager packageManager = mContext.getPackageManager();
        if(packageManager != null){
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null){
                    return applicationInfo.metaData.getBoolean("SHOW_CANCEL_ACCOUNT",false);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    private void initData() {
        Session session = LoginManager.getInstance().getCurSession();
        // Any non-null mobile, even an empty one, shows the number and the change-binding label.
        if (session.mobile != null) {
            phone_number_tv.setText(session.mobile);
            bind_phone_tv.setText("换绑手机");
        } else {
            phone_number_tv.setText("");
            bind_phone_tv.setText("绑定手机");
        }
        bind_phone_code_layout.setTag(UserCenterPopupWindow.PAGE_PHONE);
        // The real-name dot is hidden on every refresh.
        not_verify_realname_dot.setVisibility(GONE);
        boolean isBindPhone = AccountApiImpl.getInstance().isBindPhone();
        // The phone dot follows isBindPhone rather than session.mobile.
        phone_number_hot.setVisibility(isBindPhone ? GONE : VISIBLE);
    }


}
