/*
 * Holds one news item (issue): cover image, text and article body, publisher, counters for likes,
 * views and comments, and the avatars of users who liked it. Value equality covers the scalar
 * fields, the text fields and the content list, and hashCode hashes exactly those. Two items that
 * differ only in likeHadImages are therefore equal. clone returns a shallow copy whose content and
 * likeHadImages lists are the same objects as the original's.
 */
package com.pritania.app.android.travel.data.model.db;

import com.pritania.app.android.travel.data.model.api.LikeHadImagesBean;
import com.pritania.app.android.travel.util.ObjectsUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 讯息 对象
 */
public class TourNews implements Cloneable {

    /**
     * 封面图片
     */
    private String cover;
    /**
     * 封面图片访问地址
     */
    private String coverDomain;
    /**
     * 是否已点赞
     */
    private Integer isLike;
    /**
     * ID
     */
    private long issueId;
    /**
     * 文字内容
     */
    private String contentTex;
    /**
     * 图片下载地址
     */
    private String producerHadImagesDomain;
    /**
     * 图片Key
     */
    private String producerHadImages;
    /**
     * 状态
     */
    private long status;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 发布者名称
     */
    private String producerName;
    /**
     * 消息类型
     */
    private int issueType;
    /**
     * 点赞次数
     */
    private int likeCount;
    /**
     * 发布者id
     */
    private int producerId;
    /**
     * 阅读次数
     */
    private int viewCount;
    /**
     * 评论次数
     */
    private int commentCount;
    /**
     * 文章标题
     */
    private String title;
    /**
     * 文章正文
     */
    private List<TourNewsContent> content;
    /**
     * 点赞人头像
     */
    private List<LikeHadImagesBean> likeHadImages;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverDomain() {
        return coverDomain;
    }

    public void setCoverDomain(String coverDomain) {
        this.coverDomain = coverDomain;
    }

    public long getIssueId() {
        return issueId;
    }

    public void setIssueId(long issueId) {
        this.issueId = issueId;
    }

    public String getContentTex() {
        return contentTex;
    }

    public void setContentTex(String contentTex) {
        this.contentTex = contentTex;
    }

    public String getProducerHadImagesDomain() {
        return producerHadImagesDomain;
    }

    public void setProducerHadImagesDomain(String producerHadImagesDomain) {
        this.producerHadImagesDomain = producerHadImagesDomain;
    }

    public String getProducerHadImages() {
        return producerHadImages;
    }

    public void setProducerHadImages(String producerHadImages) {
        this.producerHadImages = producerHadImages;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getProducerName() {
        return producerName;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }

    public int getIssueType() {
        return issueType;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getProducerId() {
        return producerId;
    }

    public void setProducerId(int producerId) {
        this.producerId = producerId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so edits through it change this item and, after clone, the
     * copy as well.
     */
    public List<TourNewsContent> getContent() {
        return content;
    }

    public void setContent(List<TourNewsContent> content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself. It is shared with any clone and takes no part in equals or
     * hashCode.
     */
    public List<LikeHadImagesBean> getLikeHadImages() {
        return likeHadImages;
    }

    public void setLikeHadImages(List<LikeHadImagesBean> likeHadImages) {
        this.likeHadImages = likeHadImages;
    }

    /**
     * This is a boxed Integer, so it is null when never set. Assigning the result to an int
     * unboxes it and throws NullPointerException on null.
     */
    public Integer getIsLike() {
        return isLike;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    /**
     * Prints content and likeHadImages through their own toString, so the output grows with the
     * size of the article and like lists.
     */
    @Override
    public String toString() {
        return "TourNews{" +
                "cover='" + cover + '\'' +
                ", coverDomain='" + coverDomain + '\'' +
                ", isLike=" + isLike +
                ", issueId=" + issueId +
                ", contentTex='" + contentTex + '\'' +
                ", producerHadImagesDomain='" + producerHadImagesDomain + '\'' +
                ", producerHadImages='" + producerHadImages + '\'' +
                ", status=" + status +
                ", createTime=" + createTime +
                ", producerName='" + producerName + '\'' +
                ", issueType=" + issueType +
                ", likeCount=" + likeCount +
                ", producerId=" + producerId +
                ", viewCount=" + viewCount +
                ", commentCount=" + commentCount +
                ", title='" + title + '\'' +
                ", content=" + content +
                ", likeHadImages=" + likeHadImages +
                '}';
    }

    /**
     * Uses instanceof rather than getClass, so a subclass instance can equal a TourNews. The &&
     * chain checks the primitive fields first, and only then the object fields compared through
     * ObjectsUtil.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TourNews)) {
            return false;
        }

        TourNews that = (TourNews) obj;
        return getIssueId() == that.getIssueId()
                && getStatus() == that.getStatus()
                && getCreateTime() == that.getCreateTime()
                && getIssueType() == that.getIssueType()
                && getLikeCount() == that.getLikeCount()
                && getProducerId() == that.getProducerId()
                && getViewCount() == that.getViewCount()
                && getCommentCount() == that.getCommentCount()
                && ObjectsUtil.equals(getCover(), that.getCover())
                && ObjectsUtil.equals(getCoverDomain(), that.getCoverDomain())
                && ObjectsUtil.equals(getIsLike(), that.getIsLike())
                && ObjectsUtil.equals(getContentTex(), that.getContentTex())
                && ObjectsUtil.equals(getProducerHadImagesDomain(), that.getProducerHadImagesDomain())
                && ObjectsUtil.equals(getProducerHadImages(), that.getProducerHadImages())
                && ObjectsUtil.equals(getProducerName(), that.getProducerName())
                && ObjectsUtil.equals(getTitle(), that.getTitle())
                && ObjectsUtil.equals(getContent(), that.getContent());
    }

    /**
     * Arrays.hashCode boxes each value, so the long and int fields hash as Long and Integer.
     * Changing any of these fields while the item is in a HashSet, or is a HashMap key, leaves it
     * in the wrong bucket.
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals, so likeHadImages is left out.
        return Arrays.hashCode(new Object[]{
                getIssueId(), getStatus(), getCreateTime(), getIssueType(), getLikeCount(),
                getProducerId(), getViewCount(), getCommentCount(), getCover(), getCoverDomain(),
                getIsLike(), getContentTex(), getProducerHadImagesDomain(), getProducerHadImages(),
                getProducerName(), getTitle(), getContent()});
    }

    /**
     * super.clone copies the fields one by one. A setter such as setTitle on the copy does not
     * touch the original, but editing elements of the shared content or likeHadImages lists
     * changes both items.
     */
    @Override
    public TourNews clone() {
        TourNews clone = null;
        try {
            clone = (TourNews) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return clone;
    }
}
