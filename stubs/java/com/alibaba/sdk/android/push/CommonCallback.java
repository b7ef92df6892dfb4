// Stand-in for the Alibaba Cloud push SDK (not served by any registry): the callback that
// CloudPushService.register answers through.
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
