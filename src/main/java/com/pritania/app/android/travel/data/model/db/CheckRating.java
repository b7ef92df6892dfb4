/*
 * Pairs an issue submission id and a student key with an optional create time, upload key and
 * local path; the first two are final and fixed at construction, and the other three stay public
 * and mutable.
 */
package com.pritania.app.android.travel.data.model.db;

import android.support.annotation.NonNull;

public class CheckRating {

    @NonNull
    public final Long issueSubmitId;
    @NonNull
    public final String studentKey;
    public Long createAt;
    public String uploadKey,localPath;

    public CheckRating(@NonNull Long issueSubmitId,@NonNull String studentKey,
                       Long createAt, String uploadKey, String localPath) {
        this.issueSubmitId = issueSubmitId;
        this.studentKey = studentKey;
        this.createAt = createAt;
        this.uploadKey = uploadKey;
        this.localPath = localPath;
    }

    @Override
    public String toString() {
        return "CheckRating{" +
                "issueSubmitId=" + issueSubmitId +
                ", studentKey='" + studentKey + '\'' +
                ", createAt=" + createAt +
                ", uploadKey='" + uploadKey + '\'' +
                ", localPath='" + localPath + '\'' +
                '}';
    }
}
