/*
 * Holds one comment: the author (fromId, nickname), its text, and the person it answers (toId,
 * toNickname). Each setter returns this, so a comment can be filled in one chained expression.
 */
package com.pritania.uikit.ui.model;

public class CommentInfo {

    /**
     * All ids are boxed Long, so an unset id stays null rather than 0, and toString prints it as
     * "null".
     */
    private Long id;
    private String nickname;
    private Long fromId;
    private String comment;
    private String toNickname;
    private Long toId;

    /**
     * Builds a debug string whose prefix and tonickname label differ from the class and field
     * names, so a log search by class or field name will not find it.
     */
    @Override
    public String toString() {
        return "EzCommentInfo{" +
                "ID=" + id +
                ", nickname='" + nickname + '\'' +
                ", fromId=" + fromId +
                ", comment='" + comment + '\'' +
                ", tonickname='" + toNickname + '\'' +
                ", toId=" + toId +
                '}';
    }

    public Long getId() {
        return id;
    }

    public CommentInfo setId(Long id) {
        this.id = id;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public CommentInfo setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getComment() {
        return comment;
    }

    public CommentInfo setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public String getToNickname() {
        return toNickname;
    }

    public CommentInfo setToNickname(String toNickname) {
        this.toNickname = toNickname;
        return this;
    }

    public Long getFromId() {
        return fromId;
    }

    public CommentInfo setFromId(Long fromId) {
        this.fromId = fromId;
        return this;
    }

    public Long getToId() {
        return toId;
    }

    public CommentInfo setToId(Long toId) {
        this.toId = toId;
        return this;
    }
}
