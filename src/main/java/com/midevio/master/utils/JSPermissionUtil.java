/*
 * Runs Android runtime permission requests for an SDK and reports activation data once the
 * permission step is settled. A static list of permission groups is walked once per process by two
 * static cursors to find permissions that are not granted. Stored preferences, the channel and
 * config properties then decide whether to request them in one batch, to skip them, or to fall
 * back to kuaishouReqPermission, which asks for phone state and storage separately. Results have
 * to be passed into onRequestPermissionsResult. It records refusals in preferences, reports
 * activation, fires the stored callback and dismisses the explanatory dialogs. All state is
 * static, and initPermission has to set mActivity and mChannel before the other paths read them.
 */
package com.midevio.master.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.lib.jsmaster.sdk.SharedPreferenceUtil;
import com.midevio.master.callback.JSPermissionCallBack;
import com.midevio.master.widget.JSMasterPermissionSyncDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * types:动态权限申请
 */
public class JSPermissionUtil {
    public static final String TAG = "JSPermUtil";
    /**
     * Ordered groups of permissions that initPermission walks. The static block adds STORAGE and
     * then PHONE, and addPermissionGroup can append more on API 23 and above.
     */
    private static ArrayList<String[]> permissionGroups = new ArrayList<String[]>();
    /**
     * Stays null until an initPermission call gets past both the accredit check and the SDK check.
     * kuaishouReqPermission, the preference writes in onRequestPermissionsResult, openAppDetails
     * and initMiuiPermission all dereference it.
     */
    private static Activity mActivity = null;
    private static boolean inited = false;
    /**
     * Both overloads share these cursors and nothing resets them, so only the first walk in a
     * process finds permissions to request.
     */
    private static int groupIndex = 0;
    private static int permissionIndex = 0;
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    /**
     * Created once and reused. Later calls to openAppDetails build a new message but keep showing
     * the first dialog instance.
     */
    private static AlertDialog openAppDetDialog = null;
    /**
     * When false, neither overload requests anything and onRequestPermissionsResult returns at
     * once.
     */
    public static boolean isOpenAccredit = true;
    public static boolean isStorePermission = false;
    private static String mChannel;
    /**
     * requestPermission's posted runnable sets these two dialogs, and onRequestPermissionsResult
     * dismisses them. Each field holds only the most recent dialog, so an earlier instance is no
     * longer reachable.
     */
    private static JSMasterPermissionSyncDialog rwExternalStorageDialog;
    private static JSMasterPermissionSyncDialog readPhoneStateDialog;
    /**
     * Only the three-argument overload assigns this. The two-argument overload leaves any earlier
     * callback in place, and the result handler can still fire it.
     */
    private static JSPermissionCallBack mPermissionCallBack;

    /**
     * Private request codes that let onRequestPermissionsResult tell single-permission requests
     * apart from the batch request, which uses 1001.
     */
    private static final int WRITER_READ_EXTERNAL_STORAGE_CODE = 10289;
    private static final int READ_PHONE_STATE_CODE = 10288;

    // 组带申请权限列表
    static {
        // Static initializers run once per class load, so this flag only guards against re-entry
        // inside the same block.
        if (!inited) {
            permissionGroups.add(JSPermissionGroup.STORAGE);
            permissionGroups.add(JSPermissionGroup.PHONE);
            inited = true;
        }
    }

