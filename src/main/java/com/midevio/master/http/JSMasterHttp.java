package com.midevio.master.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Endpoint table. Most fields are public and mutable, and the derived URLs are built once from
 * BASE_URL when the class loads, so changing BASE_URL later does not update them. BASE_URL is the
 * setting jsmaster.url, the bug report address the setting jsmaster.log.url and the sensitive-word
 * filter address the setting jsmaster.sensitive.url (Java system properties), read at that moment.
 */
public class JSMasterHttp {
    public static Boolean isDebug = true;
    public static String BASE_URL = System.getProperty("jsmaster.url", "https://api.sdk-platform.example/");

    public static String URL_LOGIN_VERIFY = BASE_URL + "user/combineLogin";
    public static String URL_DEVICEID = BASE_URL + "sdk/makeDeviceUniqueId";
    public static String URL_ACTIVE_GAME = BASE_URL + "report/deviceActive";
    public static String URL_ENTER_DATA = BASE_URL + "report/enterGame";
    public static String URL_REPORT_DATA = BASE_URL + "ReportRole/push";
    public static final String URL_TEST_LOGIN = BASE_URL + "user/login";
    public static final String URL_PAY = BASE_URL + "pay/combineOrder";
    public static String URL_YSDK_PAY = BASE_URL + "CombinePayNotify/yyb";
    public static String URL_UPDATE_GAME = BASE_URL + "CustomApi/getItem?api_code=forceUpdate";
    public static String URL_COMMIT_LOG = System.getProperty("jsmaster.log.url", "https://api.bug-report.example/sdk/bugs");
    public static String URL_HUAWEI_PAY = "https://api.sdk-platform.example/CombinePayNotify/huawei";
    public static String URL_VIVO_BUDAN = BASE_URL + "CombineCollective/queryMissOrderResult";
    public static String URL_SENSITIVE = System.getProperty("jsmaster.sensitive.url", "http://192.168.120.50:9996/sensitiveword/v1/replace");
    public static String NEW_URL = "NEW_URL";
    public static Map<String,String> urlMap = new HashMap<String, String>();
    public static String URL_SWITCH_PAY = BASE_URL + "api/sdk.php?";
    public static String URL_OFFICIAL = BASE_URL + "pay.php?";
    public static String FLOAT_URL = BASE_URL + "api/sdk.php?";
    public static String URL_FLOAT = BASE_URL + "h5/nav.php?";
    /**
     * Relative path; it is combined with the entries of urlList() by the ad task.
     */
    public static String URL_AD_PAY_NEW = "rewardAd/order";
    public static String URL_HONOR_BUDAN = BASE_URL + "CombinePayNotify/honor";
    /**
     * Relative path like URL_AD_PAY_NEW, joined to the bases of urlList() by the ad task.
     */
    public static String URL_AD_NOTIFY_NEW = "h5/api.php?m=RewardAd&c=Index&a=sdkNotify";
    public static String AD_REPORT = BASE_URL + "RewardAd/report";

    /**
     * Returns a new list on every call, holding BASE_URL three times as the bases to try.
     */
    public static ArrayList<String> urlList(){
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(BASE_URL);
        urlList.add(BASE_URL);
        urlList.add(BASE_URL);
        return urlList;
    }
    
    public static Boolean getIsDebug(){
        return isDebug;
    }

    public static void setIsDebug(Boolean debug) {
        isDebug = debug;
    }

    public static String getUrlLoginVerify() {
        return URL_LOGIN_VERIFY;
    }

    public static String getUrlPay() {
        return URL_PAY;
    }

}
