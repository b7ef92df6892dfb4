/*
 * Builds UploadManager configurations for the storage service and does chunk-recorded uploads of
 * UploadItem objects for the Uploader contract. The constructor makes a manager whose resume
 * records are kept by the given DbChunkRecorder, under record keys produced by an MD5-based key
 * generator. upload() adds the hex-encoded name parameter, progress and cancellation hooks,
 * fetches an upload token synchronously, starts the put, and reports the result through the
 * UploadCallback as success or failure. uploadConfiguration() is package-private and static so
 * that AttachmentUploader builds its shared manager from the same settings.
 */
package com.pritania.app.android.travel.support.upload;

import android.util.Log;

import com.pritania.app.android.travel.data.model.api.UploadFileToken;
import com.pritania.app.android.travel.data.network.TeamApi;
import com.pritania.app.android.travel.data.remote.client.ApiClient;
import com.pritania.app.android.travel.data.repository.DbChunkRecorder;
import com.pritania.app.android.travel.util.EncryptUtil;
import com.pritania.app.android.travel.util.QiniuTools;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.xulaoyao.upload.UploadCallback;
import com.xulaoyao.upload.UploadItem;
import com.xulaoyao.upload.Uploader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QiniuUploader implements Uploader {

    /**
     * 七牛 api
     */
    private UploadManager uploadManager;
    /**
     * Recorder that stores the upload state of chunked uploads, so an interrupted upload can
     * resume from a saved record.
     */
    private DbChunkRecorder config;

    /**
     * The manager is built in the constructor, so every instance has its own manager bound to the
     * recorder it is given.
     */
    public QiniuUploader(DbChunkRecorder recorder) {
        this.config = recorder;
        initUploadManager();
    }

    private void initUploadManager() {
        KeyGenerator keyGen = new KeyGenerator() {

            @Override
            public String gen(String key, File file) {
                // The record key is the MD5 of the upload key, "_._" and the reversed absolute
                // path. For example, key "abc" and path "/a/b.jpg" give md5("abc_._gpj.b/a/"), so
                // the same key and file always map to the same record.
                String key_ = EncryptUtil.md5(key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse());

                return key_;
            }
        };
        uploadManager = new UploadManager(uploadConfiguration().recorder(config, keyGen).build());
    }

    /**
     * Upload settings shared by the uploaders; the travel.upload.host setting (host:port), when set,
     * replaces the SDK's own upload hosts.
     */
    static Configuration.Builder uploadConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        // A JVM system property is read here, not an Android resource; when it is absent, the
        // builder keeps the SDK's default zone.
        String upHost = System.getProperty("travel.upload.host");
        if (upHost != null) {
            builder.zone(new FixedZone(new String[]{upHost}));
        }
        return builder;
    }

    @Override
    public void upload(UploadItem item, UploadCallback listener) {
        // Returns without calling the listener, so the caller gets no callback in this case.
        if(uploadManager == null) {
            Log.e("- uploader -", "upload, qn upload manager is null! ");
            return;
        }
        Log.d("- uploader -", "upload: ------ ");

        // ------------ 开始上传----------------
        Map<String, String> params = new HashMap<>();
        // The item name is hex-encoded by QiniuTools before it is sent as the custom x:name
        // parameter.
        params.put("x:name", QiniuTools.convertStringToHex(item.getName()));
        UploadOptions option = new UploadOptions(params, null, false,
                new UpProgressHandler() {

                    @Override
                    public void progress(String key, double percent) {
                        // Byte counts are always passed as 0; only the percentage comes from the
                        // SDK.
                        listener.onProgress(item, 0L, 0L, percent);
                    }
                }, new UpCancellationSignal() {

            // The SDK polls this during the upload, so marking the item cancelled stops the
            // upload.
            @Override
            public boolean isCancelled() {
                // 是否正在取消
                return item.isCancelled();
            }
        });
        // The token request is executed synchronously below, so upload() blocks and must not be
        // called on the Android main thread.
        retrofit2.Call<UploadFileToken> callUploadToken = ApiClient.getInstance().getRetrofit()
                .create(TeamApi.class)
                .getFileUploadToken();
        try {
            // A null token or an IOException is reported to the listener as a failure.
            retrofit2.Response<UploadFileToken> tokenResponse = callUploadToken.execute();
            UploadFileToken fileToken = tokenResponse.body();

            if(fileToken != null) {
                // The item's key is turned into a string and becomes the storage key; the recorder
                // key is derived from it by the generator above.
                uploadManager.put(item.getFile(), item.getKey().toString(), fileToken.getStorageToken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        boolean isok = info.isOK();
                        Log.d("--- upload ", "complete: " + info.toString() + " json response:" + response);
                        if(isok) {
                            // 成功
                            listener.onSuccess(item);
                        } else {
                            // 失败
                            listener.onFailure(item, info.statusCode, info.error);
                        }
                    }
                }, option);
            } else {
                Log.d("- uploader -", "-- upload: qn token is null ");
                // The failure carries the HTTP code and message of the token response, not a
                // storage status.
                listener.onFailure(item, tokenResponse.code(), tokenResponse.message());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException during the token fetch is reported with the SDK's NetworkError status
            // and the exception message.
            listener.onFailure(item, ResponseInfo.NetworkError, e.getMessage());

        }
    }

}  // QiniuUploader
