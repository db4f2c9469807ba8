/*
 * Resolves a per-device unique id from three sources in order: the value cached in AppPreference
 * under JSUNIQUEID, a hidden .jsunique file at the external storage root, and finally a POST to
 * the device-id endpoint. An id issued by the server is written back to both the preference and
 * the file, so later calls are served from the cache. The file can also supply the id again when
 * the preference store has been emptied. Storage is touched only when write permission is granted
 * and external storage is mounted; otherwise the lookup goes straight to the network. File writes
 * and the asynchronous file read run on AsyncTask's shared executor.
 */
package com.midevio.master.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.http.JSMasterAsyTask;
import com.midevio.master.http.JSMasterHttp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSUniqueIDUtil {

    /**
     * Delivers the id through the callback. When the file branch is taken, the callback runs on a
     * background thread, and an empty file read falls through to the network request from that
     * same thread.
     */
    public static void getUniqueId(final Context context, final JSMasterCallBack<String> callBack) {
        String uniqueid = AppPreference.getInstance(context).getString("JSUNIQUEID", "");
        if (TextUtils.isEmpty(uniqueid)) {
            // If either check fails, the file can be neither read nor written, so the server is
            // asked directly.
            if (!verifyStoragePermissions(context) || TextUtils.isEmpty(getSDPath())) {
                Log.d("TAG", "requestUniqueId");
                requestUniqueId(context, callBack);
            } else {
                readFile(getSDPath() + File.separator + ".jsunique", new JSMasterCallBack<String>() {
                    @Override
                    public void onSuccess(String uid) {
                        Log.d("TAG", "read result: " + uid);
                        if (!TextUtils.isEmpty(uid)) {
                            // Copying the file value into the preference lets the next call return
                            // from the cache without disk access.
                            AppPreference.getInstance(context).putString("JSUNIQUEID", uid);
                            callBack.onSuccess(uid);
                        } else {
                            requestUniqueId(context, callBack);
                        }
                    }

                    @Override
                    public void onFailed(JSMasterErrorInfo errorInfo) {
                        callBack.onFailed(errorInfo);
                    }
                });
            }
        } else {
            Log.e(LogUtil.TAG, "uniqueid:" + uniqueid);
            callBack.onSuccess(uniqueid);
        }
    }

    /**
     * Posts an empty parameter map and expects a body whose code is 1 and whose data.unique_id
     * holds the id. Malformed JSON or a missing key ends in onFailed, and so does a cancelled
     * request.
     */
    private static void requestUniqueId(final Context context, final JSMasterCallBack<String> callBack) {
        HashMap<String, Object> params = new HashMap<>();
        JSMasterAsyTask.newInstance().doPost(JSMasterHttp.URL_DEVICEID, params, new JSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag", "responses---:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("code").equals("1")) {
                        Log.e("tag", "response:" + response);
                        AppPreference.getInstance(context).putString("JSUNIQUEID", json.getJSONObject("data").getString("unique_id"));
                        String path = getSDPath();
                        if (verifyStoragePermissions(context) && !TextUtils.isEmpty(path)) {
                            // writeFile only schedules the write, so the onSuccess below can run
                            // before the file exists.
                            writeFile(path + File.separator + ".jsunique", json.getJSONObject("data").getString("unique_id"));
                        }
                        callBack.onSuccess(json.getJSONObject("data").getString("unique_id"));
                    } else {
                        // A code other than 1 still reports success, with a local id made of a
                        // fixed prefix and the current milliseconds. This id is stored nowhere, so
                        // the next call asks the server again.
                        callBack.onSuccess("demogames_" + System.currentTimeMillis());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onFailed(new JSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                }
            }

            @Override
            public void onCancel() {
                Log.e(LogUtil.TAG, "request device id fail");
                callBack.onFailed(new JSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
            }
        });
    }

    /**
     * Synchronous variant that never contacts the server and reads the file on the calling thread.
     * It returns an empty string when neither the preference nor the file holds a value, and a
     * value found in the file is not copied into the preference.
     */
    public static String getUniqueId(Context context) {
        String uniqueid = AppPreference.getInstance(context).getString("JSUNIQUEID", "");
        Log.e("deviceId", "4444444444deviceId=" + uniqueid);
        if (TextUtils.isEmpty(uniqueid)) {
            if (verifyStoragePermissions(context) && !TextUtils.isEmpty(getSDPath())) {
                uniqueid = readFile(getSDPath() + File.separator + ".jsunique");
                Log.e("deviceId", "555555555555555deviceId=" + uniqueid);
            }
        }
        return uniqueid;
    }

    /**
     * Returns the external storage root only while its state is MEDIA_MOUNTED, otherwise an empty
     * string, which callers treat as storage being unavailable.
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        if (sdDir == null) {
            return "";
        } else {
            try {
                return sdDir.toString();
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Only checks the grant; nothing here asks the user for the permission.
     */
    public static boolean verifyStoragePermissions(Context context) {
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On a background thread, creates any missing parent directories and the file, then replaces
     * the whole file with the UTF-8 bytes of content. The true result is returned as soon as the
     * task is queued and says nothing about whether the write succeeded, since failures are only
     * printed.
     */
    public static boolean writeFile(final String path, final String content) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                File fileparent = new File(file.getParent());

                if (!fileparent.exists()) {
                    fileparent.mkdirs();
                }
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                BufferedOutputStream out = null;
                try {
                    out = new BufferedOutputStream(new FileOutputStream(file));

                    out.write(content.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        return true;
    }

    /**
     * Returns an empty string when the path does not name an existing regular file. Bytes are read
     * in 1024-byte chunks, and a read error returns whatever text was gathered before it.
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            StringBuilder sb = new StringBuilder();

            BufferedInputStream in = null;
            try {
                int len;
                in = new BufferedInputStream(new FileInputStream(file));
                byte[] temp = new byte[1024];
                while ((len = in.read(temp)) > 0) {
                    sb.append(new String(temp, 0, len));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null)
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Runs the blocking reader off the caller's thread and always reports through onSuccess,
     * passing an empty string for a missing file, so callers test for emptiness rather than wait
     * for onFailed.
     */
    private static void readFile(final String path, final JSMasterCallBack<String> callBack) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(readFile(path));
            }
        });
    }
}
