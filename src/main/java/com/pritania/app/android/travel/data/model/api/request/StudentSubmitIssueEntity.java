package com.pritania.app.android.travel.data.model.api.request;

import com.pritania.app.android.travel.data.model.api.AnnexJsonsBean;

import java.util.List;

/**
 * A member's submission to a feed item, sent as JSON: the text and the uploaded attachments.
 */
public class StudentSubmitIssueEntity {
    private Long teamId;
    private Long issueId;
    private String content;
    private List<AnnexJsonsBean> annexJsons;

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnnexJsons(List<AnnexJsonsBean> annexJsons) {
        this.annexJsons = annexJsons;
    }
}
