/*
 * Saves a snapshot of a submitted player profile to a private SharedPreferences file and reads it
 * back. The file name joins the method name and the call count, so method "submitUserInfo" with
 * count 3 is written to "submitUserInfo3". getSaveData must be given that same joined string to
 * read the snapshot back. Both methods show a Toast and stop when the name is null or empty.
 */
package com.lib.jsmaster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.midevio.master.contacts.JSMasterGameAction;
import com.midevio.master.entity.JSMasterConfig;
import com.midevio.master.entity.user.JSMasterPlatformSubUserInfo;
import com.midevio.master.utils.LogUtil;

public class SharedPreferencesUtil {
    // 存储
    public static void saveData(Context context, String method, int count, JSMasterGameAction action, JSMasterPlatformSubUserInfo userInfo) {
        // Only the method name is checked; a negative or zero count still gives a valid file name
        // such as "submitUserInfo0".
        if (TextUtils.isEmpty(method)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // Calling again with the same method and count reuses the same file and overwrites each
        // key below.
        SharedPreferences sp = context.getSharedPreferences(method + count, Context.MODE_PRIVATE);
        //获取编辑器
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("method", method);
        // action and userInfo are dereferenced without checks, so passing null for either throws a
        // NullPointerException before anything is stored.
        editor.putString("action", action.toString());
        editor.putInt("count", count);
        editor.putInt("professionId", userInfo.getProfessionId());
        editor.putString("profession", userInfo.getProfession());
        editor.putString("guildName", userInfo.getGuildName());
        editor.putInt("guildId", userInfo.getGuildId());
        editor.putInt("guildTitleId", userInfo.getGuildTitleId());
        editor.putString("guildTitleName", userInfo.getGuildTitleName());
        editor.putString("gender", userInfo.getGender());
        editor.putString("userName", userInfo.getUserName());
        editor.putString("roleName", userInfo.getRoleName());
        editor.putString("roleId", userInfo.getRoleId());
        editor.putString("gameLevel", userInfo.getGameLevel());
        editor.putString("zoneId", userInfo.getZoneId());
        editor.putString("zoneName", userInfo.getZoneName());
        editor.putLong("roleCTime", userInfo.getRoleCTime());
        editor.putString("vipLevel", userInfo.getVipLevel());
        // The friend list is stored as the single string built by the user info object, not as
        // separate entries.
        editor.putString("friend", userInfo.buildQihoo360FriendList());
        // Screen orientation and debug flag come from a freshly constructed JSMasterConfig, not
        // from the arguments, so every snapshot records the config state at save time.
        editor.putBoolean("screen", new JSMasterConfig().isLandscape());
        editor.putBoolean("debug", new JSMasterConfig().isDebug());
        //提交数据存入到xml文件中
        editor.commit();
        LogUtil.e("提交数据成功：" + editor.commit());
    }

    // 取值
    public static JSMasterSaveData getSaveData(Context context, String methodCount) {
        // Returns null here, so callers that build the name themselves must pass a non-empty
        // string before dereferencing the result.
        if (TextUtils.isEmpty(methodCount)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
            return null;
        }
        JSMasterSaveData data = new JSMasterSaveData();
        // If nothing was ever saved under this name, each getter below falls back to its default:
        // -1 for the numeric fields, null for strings and true for both flags.
        SharedPreferences sp = context.getSharedPreferences(methodCount, Context.MODE_PRIVATE);
        data.setAction(sp.getString("action", null));
        data.setCount(sp.getInt("count", -1));
        data.setProfessionId(sp.getInt("professionId", -1));
        data.setProfession(sp.getString("profession", null));
        data.setGuildName(sp.getString("guildName", null));
        data.setGuildId(sp.getInt("guildId", -1));
        data.setGuildTitleId(sp.getInt("guildTitleId", -1));
        data.setGuildTitleName(sp.getString("guildTitleName", null));
        data.setGender(sp.getString("gender", null));
        data.setUserName(sp.getString("userName", null));
        data.setRoleName(sp.getString("roleName", null));
        data.setRoleCTime(sp.getLong("roleCTime", -1));
        data.setRoleId(sp.getString("roleId", null));
        data.setGameLevel(sp.getString("gameLevel", null));
        data.setZoneId(sp.getString("zoneId", null));
        data.setZoneName(sp.getString("zoneName", null));
        data.setVipLevel(sp.getString("vipLevel", null));
        data.setFriend(sp.getString("friend", null));
        data.setMethod(sp.getString("method", null));
        // Because the flag defaults are true, a missing snapshot reads back as landscape and
        // debug.
        data.setScreen(sp.getBoolean("screen", true));
        data.setDebug(sp.getBoolean("debug", true));
        LogUtil.e("提取数据：" + data.toString());
        return data;
    }
}
