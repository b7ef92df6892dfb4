package com.pritania.app.android.travel.data.model.adapter;

import com.pritania.app.android.travel.data.model.api.PostCommentBean;
import com.pritania.app.android.travel.data.model.db.TourNewsContent;

/**
 * One row of a travelogue's detail list; its type says which part it shows: the title with the
 * time and read count, a paragraph, or a comment.
 */
public class PostDetail implements Cloneable {
    private int type;
    private String title;
    private Long createAt;
    private int readNum;
    private TourNewsContent postContent;
    private PostCommentBean comment;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public TourNewsContent getPostContent() {
        return postContent;
    }

    public void setPostContent(TourNewsContent postContent) {
        this.postContent = postContent;
    }

    public PostCommentBean getComment() {
        return comment;
    }

    public void setComment(PostCommentBean comment) {
        this.comment = comment;
    }

    /**
     * A copy of this row; the content and comment it shows are shared.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
