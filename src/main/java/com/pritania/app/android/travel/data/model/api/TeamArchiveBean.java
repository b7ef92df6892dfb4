/*
 * Read-only holder of a shared file's ids, storage fields, size and uploader, with getters only.
 */
package com.pritania.app.android.travel.data.model.api;

/**
 * A file shared in a team: its storage key and domain, hex-encoded name, size, extension and
 * uploader.
 */
public class TeamArchiveBean {
    /**
     * id, teamId and memberId are boxed Longs and may be null when the server leaves them out.
     */
    private Long id;
    private Long teamId;
    private String fileKey;
    private String fileName;
    /**
     * fileSize is a primitive long, so a missing value reads as 0 rather than null.
     */
    private long fileSize;
    private String fileType;
    private String nickName;
    private Long memberId;
    private String avatarDomain;

    public Long getId() {
        return id;
    }

    public Long getTeamId() {
        return teamId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getNickName() {
        return nickName;
    }

    public Long getMemberId() {
        return memberId;
    }

    public String getAvatarDomain() {
        return avatarDomain;
    }
}
