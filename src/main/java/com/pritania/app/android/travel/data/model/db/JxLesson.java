/*
 * Holds one lesson entry: its catalogue position (catalogueId, parentCatalogueId), the lessonId
 * and courseId it belongs to, lock state, total and studied duration, and the resource file it
 * points to (resourceId, ext, mimeType, key, domain, size). The @NonNull marks on the id fields
 * are lint hints, and nothing in this class checks them. When Gson is set to require @Expose, only
 * lockContent, isLock, duration, studyDuration, ext, mimeType, key, domain and size are read or
 * written, so the ids and name are skipped.
 */
package com.pritania.app.android.travel.data.model.db;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;

public class JxLesson {

    @NonNull
    public Long catalogueId;
    public Long parentCatalogueId;
    public String name;
    @NonNull
    public Long lessonId;
    @NonNull
    public Long courseId;

    @Expose
    public String lockContent;
    @Expose
    public int isLock;
    @Expose
    public Long duration;
    /**
     * 已经学习的进度
     */
    @Expose
    public Long studyDuration;
    @NonNull
    public Long resourceId;
    /**
     * 文件后缀
     */
    @Expose
    public String ext;
    /**
     * 资源类型
     */
    @Expose
    public String mimeType;
    /**
     * 资源key
     */
    @Expose
    public String key;
    /**
     * 资源path 根路径
     */
    @Expose
    public String domain;
    /**
     * 资源大小
     */
    @Expose
    public Long size;

    /**
     * Prints every field, but duration and studyDuration come last, after size, rather than in
     * declaration order.
     */
    @Override
    public String toString() {
        return "JxLesson{" +
                "catalogueId=" + catalogueId +
                ", parentCatalogueId=" + parentCatalogueId +
                ", name='" + name + '\'' +
                ", lessonId=" + lessonId +
                ", courseId=" + courseId +
                ", lockContent='" + lockContent + '\'' +
                ", isLock=" + isLock +
                ", resourceId=" + resourceId +
                ", ext='" + ext + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", key='" + key + '\'' +
                ", domain='" + domain + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", studyDuration=" + studyDuration +
                '}';
    }
}
