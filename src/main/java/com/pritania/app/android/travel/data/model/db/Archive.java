/*
 * Describes one file tied to a team and a phone, with its location, name, thumbnail, type, size,
 * duration, creator and upload and download progress, and moves it through a Parcel. writeToParcel
 * and the Parcel constructor keep the same field order. Each nullable Long is preceded by a
 * presence byte: 0 for null, or 1 followed by the long. Fields marked @Expose are the ones Gson
 * keeps when it is set up to honour that annotation.
 */
package com.pritania.app.android.travel.data.model.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;

public class Archive implements Parcelable {
	@NonNull
	public Long teamId;
	@NonNull
	public String phone;
	@Expose
	public String path;
	@Expose
	public String name;
	@Expose
	public String thumb; // 缩略图
	public int type;
	public String ext;
	public String creator;
	public Long creatorId;
	/**
	 * size is a primitive long, so it is written and read directly with no presence byte, unlike
	 * the boxed Longs.
	 */
	public long size;
	@Expose
	public int duration;
	public Long createAt;
	@Expose
	public float uploadProgress;
	@Expose
	public float downloadProgress;
	@Expose
	public String fileDomain;
	@Expose
	@NonNull
	public String fileKey;
	@Expose
	public Long id;
	@Expose
	public int formType;
	@Expose
	public int isUpload;
	public boolean isStart;

	public Archive() {
	}

	protected Archive(Parcel in) {
		// A 0 byte means teamId was null when written; otherwise a long follows. For example, a
		// teamId of 42 is written as byte 1 then long 42, and is read back as 42.
		if (in.readByte() == 0) {
			teamId = null;
		} else {
			teamId = in.readLong();
		}
		phone = in.readString();
		path = in.readString();
		name = in.readString();
		thumb = in.readString();
		type = in.readInt();
		ext = in.readString();
		creator = in.readString();
		if (in.readByte() == 0) {
			creatorId = null;
		} else {
			creatorId = in.readLong();
		}
		size = in.readLong();
		duration = in.readInt();
		if (in.readByte() == 0) {
			createAt = null;
		} else {
			createAt = in.readLong();
		}
		uploadProgress = in.readFloat();
		downloadProgress = in.readFloat();
		fileDomain = in.readString();
		fileKey = in.readString();
		if (in.readByte() == 0) {
			id = null;
		} else {
			id = in.readLong();
		}
		formType = in.readInt();
		isUpload = in.readInt();
		// Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
		isStart = in.readByte() != 0;
	}

	@Override
	public String toString() {
		return "Archive{" +
				"teamId=" + teamId +
				", phone='" + phone + '\'' +
				", path='" + path + '\'' +
				", name='" + name + '\'' +
				", thumb='" + thumb + '\'' +
				", type=" + type +
				", ext='" + ext + '\'' +
				", creator='" + creator + '\'' +
				", creatorId=" + creatorId +
				", size=" + size +
				", duration=" + duration +
				", createAt=" + createAt +
				", uploadProgress=" + uploadProgress +
				", downloadProgress=" + downloadProgress +
				", fileDomain='" + fileDomain + '\'' +
				", fileKey='" + fileKey + '\'' +
				", id=" + id +
				", formType=" + formType +
				", isUpload=" + isUpload +
				", isStart=" + isStart +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the same sequence the Parcel constructor reads: a presence byte before each
		// nullable Long, then the plain fields in place.
		if (teamId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(teamId);
		}
		dest.writeString(phone);
		dest.writeString(path);
		dest.writeString(name);
		dest.writeString(thumb);
		dest.writeInt(type);
		dest.writeString(ext);
		dest.writeString(creator);
		if (creatorId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(creatorId);
		}
		dest.writeLong(size);
		dest.writeInt(duration);
		if (createAt == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(createAt);
		}
		dest.writeFloat(uploadProgress);
		dest.writeFloat(downloadProgress);
		dest.writeString(fileDomain);
		dest.writeString(fileKey);
		if (id == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(id);
		}
		dest.writeInt(formType);
		dest.writeInt(isUpload);
		// isStart goes into the parcel as one byte, 1 for true and 0 for false.
		dest.writeByte((byte) (isStart ? 1 : 0));
	}

	public static final Parcelable.Creator<Archive> CREATOR = new Parcelable.Creator<Archive>() {
		@Override
		public Archive createFromParcel(Parcel source) {
			return new Archive(source);
		}

		@Override
		public Archive[] newArray(int size) {
			return new Archive[size];
		}
	};
}
