/*
 * Holds the fields sent to create a team issue, including a team id, a type, content, a submit
 * type, a deadline and a comment flag. It also holds two lists: attachments and ConsumerJsonsBean
 * member entries. Two setters take boxed Integer values and turn null into 0, so their int fields
 * never fail on unboxing. ConsumerJsonsBean pairs a member id with a position that defaults to 2.
 */
package com.pritania.app.android.travel.data.model.api.request;

import com.pritania.app.android.travel.data.model.api.AnnexJsonsBean;

import java.util.List;

public class SendTeamIssueEntity {
    /**
     * type : 类型
     * content : 内容
     * deadLine : 提交最期限
     * isComment : 是否评论
     */

    private Long teamId;
    private int type;
    private String content;
    /**
     * A primitive int, so it reads 0 until set; it never holds null, unlike teamId and deadLine.
     */
    private int submitType;
    private Long deadLine;
    private int isComment;
    /**
     * Both lists stay null until set. The getters hand back the stored reference as is.
     */
    private List<AnnexJsonsBean> annexJsons;
    private List<ConsumerJsonsBean> consumerJsons;

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSubmitType() {
        return submitType;
    }

    /**
     * Accepts Integer so callers can pass a possibly-null value straight in. Null becomes 0,
     * because assigning null to the int field would throw NullPointerException.
     */
    public void setSubmitType(Integer submitType) {
        this.submitType = null == submitType ? 0 : submitType;
    }

    public Long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(Long deadLine) {
        this.deadLine = deadLine;
    }

    public int getIsComment() {
        return isComment;
    }

    /**
     * Applies the same null-to-0 rule as setSubmitType, for the same unboxing reason.
     */
    public void setIsComment(Integer isComment) {
        this.isComment = null == isComment ? 0 : isComment;
    }

    public List<AnnexJsonsBean> getAnnexJsons() {
        return annexJsons;
    }

    public void setAnnexJsons(List<AnnexJsonsBean> annexJsons) {
        this.annexJsons = annexJsons;
    }

    public List<ConsumerJsonsBean> getConsumerJsons() {
        return consumerJsons;
    }

    public void setConsumerJsons(List<ConsumerJsonsBean> consumerJsons) {
        this.consumerJsons = consumerJsons;
    }

    @Override
    public String toString() {
        // deadLine and isComment are numbers but are printed inside quotes, e.g. deadLine='null'
        // when unset.
        return "SendTeamIssueEntity{" +
                 "teamId=" + teamId +
                 ", type=" + type +
                 ", content='" + content + '\'' +
                 ", submitType=" + submitType +
                 ", deadLine='" + deadLine + '\'' +
                 ", isComment='" + isComment + '\'' +
                 ", annexJsons=" + annexJsons +
                 ", consumerJsons=" + consumerJsons +
                 '}';
    }

    /**
     * One member entry for consumerJsons, holding a member id and a position.
     */
    public static class ConsumerJsonsBean {

        private String memberId;
        /**
         * The no-arg and one-argument constructors keep this 2. Only the two-argument constructor
         * or setPosition replaces it.
         */
        private int position = 2;

        public ConsumerJsonsBean(){}

        public ConsumerJsonsBean(String memberId) {
            this.memberId = memberId;
        }
        public ConsumerJsonsBean(String memberId, int position) {
            this.memberId = memberId;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        @Override
        public String toString() {
            return "ConsumerJsonsBean{" +
                     "memberId='" + memberId + '\'' +
                     ", position=" + position +
                     '}';
        }
    }
}
