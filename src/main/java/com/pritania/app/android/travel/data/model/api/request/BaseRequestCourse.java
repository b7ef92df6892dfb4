/*
 * Carries a source string and three optional Long ids, a course, lesson and resource, and makes
 * them Parcelable. Each id is written as a presence byte, then the long value only when present.
 * This lets null survive the trip. The reading constructor mirrors writeToParcel step for step, so
 * the two must change together.
 */
package com.pritania.app.android.travel.data.model.api.request;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseRequestCourse implements Parcelable {

    /**
     * stemFrom : 来源
     * courseId : 课程Id
     * lessonId : 课时ID
     * resourceId : 资源ID
     */

    private String stemFrom;
    private Long courseId;
    private Long lessonId;
    private Long resourceId;

    /**
     * Leaves all four fields null. The one-argument form sets only stemFrom.
     */
    public BaseRequestCourse(){}

    public BaseRequestCourse(String stemFrom) {
        this.stemFrom = stemFrom;
    }

    /**
     * The read order is the string, then for each id a flag byte and, if it is non-zero, a long.
     * For example, courseId null and lessonId 7 are read as flag 0, then flag 1 followed by 7.
     */
    protected BaseRequestCourse(Parcel in) {
        stemFrom = in.readString();
        if (in.readByte() == 0) {
            courseId = null;
        } else {
            courseId = in.readLong();
        }
        if (in.readByte() == 0) {
            lessonId = null;
        } else {
            lessonId = in.readLong();
        }
        if (in.readByte() == 0) {
            resourceId = null;
        } else {
            resourceId = in.readLong();
        }
    }

    /**
     * Android reflects on this static field named CREATOR to rebuild BaseRequestCourse objects
     * from a Parcel.
     */
    public static final Creator<BaseRequestCourse> CREATOR = new Creator<BaseRequestCourse>() {
        @Override
        public BaseRequestCourse createFromParcel(Parcel in) {
            return new BaseRequestCourse(in);
        }

        @Override
        public BaseRequestCourse[] newArray(int size) {
            return new BaseRequestCourse[size];
        }
    };

    public String getStemFrom() {
        return stemFrom;
    }

    public void setStemFrom(String stemFrom) {
        this.stemFrom = stemFrom;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stemFrom);
        // Parcel.writeLong takes a primitive, and unboxing a null Long would throw
        // NullPointerException, so a 0 byte stands for null and a 1 byte means a long follows.
        if (courseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(courseId);
        }
        if (lessonId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(lessonId);
        }
        if (resourceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(resourceId);
        }
    }

    @Override
    public String toString() {
        return "BaseRequestCourse{" +
                "stemFrom='" + stemFrom + '\'' +
                ", courseId=" + courseId +
                ", lessonId=" + lessonId +
                ", resourceId=" + resourceId +
                '}';
    }
}
