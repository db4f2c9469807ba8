/*
 * Small helpers for the user center. The "new" badge logic works as a pair: getNewCount compares
 * each item's key with the set stored under a preference key, and saveData adds a list's keys to
 * that set, after which those items no longer count. itemKey maps coupons, messages and received
 * packages to keys and falls back to String.valueOf for anything else.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 用户中心的公共方法：尺寸换算、消息链接、日期，以及"新"消息 / 礼包 / 优惠券的本地记录
 * （已看过的编号按 key 存在 UserPreference 的集合里）。
 */
public class CommonUtil {
    /** 消息链接类型：刷新列表、重新加载页面（由列表自己处理，不打开链接）。 */
    public static final String LINK_TYPE_REFRESH = "3";
    public static final String LINK_TYPE_RELOAD = "4";

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 是否横屏：横屏时用户中心的页签显示选中状态（竖屏时页面全屏打开）。 */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** 打开消息的链接；刷新和重新加载类型不打开。 */
    public static void handleMsgLink(Context context, String linkType, String msgLink) {
        if (!LINK_TYPE_REFRESH.equals(linkType) && !LINK_TYPE_RELOAD.equals(linkType)) {
            // Message links are opened with newTask false, so a new task is used only when the
            // context is not an Activity.
            openUrl(context, linkType, msgLink, false);
        }
    }

    /** 用浏览器打开 url；newTask 或 context 不是 Activity 时在新任务中打开。 */
    public static void openUrl(Context context, String linkType, String url, boolean newTask) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Failures, such as no app handling the URL, are printed and dropped, and the caller
            // gets no signal.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 毫秒数（文字）显示为 yyyy-MM-dd。 */
    public static String formatDate(String millis) {
        // Non-numeric input throws NumberFormatException; the date is taken in the device's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /** 列表中还没记录在 key 下的条数（没有列表时为 0）。 */
    public static int getNewCount(Context context, List<?> items, String key) {
        if (items == null) {
            return 0;
        }
        Set<String> seen = UserPreference.getUserPreference().getPrefStringSet(context, key);
        int count = 0;
        for (Object item : items) {
            // With no stored set every item counts, so a first call returns the list size;
            // duplicate items are each counted.
            if (seen == null || !seen.contains(itemKey(item))) {
                count++;
            }
        }
        return count;
    }

    /** 把列表的编号记录到 key 下（之后不再算作新的）。 */
    public static void saveData(Context context, List<?> items, String key) {
        Set<String> seen = UserPreference.getUserPreference().getPrefStringSet(context, key);
        if (seen == null) {
            seen = new HashSet<>();
        }
        for (Object item : items) {
            seen.add(itemKey(item));
        }
        // Keys only accumulate; nothing in this class removes one.
        UserPreference.getUserPreference().putPrefStringSet(context, key, seen);
    }

    /** 优惠券按券号，消息和礼包按编号。 */
    private static String itemKey(Object item) {
        if (item instanceof CouponItem) {
            return ((CouponItem) item).num;
        }
        if (item instanceof AccountMsgInfo) {
            return String.valueOf(((AccountMsgInfo) item).id);
        }
        if (item instanceof PackageResultInfo.DataBean.ReceivedlistBean) {
            return String.valueOf(((PackageResultInfo.DataBean.ReceivedlistBean) item).id);
        }
        // Any other type falls back to String.valueOf, so its text must stay the same across runs
        // for the count to hold.
        return String.valueOf(item);
    }
}
