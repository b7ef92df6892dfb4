/*
 * Holds one task's ids, text, timing and status. equalsTask matches tasks by id and schedule
 * alone, and clone gives a copy whose status can change without touching the original.
 */
package com.pritania.app.android.travel.data.model.api;

import com.google.gson.annotations.SerializedName;
import com.pritania.app.android.travel.util.ObjectsUtil;

/**
 * A task given to the user: title, content, publisher and time, whether it was read, and its
 * status (1 done).
 */
public class TaskBean implements Cloneable {
    private Long id;
    private Long scheduleId;
    private String title;
    private String content;
    private Long publishTime;
    private Long publisherId;
    /**
     * status is a boxed Long, so it can be null and code comparing it with 1 must handle that.
     */
    private Long status;
    @SerializedName("isRead")
    private boolean read;

    public Long getId() {
        return id;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public Long getPublisherId() {
        return publisherId;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Whether other is the same task (same id and schedule).
     */
    public boolean equalsTask(TaskBean other) {
        // Title, content, status and read are ignored, so tasks with id 7 and schedule 3 match
        // even when only one of them is read; null ids compare as ObjectsUtil.equals decides.
        return other != null && ObjectsUtil.equals(id, other.id)
                && ObjectsUtil.equals(scheduleId, other.scheduleId);
    }

    @Override
    public TaskBean clone() {
        try {
            // super.clone copies each field, and since every field is a boxed number, a string or
            // a boolean, the copy shares nothing that can change.
            return (TaskBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "TaskBean{id=" + id + ", scheduleId=" + scheduleId + ", title='" + title
                + "', status=" + status + ", read=" + read + '}';
    }
}
