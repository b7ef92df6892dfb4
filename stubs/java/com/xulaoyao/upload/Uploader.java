// Stand-in for the com.xulaoyao upload library (a personal library, no registry artifact): the
// transfer an UploadQueue runs for each item. It ends each upload with onSuccess or onFailure.
package com.xulaoyao.upload;

public interface Uploader {

    void upload(UploadItem item, UploadCallback listener);
}
