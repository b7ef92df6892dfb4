/*
 * Holds a short team record (id, name, description, creation time, two flags, scope, role) and
 * makes it Parcelable. writeToParcel and the protected Parcel constructor, reached through
 * CREATOR, must keep the same field order. The public no-argument constructor gives an empty
 * instance to fill through setters.
 */
package com.pritania.app.android.travel.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SimpleTeamEntity implements Parcelable {
    private Long id;
    private String name;
    @Expose
    private String description;
    @Expose
    private Long createTime;
    private boolean isDisable;
    private boolean isDelete;
    @Expose
    private int relationGoodsId;
    private String scope;
    private int role;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public int getRelationGoodsId() {
        return relationGoodsId;
    }

    public void setRelationGoodsId(int relationGoodsId) {
        this.relationGoodsId = relationGoodsId;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return "SimpleTeamEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", createTime=" + createTime +
                ", isDisable=" + isDisable +
                ", isDelete=" + isDelete +
                ", relationGoodsId=" + relationGoodsId +
                ", scope='" + scope + '\'' +
                ", role=" + role +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, so a null id or createTime survives the
        // trip; readValue in the constructor needs a class loader to rebuild the Long.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeValue(this.createTime);
        // Booleans are stored as one byte each, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isDisable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        // Primitive ints have no null state and are written bare with writeInt.
        dest.writeInt(this.relationGoodsId);
        dest.writeString(this.scope);
        dest.writeInt(this.role);
    }

    public SimpleTeamEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, name, description, createTime, the two
     * flags, relationGoodsId, scope, role.
     */
    protected SimpleTeamEntity(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.description = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.isDisable = in.readByte() != 0;
        this.isDelete = in.readByte() != 0;
        this.relationGoodsId = in.readInt();
        this.scope = in.readString();
        this.role = in.readInt();
    }

    /**
     * Android finds this static CREATOR by name to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<SimpleTeamEntity> CREATOR = new Parcelable.Creator<SimpleTeamEntity>() {
        @Override
        public SimpleTeamEntity createFromParcel(Parcel source) {
            return new SimpleTeamEntity(source);
        }

        @Override
        public SimpleTeamEntity[] newArray(int size) {
            return new SimpleTeamEntity[size];
        }
    };
}
