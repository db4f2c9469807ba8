/*
 * Saves the arguments of a pay call into a private SharedPreferences file named after a method
 * name and reads them back into a MasterCpPayData. Each name gets its own file, so saving under
 * one name leaves the others untouched, while saving again under the same name overwrites the
 * earlier values. PayDialog, for example, reads the file named "doPayBySDK".
 */
package com.lib.jsmaster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.midevio.master.entity.pay.JSMasterCpPayInfo;
import com.midevio.master.utils.LogUtil;

//存入支付传入参数
public class SavePayDataUtil {
    //根据接口名称在调用方法前保留数据
    public static void savePayData(Context context, String methodName, int count, JSMasterCpPayInfo payData) {
        // A null or empty name shows a toast and stores nothing.
        if (TextUtils.isEmpty(methodName)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // MODE_PRIVATE keeps the file to this app.
        SharedPreferences.Editor edit = context.getSharedPreferences(methodName, Context.MODE_PRIVATE).edit();
        edit.putString("method", methodName);
        // payData and its getCpUserInfo result are dereferenced directly, so neither may be null.
        edit.putString("roleName", payData.getCpUserInfo().getRoleName());
        edit.putString("roleId", payData.getCpUserInfo().getRoleId());
        // count is the caller's call count; the product quantity from payData.getCount goes under
        // productCount.
        edit.putInt("count", count);
        edit.putString("userName", payData.getCpUserInfo().getUserName());
        edit.putString("gameLevel", payData.getCpUserInfo().getGameLevel());
        edit.putString("vipLevel", payData.getCpUserInfo().getVipLevel());
        edit.putString("balance", payData.getCpUserInfo().getBalance());
        edit.putString("developerUrl", payData.getDeveloperUrl());
        edit.putString("amount", payData.getAmount());
        // ratio and the two counts are stored as ints; every other field is a string.
        edit.putInt("ratio", payData.getRatio());
        edit.putString("productName", payData.getProductName());
        edit.putString("productId", payData.getProductId());
        edit.putString("appName", payData.getAppName());
        edit.putString("zoneId", payData.getZoneId());
        edit.putString("zoneName", payData.getZoneName());
        edit.putString("terminalId", payData.getTerminalId());
        edit.putString("productNameNoCount", payData.getProductNameNoCount());
        edit.putInt("productCount", payData.getCount());
        edit.putString("extraData", payData.getExtraData());
        // commit writes synchronously and returns whether the write succeeded.
        edit.commit();
        LogUtil.e("提交数据成功：" + edit.commit());
    }

    /**
     * Missing strings read as null and missing ints as -1. tradeId is never written by
     * savePayData, so it stays null unless stored elsewhere.
     */
    public static MasterCpPayData getPayData(Context context, String methodName) {
        // Returns null for a null or empty name, after the toast.
        if (TextUtils.isEmpty(methodName)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
            return null;
        }
        MasterCpPayData data = new MasterCpPayData();
        // A name never saved opens an empty file, so every field gets its default.
        SharedPreferences preferences = context.getSharedPreferences(methodName, Context.MODE_PRIVATE);
        // "method" holds the same name used to pick the file.
        data.setMethod(preferences.getString("method", null));
        data.setVipLevel(preferences.getString("vipLevel", null));
        data.setAmount(preferences.getString("amount", null));
        data.setAppName(preferences.getString("appName", null));
        data.setBalance(preferences.getString("balance", null));
        data.setZoneName(preferences.getString("zoneName", null));
        data.setZoneId(preferences.getString("zoneId", null));
        data.setTradeId(preferences.getString("tradeId", null));
        data.setUserName(preferences.getString("userName", null));
        data.setTerminalId(preferences.getString("terminalId", null));
        data.setRoleName(preferences.getString("roleName", null));
        data.setRoleId(preferences.getString("roleId", null));
        data.setRatio(preferences.getInt("ratio", -1));
        data.setProductName(preferences.getString("productName", null));
        data.setProductId(preferences.getString("productId", null));
        data.setExtraData(preferences.getString("extraData", null));
        data.setDeveloperUrl(preferences.getString("developerUrl", null));
        data.setAppName(preferences.getString("appName", null));
        // Here "count" is the saved call count; the product quantity comes back through
        // setProductCount.
        data.setCount(preferences.getInt("count", -1));
        data.setGameLevel(preferences.getString("gameLevel", null));
        data.setProductNameNoCount(preferences.getString("productNameNoCount", null));
        data.setProductCount(preferences.getInt("productCount", -1));
        // Logs the whole record through its toString.
        LogUtil.e("支付提取数据：" + data.toString());
        return data;
    }
}
