/*
 * Declares reporting hooks: setup through init and initReportSdk, events for login, role info,
 * registration and purchases, and calls for an Activity's resume and pause; isCoupon, isLdbit and
 * isVip answer with an int rather than a boolean.
 */
package com.ld.sdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface LdReportApi {
    /**
     * 初始化
     *
     * @param application
     */
    void init(Application application);

    void initReportSdk(Context context);

    void onLogin();

    void onReportRoleInfo(String type, String data_type);

    void setRegister(String type, boolean isNew, String uid);

    void setPurchase(String channel_id, String order_id, String role_id, String product_id, boolean isNew, int amount);

    int isCoupon();

    int isLdbit();

    int isVip();

    void activityResume(Activity activity);

    void activityPause(Activity activity);

    String getReportGameId();
}
