/*
 * Offers an app update, downloads the package from a URL on a background thread while showing
 * progress, then hands the saved file to the system installer. All views are looked up by resource
 * name at run time. The caller sets the update type and the file URL before the user taps update.
 * Progress and completion are posted back to the UI thread, and a finished download is kept in a
 * field so a later tap installs it again without downloading. A forced update hides the close
 * button and makes the dialog non-cancelable.
 */
package com.midevio.master.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midevio.master.utils.AppPreference;
import com.midevio.master.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 更新框: 下载新包 (显示进度) 后交给系统安装. 强制更新 (updateType 2) 时不能关闭
 */
public class JSMasterUPdateDialog extends Dialog {
    /**
     * Only this value means a forced update; every other update type is treated as optional.
     */
    public static final int TYPE_FORCE = 2;
    private final Activity activity;
    private final ProgressBar probar;
    private final TextView tvHint;
    private final TextView tvProbar;
    private final TextView tvSize;
    private final TextView tvStart;
    private final View btUpdate;
    private final View close;
    /**
     * Must be set before the update button is tapped; the download reads it on the worker thread.
     */
    private String fileUrl;
    /**
     * Null until a download succeeds; set on the UI thread, after which tapping update installs
     * instead of downloading.
     */
    private File apkFile;

    public JSMasterUPdateDialog(Activity activity) {
        // Resources are found by name, and res returns 0 when a name is missing, so missing style
        // or view ids make the lookups below fail.
        super(activity, res(activity, "updata_dialog", "style"));
        this.activity = activity;
        setContentView(res(activity, "csgame_update_dialog", "layout"));
        probar = (ProgressBar) findViewById(res(activity, "fm_update_probar", "id"));
        tvHint = (TextView) findViewById(res(activity, "tv_update_hint", "id"));
        tvProbar = (TextView) findViewById(res(activity, "tv_update_probar", "id"));
        tvSize = (TextView) findViewById(res(activity, "tv_update_size", "id"));
        tvStart = (TextView) findViewById(res(activity, "tv_update_start", "id"));
        btUpdate = findViewById(res(activity, "bt_update", "id"));
        close = findViewById(res(activity, "cs_close", "id"));
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Call before showing the dialog; it sets cancelability, close button visibility and the hint
     * text together.
     */
    public void setUpdateType(int updateType) {
        boolean force = updateType == TYPE_FORCE;
        setCancelable(!force);
        close.setVisibility(force ? View.GONE : View.VISIBLE);
        tvHint.setText(force ? "当前版本过低，请更新后继续游戏" : "发现新版本，建议立即更新");
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    private void startUpdate() {
        if (apkFile != null) {
            install(apkFile);
            return;
        }
        // Disabling the button while a download runs stops a second tap from starting a parallel
        // download into the same file.
        btUpdate.setEnabled(false);
        setState("下载中", "csgame_update_stop");
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        // Falls back to the internal cache directory when external app storage is unavailable; the
        // file name is fixed, so each download overwrites the last.
        File dir = activity.getExternalFilesDir(null) != null ? activity.getExternalFilesDir(null) : activity.getCacheDir();
        final File file = new File(dir, "update.apk");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(fileUrl).openConnection();
            conn.setConnectTimeout(15000);
            // Content length is -1 when the server does not send it; showProgress then reports 0%
            // and a total of 0.00M.
            final int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                // A progress update is posted for every chunk read, up to 8192 bytes each.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                    done += len;
                    showProgress(done, total);
                }
            } finally {
                out.close();
                in.close();
            }
            // The saved path is recorded in preferences under updataFile only after the copy
            // completes without error.
            AppPreference.getInstance(activity).putString("updataFile", file.getAbsolutePath());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    apkFile = file;
                    setState("下载完成", "csgame_update_start");
                    btUpdate.setEnabled(true);
                    install(file);
                }
            });
        } catch (Exception e) {
            LogUtil.e("下载更新包失败:" + e);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setState("下载失败，请重试", "csgame_update_start");
                    btUpdate.setEnabled(true);
                }
            });
        }
    }

    /**
     * Worked example: done 5,242,880 of total 10,485,760 gives 50 and shows 5.00M/10.00M, since
     * 1048576 bytes make one megabyte.
     */
    private void showProgress(final long done, final int total) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                probar.setProgress(percent);
                tvProbar.setText(percent + "%");
                tvSize.setText(String.format(Locale.US, "%.2fM/%.2fM", done / 1048576f, Math.max(total, 0) / 1048576f));
            }
        });
    }

    /**
     * The drawable is looked up by name, and the name pairs with the text, e.g. the stop image
     * while downloading and the start image otherwise.
     */
    private void setState(String text, String drawable) {
        tvStart.setText(text);
        tvStart.setBackgroundResource(res(activity, drawable, "drawable"));
    }

    private void install(File file) {
        // 以 file:// 地址交给系统安装器
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Returns 0 when no resource of that name and type exists in the app package.
     */
    private static int res(Activity activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