    /**
     * 初始化参数
     *
     * @param activity
     */
    public static void initPermission(final Activity activity, String channel) {
        LogUtil.d("isOpenAccredit:" + isOpenAccredit);
        // With accrediting off, activation is reported unless the channel is 93wgames, and nothing
        // else happens. mChannel and mActivity stay unset.
        if (!isOpenAccredit) {
            Log.i("mengwan libMaster", "请求初始化激活数据 not open accredit");
            if(!"93wgames".equals(channel)){
                DataAnalysis.initActivation(activity, channel, false);
            }
            return;
        }

        mChannel = channel;
        mActivity = activity;
        // Below API 23 permissions are granted at install time, so only activation is reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.i("mengwan libMaster", "请求初始化激活数据 < 23");
            if(!"93wgames".equals(channel)){
                DataAnalysis.initActivation(activity, mChannel, false);
            }
            return;
        }
        ArrayList<String> notGranted = new ArrayList<String>();
        // groupIndex and permissionIndex are static cursors that this loop advances, so every
        // permission is visited at most once per process. A second call starts past the end and
        // finds nothing; that is why it reaches the final else branch and never requests again.
        for (int i = groupIndex; i < permissionGroups.size(); i++) {
            String[] arrayGroup = permissionGroups.get(i);
            // The inner loop starts at permissionIndex, so a group that was left part-way resumes at
            // the same element. permissionIndex wraps to 0 and groupIndex advances once the last
            // element of a group is passed. With a two-element group: after j=0 permissionIndex is
            // 1, and after j=1 permissionIndex becomes 2, so it resets to 0 and groupIndex becomes 1.
            for (int j = permissionIndex; j < arrayGroup.length; j++) {
                permissionIndex++;
                if (permissionIndex >= arrayGroup.length) {
                    groupIndex++;
                    permissionIndex = 0;
                }
                //将没有申请过的权限放在当前申请的存放list中
                if (!checkPermission(activity, arrayGroup[j])) {
                    notGranted.add(arrayGroup[j]);
                }
            }
        }
        // Copies the list into an array in the same order. An empty array means everything was
        // granted or the cursors had already passed the end.
        String[] permissions = new String[notGranted.toArray().length];
        for (int i = 0; i < notGranted.toArray().length; i++) {
            permissions[i] = notGranted.get(i);
        }
        if(permissions.length>0){
            LogUtil.d("拒绝授权:"+SharedPreferenceUtil.getPreference(activity, "cs_is_permission_reject", false));
            // The casts assume these keys were stored as Boolean and String. The defaults apply
            // when a key is missing, so storage_permission reads as "0" when never saved.
            boolean isPermissionReject = (Boolean) SharedPreferenceUtil.getPreference(activity, "cs_is_permission_reject", false);
            String storagePermission= (String) SharedPreferenceUtil.getPreference(activity,"storage_permission","0");
            boolean isPermissionNotFirst = (Boolean) SharedPreferenceUtil.getPreference(activity, "cs_is_permission_not_frist", false);
            // The 93wgames path skips the request for any of three reasons. The first is a prior
            // launch combined with storage_permission equal to "0". The second is the taptap or
            // kuaishou sub-channel. The third is clz_perm set to "1" or "2". On a first launch,
            // isPermissionNotFirst is false, so the first rule cannot apply even though
            // storage_permission defaults to "0".
            if ("93wgames".equals(channel)) {
                boolean skipRequest = false;
                if(isPermissionNotFirst&&!TextUtils.isEmpty(storagePermission)&&storagePermission.equals("0")){
                    skipRequest = true;
                }
                if(!skipRequest){
                    if("taptap".equals(ConfigUtil.getSubChannel(activity))
                            ||"kuaishou".equals(ConfigUtil.getSubChannel(activity))){
                        skipRequest = true;
                    }
                }
                if(!skipRequest){
                    String clzPerm = ConfigUtil.getSdkProperty(activity, "clz_perm");
                    skipRequest = "1".equals(clzPerm) || "2".equals(clzPerm);
                }
                if (skipRequest) {
                    LogUtil.d("不申请权限2");
                    // When skipping, the separate requests run only for the kuaishou sub-channel
                    // or when clz_perm is "2". With clz_perm "1", for example, nothing is
                    // requested at all.
                    if ("kuaishou".equals(ConfigUtil.getSubChannel(activity)) || "2".equals(ConfigUtil.getSdkProperty(activity, "clz_perm"))) {
                        kuaishouReqPermission();
                    }
                } else {
                    LogUtil.d("requestPermission第2次");
                    // This is saved before the request is made, so the next process launch on this
                    // channel takes the skip path above while storage_permission stays "0".
                    SharedPreferenceUtil.savePreference(activity,"cs_is_permission_not_frist",true);
                    requestPermission(activity, permissions, 1001);
                }
            } else {

                // Other channels skip once case 1001 has saved a refusal in
                // cs_is_permission_reject, or when clz_perm is "1" or "2".
                boolean skipRequest = isPermissionReject;
                if(!isPermissionReject){
                    String clzPerm = ConfigUtil.getSdkProperty(activity, "clz_perm");
                    skipRequest = "1".equals(clzPerm) || "2".equals(clzPerm);
                }
                if (skipRequest) {
                    LogUtil.d("不申请权限1");
                    if ("kuaishou".equals(ConfigUtil.getSubChannel(activity)) || "2".equals(ConfigUtil.getSdkProperty(activity, "clz_perm"))) {
                        kuaishouReqPermission();
                    }

                } else {
                    LogUtil.d("requestPermission第一次");

                    requestPermission(activity, permissions, 1001);
                }
            }
        }else {
            // Reached when nothing is missing. It also runs on any later call in the process,
            // because the exhausted cursors produce an empty list.
            AppPreference.getInstance(activity).putBoolean("brearcatinited", true);
            Log.i("mengwan libMaster", "请求初始化激活数据 > 23");
            if(!"93wgames".equals(channel)){
                DataAnalysis.initActivation(activity, mChannel, false);
            }
        }
    }

    /**
     * This works the same way as the two-argument overload, but it also stores the callback, which
     * onRequestPermissionsResult fires later. The callback must not be null here: the early
     * returns call it directly, as do the all-granted branch and the skip branch of the 93wgames
     * channel when kuaishouReqPermission requests nothing.
     */
    public static void initPermission(final Activity activity, String channel, JSPermissionCallBack permissionCallBack) {
        LogUtil.d("isOpenAccredit:" + isOpenAccredit);
        // The callback is stored before anything else, so the result handler can fire it even when
        // this call returns early.
        mPermissionCallBack = permissionCallBack;
        if (!isOpenAccredit) {
            Log.i("mengwan libMaster", "请求初始化激活数据 not open accredit");
            if(!"93wgames".equals(channel)){
                DataAnalysis.initActivation(activity, channel, false);
            }
            permissionCallBack.onPermission();
            return;
        }

        mChannel = channel;
        mActivity = activity;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.i("mengwan libMaster", "请求初始化激活数据 < 23");
            if(!"93wgames".equals(channel)){
                DataAnalysis.initActivation(activity, mChannel, false);
            }
            permissionCallBack.onPermission();
            return;
        }
        ArrayList<String> notGranted = new ArrayList<String>();
        for (int i = groupIndex; i < permissionGroups.size(); i++) {
            String[] arrayGroup = permissionGroups.get(i);
            for (int j = permissionIndex; j < arrayGroup.length; j++) {
                permissionIndex++;
                if (permissionIndex >= arrayGroup.length) {
                    groupIndex++;
                    permissionIndex = 0;
                }
                //将没有申请过的权限放在当前申请的存放list中
                if (!checkPermission(activity, arrayGroup[j])) {
                    notGranted.add(arrayGroup[j]);
                }
            }
        }
        String[] permissions = new String[notGranted.toArray().length];
        for (int i = 0; i < notGranted.toArray().length; i++) {
            permissions[i] = notGranted.get(i);
        }
        if(permissions.length>0){
            LogUtil.d("拒绝授权:"+SharedPreferenceUtil.getPreference(activity, "cs_is_permission_reject", false));
            boolean isPermissionReject = (Boolean) SharedPreferenceUtil.getPreference(activity, "cs_is_permission_reject", false);
            String storagePermission= (String) SharedPreferenceUtil.getPreference(activity,"storage_permission","0");
            boolean isPermissionNotFirst = (Boolean) SharedPreferenceUtil.getPreference(activity, "cs_is_permission_not_frist", false);
            if ("93wgames".equals(channel)) {
                boolean skipRequest = false;
                if(isPermissionNotFirst&&!TextUtils.isEmpty(storagePermission)&&storagePermission.equals("0")){
                    skipRequest = true;
                }
                if(!skipRequest){
                    if("taptap".equals(ConfigUtil.getSubChannel(activity))
                            ||"kuaishou".equals(ConfigUtil.getSubChannel(activity))){
                        skipRequest = true;
                    }
                }
                if(!skipRequest){
                    String clzPerm = ConfigUtil.getSdkProperty(activity, "clz_perm");
                    skipRequest = "1".equals(clzPerm) || "2".equals(clzPerm);
                }
                if (skipRequest) {
                    LogUtil.d("不申请权限2");
                    if ("kuaishou".equals(ConfigUtil.getSubChannel(activity)) || "2".equals(ConfigUtil.getSdkProperty(activity, "clz_perm"))) {
                        // When kuaishouReqPermission posts a request, the 10288 or 10289 result
                        // handler calls the callback instead of this line.
                        if (!kuaishouReqPermission()) {
                            permissionCallBack.onPermission();
                        }
                    } else {
                        // No request is made here, so the callback fires right away.
                        permissionCallBack.onPermission();
                    }
                } else {
                    LogUtil.d("requestPermission第2次");
                    SharedPreferenceUtil.savePreference(activity,"cs_is_permission_not_frist",true);
                    // The callback for this batch request fires later from case 1001 of
                    // onRequestPermissionsResult.
                    requestPermission(activity, permissions, 1001);
                }
            } else {

                boolean skipRequest = isPermissionReject;
                if(!isPermissionReject){
                    String clzPerm = ConfigUtil.getSdkProperty(activity, "clz_perm");
                    skipRequest = "1".equals(clzPerm) || "2".equals(clzPerm);
                }
                if (skipRequest) {
                    LogUtil.d("不申请权限1");
                    // Here the callback fires before kuaishouReqPermission runs. If that call then
                    // posts a request, its result handler calls the callback again.
                    permissionCallBack.onPermission();

                    if ("kuaishou".equals(ConfigUtil.getSubChannel(activity)) || "2".equals(ConfigUtil.getSdkProperty(activity, "clz_perm"))) {
                        kuaishouReqPermission();

                    }

                } else {
                    LogUtil.d("requestPermission第一次");
                    requestPermission(activity, permissions, 1001);
                }
            }
        }else {
            AppPreference.getInstance(activity).putBoolean("brearcatinited", true);
            Log.i("mengwan libMaster", "请求初始化激活数据 > 23");
            if(!"93wgames".equals(channel)){
                DataAnalysis.initActivation(activity, mChannel, false);
            }
            permissionCallBack.onPermission();
        }
    }

    /**
     * This reads mActivity, which is set only after the accredit and SDK checks in initPermission,
     * so it must not run before those checks. Returns whether it requested a permission.
     */
    private static boolean kuaishouReqPermission() {
        boolean requested = false;
        // This is the app's declared target SDK, not the device's API level.
        int targetSdkVersion = mActivity.getApplicationInfo().targetSdkVersion;
        // sdk>=23 添加逻辑，单独申请读取手机权限与存储权限
        if (targetSdkVersion >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // Phone state is requested when no earlier refusal was saved. After a refusal it is
            // requested only if mw_pop_permission is true.
            boolean refuseReadPhonePermission = (boolean) SharedPreferenceUtil.getPreference(mActivity, "mw_refuse_read_phone_permission", false);
            if (!refuseReadPhonePermission) {
                Log.e("JSPermUtil","mengw读取手机权限");
                requestPermission(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE},
                        READ_PHONE_STATE_CODE);
                requested = true;
            } else {
                boolean popPermission = (boolean) SharedPreferenceUtil.getPreference(mActivity, "mw_pop_permission", false);
                if (popPermission) {
                    Log.e("JSPermUtil","mengw读取手机权限");
                    requestPermission(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE},
                            READ_PHONE_STATE_CODE);
                    requested = true;
                }
            }

        }
        // Storage is asked here only after a saved refusal and with mw_pop_permission set.
        // Otherwise it is asked from the READ_PHONE_STATE_CODE result. When both blocks fire, two
        // requests are posted back to back.
        if (mActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            boolean refuseWritePermission = (boolean) SharedPreferenceUtil.getPreference(mActivity, "mw_refuse_write_permission", false);
            boolean popPermission = (boolean) SharedPreferenceUtil.getPreference(mActivity, "mw_pop_permission", false);
            if (refuseWritePermission && popPermission) {
                Log.e("JSPermUtil","mengw读写权限");
                requestPermission(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITER_READ_EXTERNAL_STORAGE_CODE);
                requested = true;
            }
        }
        return requested;
    }

    /**
     * 权限组添加权限
     *
     * @param groupPermission
     */
    public static void addPermissionGroup(String[] groupPermission) {
        // Groups added below API 23 are ignored. A group appended after a walk is still visited by
        // the next initPermission call, because groupIndex then points at it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            permissionGroups.add(groupPermission);
    }

    /**
     * 验证是否有此权限
     *
     * @param permission
     * @return
     */
    public static boolean checkPermission(Activity activity, String permission) {
        // ContextCompat answers for any API level, and below 23 it reports install-time grants.
        int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 开始提交请求权限
     *
     */
    public static void requestPermission(final Activity activity, final String[] permissions, final int requestCode) {
        LogUtil.d("requestPermission");
        // Posting to the main looper lets callers on any thread use this. The 1 ms delay makes the
        // request run after the current call returns.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);

                // 快手sdk>=23，弹框话术修改
                if ("kuaishou".equals(ConfigUtil.getSubChannel(activity)) || "2".equals(ConfigUtil.getSdkProperty(activity, "clz_perm"))) {
                    if(permissions.length==1&&permissions[0].equals(Manifest.permission.READ_PHONE_STATE)){
                        readPhoneStateDialog = new JSMasterPermissionSyncDialog(activity,"信息标识\n允许APP取设备ID，方便您找回丢失的账号密码，为您的游戏账号获得更安全的数据保障");
                        readPhoneStateDialog.show();
                    }
                    if (permissions.length >= 1 && permissions[0].contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        rwExternalStorageDialog = new JSMasterPermissionSyncDialog(activity, "储存空间\n用于访问您的储存空间，向您提供游戏资源缓存、下载游戏资源包等基础服务");
                        rwExternalStorageDialog.show();
                    }
                }
            }
        },1);
    }

    /**
     * 权限申请成功后的回调,手动添加
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        LogUtil.d("onRequestPermissionsResult");
        // No refusal is recorded and no callback fires while accrediting is off.
        if (!isOpenAccredit) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // Only the first two results are examined, and grantResults[i] belongs to
                // permissions[i]. Any entry that is not READ_PHONE_STATE is recorded as
                // mw_refuse_write_permission. For example, with permissions
                // {READ_EXTERNAL_STORAGE, READ_PHONE_STATE} and both refused, the write key and
                // the phone key are both set.
                if (grantResults.length > 0) {
                    //第一个权限的结果不为0, 说明权限请求失败
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        SharedPreferenceUtil.savePreference(activity, "cs_is_permission_reject", true);
                        // cs_is_permission_reject is written through the activity argument, while
                        // these keys go through mActivity, which initPermission must already have
                        // set.
                        SharedPreferenceUtil.savePreference(mActivity, Manifest.permission.READ_PHONE_STATE.equals(permissions[0])
                                ? "mw_refuse_read_phone_permission" : "mw_refuse_write_permission", true);
                    }
                    //第二个权限的结果不为0, 权限请求失败
                    if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        SharedPreferenceUtil.savePreference(activity, "cs_is_permission_reject", true);
                        SharedPreferenceUtil.savePreference(mActivity, Manifest.permission.READ_PHONE_STATE.equals(permissions[1])
                                ? "mw_refuse_read_phone_permission" : "mw_refuse_write_permission", true);
                    }
                }
                Log.i("mengwan libMaster", "请求授权完激活数据");
                // Activation is reported after the batch request whatever the user answered,
                // unless the channel is 93wgames.
                if(!"93wgames".equals(mChannel)){
                    DataAnalysis.initActivation(activity, mChannel, false);
                }

                if(mPermissionCallBack!=null){
                    mPermissionCallBack.onPermission();
                }
                if(rwExternalStorageDialog!=null){
                    rwExternalStorageDialog.dismiss();
                }
                if(readPhoneStateDialog!=null){
                    readPhoneStateDialog.dismiss();
                }
                break;
            // The callback fires whether storage was granted or refused.
            case WRITER_READ_EXTERNAL_STORAGE_CODE:

                // 兼容快手sdk>=23申请读取存储权限处理
                if (rwExternalStorageDialog != null) {
                    rwExternalStorageDialog.dismiss();
                }
                // An empty result array, which the platform can deliver when a request is
                // interrupted, records no refusal.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("JSPermUtil","mengw拒绝读写权限");
                    SharedPreferenceUtil.savePreference(mActivity, "mw_refuse_write_permission", true);
                }
                if (mPermissionCallBack != null) {
                    mPermissionCallBack.onPermission();
                }
                break;
            case READ_PHONE_STATE_CODE:

                if (readPhoneStateDialog != null) {
                    readPhoneStateDialog.dismiss();
                }
                if (grantResults.length > 0) {
                    // A refusal is saved so that kuaishouReqPermission later asks again only when
                    // mw_pop_permission is set.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Log.e("JSPermUtil","拒绝读取手机权限");
                        SharedPreferenceUtil.savePreference(mActivity, "mw_refuse_read_phone_permission",
                                true);
                        // After phone state is refused, storage is requested if it is missing,
                        // once: the case ends there.
                        if (ContextCompat.checkSelfPermission(mActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mActivity,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            Log.e("9377","9377读写权限-one---监听手机识别码后申请存储权限");
                            requestPermission(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, WRITER_READ_EXTERNAL_STORAGE_CODE);
                            break;
                        }
                    } else {
                        Log.e("tag", "===授权激活===");
                        // Records that phone state was granted through this flow.
                        SharedPreferenceUtil.savePreference(mActivity, "permission_active_game", true);
                    }
                }
                // This runs whatever the phone-state result was, including an empty result array,
                // so storage always follows the phone-state prompt when it is missing; when it is
                // not, the flow ends here and the callback is called.
                if (ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Log.e("9377","9377读写权限-one---监听手机识别码后申请存储权限");
                    requestPermission(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, WRITER_READ_EXTERNAL_STORAGE_CODE);
                } else if (mPermissionCallBack != null) {
                    mPermissionCallBack.onPermission();
                }

                break;
        }
    }

    /**
     * Shows a non-cancelable dialog whose positive button opens this app's system settings details
     * screen for manual granting. The negative button only closes the dialog. Needs mActivity.
     */
    private static void openAppDetails() {
        Log.i("mengwan libMaster", "openAppDetails");
        AlertDialog.Builder builder = new AlertDialog.Builder(JSPermissionUtil.mActivity);
        builder.setMessage(new DevicesUtil().getAppName(mActivity,
                mActivity.getPackageName()) + "需要访问 \"设备信息\" 和 \"外部存储器\",请到 \"应用信息 -> 权限\" 中授予！");
        builder.setPositiveButton("手动授权", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mActivity.startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    /**
     * 判断是否为小米系统
     * @return
     */
    private static boolean isMIUI() {
        // Returns false unless Build.MANUFACTURER equals a fixed string. It then reads build.prop
        // from the system root directory and returns true if any of the three keys is present. Any
        // read failure returns false.
        String manufacturer = Build.MANUFACTURER;
        Log.i("mengwan libMaster", "isMIUI" + manufacturer);
        if (manufacturer.equals("Xiaomi")) {
            Properties prop = new Properties();
            try {
                prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("mengwan libMaster", e.toString());
                return false;
            }
            return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } else {
            return false;
        }
    }

    private static boolean initMiuiPermission() {
        Log.i("mengwan libMaster", "initMiuiPermission");
        try {
            AppOpsManager appOpsManager = (AppOpsManager) mActivity.getSystemService(Context.APP_OPS_SERVICE);
            // Below KITKAT each operation counts as allowed. Only MODE_IGNORED counts as a denial,
            // so other modes, such as MODE_ERRORED, pass.
            int readPhoneStateOp = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? appOpsManager.checkOp(AppOpsManager.OPSTR_READ_PHONE_STATE, Binder.getCallingUid(), mActivity.getPackageName()) : AppOpsManager.MODE_ALLOWED);
            if (readPhoneStateOp == AppOpsManager.MODE_IGNORED) {
                return false;
            }
            // 判断存储权限是否被拒绝
            int readSDIOp = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? appOpsManager.checkOp(AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE, Binder.getCallingUid(), mActivity.getPackageName()) : AppOpsManager.MODE_ALLOWED);
            if (readSDIOp == AppOpsManager.MODE_IGNORED) {
                return false;
            }
            int writeSDIOp = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? appOpsManager.checkOp(AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE, Binder.getCallingUid(), mActivity.getPackageName()) : AppOpsManager.MODE_ALLOWED);
            return writeSDIOp != AppOpsManager.MODE_IGNORED;
        } catch (Exception e) {
            // Any failure, including a missing AppOpsManager or a null mActivity, is treated as
            // permitted.
            return true;
        }
    }

}
