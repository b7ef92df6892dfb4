/*
 * Holds one issue message as parsed by Gson, with issue fields, the producer, timestamps and two
 * member lists. getTipInfo is the one method with logic. It joins up to four names from the submit
 * list and up to four from the view list into one summary string, closing each group with its own
 * marker. It returns that summary only while the tipInfo field is null. The remaining members are
 * plain accessors, and toString dumps the raw fields.
 */
package com.pritania.app.android.travel.data.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewMemberMsgBean {
    @Expose
    @SerializedName("issueCreateTime") private long createTime;
    private int issueType;
    @Expose private int issueStatus;
    private Long issueId;
    @Expose private String msgContent;
    private String issueSubject;
    private String issueContent;
    /**
     * Stays null unless set or supplied in JSON; any non-null value replaces the summary
     * getTipInfo would otherwise build from the member lists.
     */
    @Expose private String tipInfo;
    private String producerName;

    @Expose private long msgTime;

    private Long producerId;
    private long issueDeadline;

    /**
     * Both lists feed getTipInfo and may be null or empty, in which case that group adds nothing
     * to the summary.
     */
    @Expose private List<TeamMemberCommonBean> issueSubmitMembers;
    @Expose private List<TeamMemberCommonBean> issueViewMembers;

    public int getIssueType() {
        return issueType;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public int getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(int issueStatus) {
        this.issueStatus = issueStatus;
    }

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getIssueSubject() {
        return issueSubject;
    }

    public void setIssueSubject(String issueSubject) {
        this.issueSubject = issueSubject;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public void setIssueContent(String issueContent) {
        this.issueContent = issueContent;
    }

    /**
     * Builds a summary of who has submitted and who has viewed the issue,
     * listing up to four names per group; an explicitly set tip info takes precedence.
     */
    public String getTipInfo() {
        // One builder collects both groups back to back with no separator, e.g. submit [A] and
        // view [B, C] give A and the submit marker, then B,C and the view marker.
        StringBuilder tipInfo = new StringBuilder("");

        if (issueSubmitMembers != null && issueSubmitMembers.size() > 0){
            int index = 0;
            // index counts every member, so only the first four names are appended while the loop
            // still walks the whole list.
            for (TeamMemberCommonBean member : issueSubmitMembers){
                if (index<4)
                    tipInfo.append(member.getMemberName()).append(",");
                index += 1;
            }
            if (tipInfo.toString() != ""){
                // Drops the trailing comma left after the last appended name.
                tipInfo.replace(tipInfo.length()-1,tipInfo.length(),"");
                // With more than four members the total count follows the four names, e.g. six
                // members give A,B,C,D then the count suffix holding 6.
                if(issueSubmitMembers.size()>4){
                    tipInfo.append("等").append(issueSubmitMembers.size()).append("人");
                }
                tipInfo.append("已提交");
            }

        }

        // Records the length before any view names are added; comparing against it below tells
        // whether the view group appended anything, independent of what the submit group wrote.
        int emptyLength = tipInfo.length();
        if (issueViewMembers != null && issueViewMembers.size() > 0){
            int index = 0;
            for (TeamMemberCommonBean member : issueViewMembers){
                if (index<4)
                    tipInfo.append(member.getMemberName()).append(",");
                index += 1;
            }
            if (tipInfo.length() != emptyLength){
                // Same trailing-comma removal as for the submit group.
                tipInfo.replace(tipInfo.length()-1,tipInfo.length(),"");
                if (issueViewMembers.size()>4)
                    tipInfo.append("等").append(issueViewMembers.size()).append("人");
                tipInfo.append("已查看");
            }

        }

        // The summary is built on every call, so the member lists are walked even when the
        // explicit value wins here.
        if (this.tipInfo==null){
            return tipInfo.toString();
        }
        return this.tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }

    public String getProducerName() {
        return producerName;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Long getProducerId() {
        return producerId;
    }

    public void setProducerId(Long producerId) {
        this.producerId = producerId;
    }

    public long getIssueDeadline() {
        return issueDeadline;
    }

    public void setIssueDeadline(long issueDeadline) {
        this.issueDeadline = issueDeadline;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Prints the raw tipInfo field, not the computed summary, so it shows null when no
        // explicit value was set.
        return "NewMemberMsgBean{" +
                "issueType=" + issueType +
                ", issueStatus=" + issueStatus +
                ", issueId=" + issueId +
                ", msgContent='" + msgContent + '\'' +
                ", issueSubject='" + issueSubject + '\'' +
                ", issueContent='" + issueContent + '\'' +
                ", tipInfo='" + tipInfo + '\'' +
                ", producerName='" + producerName + '\'' +
                ", msgTime=" + msgTime +
                ", producerId=" + producerId +
                ", issueDeadline=" + issueDeadline +
                ", createTime=" + createTime +
                ", issueSubmitMembers=" + issueSubmitMembers +
                ", issueViewMembers=" + issueViewMembers +
                '}';
    }

    public List<TeamMemberCommonBean> getIssueSubmitMembers() {
        return issueSubmitMembers;
    }

    public void setIssueSubmitMembers(List<TeamMemberCommonBean> issueSubmitMembers) {
        this.issueSubmitMembers = issueSubmitMembers;
    }

    public List<TeamMemberCommonBean> getIssueViewMembers() {
        return issueViewMembers;
    }

    public void setIssueViewMembers(List<TeamMemberCommonBean> issueViewMembers) {
        this.issueViewMembers = issueViewMembers;
    }
}
