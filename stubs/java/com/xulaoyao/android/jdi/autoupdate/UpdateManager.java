// Stand-in for the com.xulaoyao autoupdate library (a personal library, no registry artifact).
// check() fetches the update JSON {"versionCode": int, "versionName": "...", "apkUrl": "...",
// "description": "..."} from the given URL, and when its versionCode is above the app's, tells the
// user in a dialog and downloads the APK into the app's external Download folder (at once with
// autoDownload, else when the user asks); it installs nothing. The system property
// "autoupdate.host" (for example http://127.0.0.1:8080) replaces the scheme, host and port of the
// URL, so a run can point it at a local server.
package com.xulaoyao.android.jdi.autoupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.xulaoyao.ezdownloadmanager.DownloadStatusListener;
import com.xulaoyao.ezdownloadmanager.EzDownloadManager;
import com.xulaoyao.ezdownloadmanager.EzDownloadRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {

    private static final String TAG = "UpdateManager";

    private final WeakReference<Activity> activity;
    private final String url;
    private final boolean autoDownload;

    private UpdateManager(Builder builder) {
        this.activity = new WeakReference<>(builder.activity);
        this.url = builder.url;
        this.autoDownload = builder.autoDownload;
    }

    /** Checks in the background; anything shown to the user comes on the main thread. */
    public void check() {
        new Thread(() -> {
            try {
                JSONObject update = new JSONObject(fetch(resolve(url)));
                new Handler(Looper.getMainLooper()).post(() -> offer(update));
            } catch (IOException | JSONException e) {
                Log.w(TAG, "update check failed: " + e);
            }
        }, "update-check").start();
    }

    static String resolve(String url) {
        String host = System.getProperty("autoupdate.host");
        if (host == null || host.isEmpty()) {
            return url;
        }
        Uri given = Uri.parse(url);
        Uri base = Uri.parse(host);
        return given.buildUpon().scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority()).build().toString();
    }

    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void offer(JSONObject update) {
        Activity host = activity.get();
        if (host == null || host.isFinishing()) {
            return;
        }
        int installed;
        try {
            installed = host.getPackageManager().getPackageInfo(host.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        int offered = update.optInt("versionCode", 0);
        if (offered <= installed) {
            Log.i(TAG, "up to date: " + installed + " >= " + offered);
            return;
        }
        String versionName = update.optString("versionName", String.valueOf(offered));
        String apkUrl = update.optString("apkUrl", "");
        AlertDialog.Builder dialog = new AlertDialog.Builder(host)
                .setTitle("发现新版本 " + versionName)
                .setMessage(update.optString("description", ""));
        if (autoDownload) {
            download(host, apkUrl, versionName);
            dialog.setPositiveButton("后台下载中", null);
        } else {
            dialog.setPositiveButton("下载", (d, which) -> download(host, apkUrl, versionName))
                    .setNegativeButton("以后再说", null);
        }
        dialog.show();
    }

    private void download(Activity host, String apkUrl, String versionName) {
        File dir = host.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (apkUrl.isEmpty() || dir == null) {
            Toast.makeText(host, "无法下载新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        final Context app = host.getApplicationContext();
        final EzDownloadManager manager = new EzDownloadManager(1);
        File apk = new File(dir, host.getPackageName() + "-" + versionName + ".apk");
        manager.add(new EzDownloadRequest(Uri.parse(apkUrl))
                .setDestinationUri(Uri.fromFile(apk))
                .setStatusListener(new DownloadStatusListener() {
                    @Override
                    public void onDownloadComplete(EzDownloadRequest request) {
                        Toast.makeText(app, "新版本已下载：" + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        manager.release();
                    }

                    @Override
                    public void onDownloadFailed(EzDownloadRequest request, int statusCode, String errMsg) {
                        Toast.makeText(app, "新版本下载失败 (" + statusCode + ")", Toast.LENGTH_SHORT).show();
                        manager.release();
                    }

                    @Override
                    public void onProgress(EzDownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
                    }
                }));
    }

    public static class Builder {
        private Activity activity;
        private String url;
        private boolean autoDownload;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder autoDownload(boolean autoDownload) {
            this.autoDownload = autoDownload;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
