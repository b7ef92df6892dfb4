/*
 * Carries one posted comment with its producer, consumer, parent links, time and a list of child
 * CommentBean replies. Gson fills commentId from the JSON key commnetId. equals compares every
 * field one by one, including childList, and logs a debug line whenever two distinct instances
 * match. hashCode mixes the same fields except childList.
 */
package com.pritania.app.android.travel.data.model.api;

import logging.Logger;

import com.pritania.app.android.travel.data.model.db.CommentBean;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class PostCommentBean {
    private String producerAvatar;

    /**
     * Gson binds the JSON key commnetId to this field; the setter keeps that spelling in its name
     * while the getter does not.
     */
    @SerializedName("commnetId") private int commentId;
    private int parentTopId;
    private int consumerId;
    private String producerName;
    private int producerId;
    private long time;
    private String producerDomain;

    private String content;
    private int parentId;
    private String consumerName;

    /**
     * Child entries take part in equals but are left out of hashCode.
     */
    private List<CommentBean> childList;

    public String getProducerAvatar() {
        return producerAvatar;
    }

    public void setProducerAvatar(String producerAvatar) {
        this.producerAvatar = producerAvatar;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommnetId(int commentId) {
        this.commentId = commentId;
    }

    public int getParentTopId() {
        return parentTopId;
    }

    public void setParentTopId(int parentTopId) {
        this.parentTopId = parentTopId;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public String getProducerName() {
        return producerName;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }

    public int getProducerId() {
        return producerId;
    }

    public void setProducerId(int producerId) {
        this.producerId = producerId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getProducerDomain() {
        return producerDomain;
    }

    public void setProducerDomain(String producerDomain) {
        this.producerDomain = producerDomain;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public List<CommentBean> getChildList() {
        return childList;
    }

    public void setChildList(List<CommentBean> childList) {
        this.childList = childList;
    }

    @Override
    public String toString() {
        return "PostCommentBean{" +
                "producerAvatar='" + producerAvatar + '\'' +
                ", commentId=" + commentId +
                ", parentTopId=" + parentTopId +
                ", consumerId=" + consumerId +
                ", producerName='" + producerName + '\'' +
                ", producerId=" + producerId +
                ", time=" + time +
                ", producerDomain='" + producerDomain + '\'' +
                ", content='" + content + '\'' +
                ", parentId=" + parentId +
                ", consumerName='" + consumerName + '\'' +
                ", childList=" + childList +
                '}';
    }

    @Override
    public boolean equals(Object object) {
        // The identity shortcut returns before the debug log at the end, so the log appears only
        // for distinct instances that match.
        if (this == object) return true;
        if (object == null) {
            return false;
        }
        // getClass rather than instanceof means a subclass instance never equals a
        // PostCommentBean, which keeps equals symmetric.
        if (getClass() != object.getClass()) {
            return false;
        }
        final PostCommentBean other = (PostCommentBean) object;
        if (other == null) {
            return false;
        }

        // The int fields are compared directly first, so a differing id ends the check before any
        // string is compared.
        if (getCommentId() != other.getCommentId()) {
            return false;
        }
        if (getParentId() != other.getParentId()) {
            return false;
        }
        if (getConsumerId() != other.getConsumerId()) {
            return false;
        }
        if (!ObjectsUtil.equals(getConsumerName(), other.getConsumerName())) {
            return false;
        }

        // Primitive values such as parentTopId, producerId and time are boxed before being handed
        // to ObjectsUtil.equals.
        if (!ObjectsUtil.equals(getParentTopId(), other.getParentTopId())) {
            return false;
        }
        if (!ObjectsUtil.equals(getContent(), other.getContent())) {
            return false;
        }

        if (!ObjectsUtil.equals(getProducerId(), other.getProducerId())) {
            return false;
        }
        if (!ObjectsUtil.equals(getProducerName(), other.getProducerName())) {
            return false;
        }
        if (!ObjectsUtil.equals(getProducerDomain(), other.getProducerDomain())) {
            return false;
        }

        if (!ObjectsUtil.equals(getProducerAvatar(), other.getProducerAvatar())) {
            return false;
        }


        if (!ObjectsUtil.equals(getTime(), other.getTime())) {
            return false;
        }

        if (!ObjectsUtil.equals(getChildList(), other.getChildList())) {
            return false;
        }

        Logger.debug("-------------------- PostCommentBean equals =========== ");
        return true;
    }

    @Override
    public int hashCode() {
        // Builds the hash from boxed field values in a fixed order. childList is omitted, yet
        // equal objects still share a hash, because equals demands these same fields plus a
        // matching childList. For example, two beans differing only in childList hash alike but
        // are not equal.
        return Arrays.hashCode(new Object[]{
                commentId, parentId, consumerId, consumerName, parentTopId, content,
                producerId, producerName, producerDomain, producerAvatar, time
        });
    }
}
