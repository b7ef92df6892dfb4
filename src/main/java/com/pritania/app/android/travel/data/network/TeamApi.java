/*
 * Declares the team, issue, dynamic, message and task endpoints as one Retrofit interface. Most
 * methods are form-encoded POSTs whose @Field arguments become name=value pairs. The field-less
 * methods are plain POSTs, and releaseIssue and submitIssue send a serialized object body instead.
 * Call results stay idle until executed or enqueued, while LiveData results rely on a call adapter
 * that wraps the outcome in ApiResponse. Every paged list takes pageSize and pageNumber together,
 * and two endpoints are declared twice, so one response can be decoded into either declared type.
 */
package com.pritania.app.android.travel.data.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import android.arch.lifecycle.LiveData;

import com.pritania.app.android.travel.data.model.api.AddNewsResult;
import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.FeedDetailEntity;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitDetail;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitEntity;
import com.pritania.app.android.travel.data.model.api.IssueByTypeEntity;
import com.pritania.app.android.travel.data.model.api.JoinTeamEntity;
import com.pritania.app.android.travel.data.model.api.LetterListEntity;
import com.pritania.app.android.travel.data.model.api.LetterRecordEntity;
import com.pritania.app.android.travel.data.model.api.MemberCommnetMsgEntity;
import com.pritania.app.android.travel.data.model.api.NewMemberMsgEntity;
import com.pritania.app.android.travel.data.model.api.PostCommentBean;
import com.pritania.app.android.travel.data.model.api.SendCommentResponse;
import com.pritania.app.android.travel.data.model.api.SimpleTeamEntity;
import com.pritania.app.android.travel.data.model.api.Summary.AllNavigationSummary;
import com.pritania.app.android.travel.data.model.api.TaskBean;
import com.pritania.app.android.travel.data.model.api.TaskEntity;
import com.pritania.app.android.travel.data.model.api.TeamArchiveEntity;
import com.pritania.app.android.travel.data.model.api.TeamIssuePageEntity;
import com.pritania.app.android.travel.data.model.api.TeamMemberCommonBean;
import com.pritania.app.android.travel.data.model.api.TeamMemberInfoBean;
import com.pritania.app.android.travel.data.model.api.TeamMembersEntity;
import com.pritania.app.android.travel.data.model.api.TeamNewMsgEntity;
import com.pritania.app.android.travel.data.model.api.TeamPageEntity;
import com.pritania.app.android.travel.data.model.api.TourDynamicEntity;
import com.pritania.app.android.travel.data.model.api.TourNoticeEntity;
import com.pritania.app.android.travel.data.model.api.TourStateBean;
import com.pritania.app.android.travel.data.model.api.UploadFileToken;
import com.pritania.app.android.travel.data.model.api.request.SendTeamIssueEntity;
import com.pritania.app.android.travel.data.model.api.request.StudentSubmitIssueEntity;
import com.pritania.app.android.travel.data.model.db.Teams;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.data.model.db.TourNewsPageEntity;
import com.pritania.app.android.travel.data.transfer.ApiResponse;

import java.util.List;

public interface TeamApi {
    @POST("/app/fileUploadToken")
    Call<UploadFileToken> getFileUploadToken();

    /**
     * pageSize and pageNumber are primitive ints, so both are always sent. For example, 20 and 1
     * produce the body pageSize=20&pageNumber=1.
     */
    @FormUrlEncoded
    @POST("/communication/teamPageList")
    LiveData<ApiResponse<TeamPageEntity>> getTeamPage(@Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * teamId is a boxed Long, so a null teamId is dropped from the body. The request then carries
     * only the two paging fields.
     */
    @FormUrlEncoded
    @POST("/communication/issuePageList")
    LiveData<ApiResponse<TeamIssuePageEntity>> getIssuePage(@Field("teamId") Long teamId, @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * Both ids are boxed, so either may be null. Retrofit then leaves that field out instead of
     * sending an empty value.
     */
    @FormUrlEncoded
    @POST("/communication/addInTeam")
    LiveData<ApiResponse<JoinTeamEntity>> joinTeam(@Field("teamId") Long teamId, @Field("subjectId") Integer subjectId);

    /**
     * msgType and msgDuration are ints and always appear in the body, so callers must pass a
     * number for each on every call. For example, 0 for msgDuration still sends msgDuration=0.
     */
    @FormUrlEncoded
    @POST("/communication/sendPrivateMsg")
    Call<ErrorResponse> sendPrivateMsg(@Field("teamId") Long teamId, @Field("memberId") Long memberId
            , @Field("msgType") int msgType, @Field("msgContent") String msgContent, @Field("msgDuration") int msgDuration);

    @POST("/communication/releaseIssue")
    Call<ErrorResponse> releaseIssue(@Body SendTeamIssueEntity news);

    @POST("/communication/submitIssue")
    Call<ErrorResponse> submitIssue(@Body StudentSubmitIssueEntity data);

    /**
     * keyWords is a String that is sent as given. A null value omits the field entirely.
     */
    @FormUrlEncoded
    @POST("/communication/teamMembers")
    LiveData<ApiResponse<TeamMembersEntity>> getTeamMembers(@Field("teamId") Long teamId, @Field("keyWords") String keyWords);

    @POST("/communication/teamSimpleList")
    Call<List<SimpleTeamEntity>> getSimpleTeamList();

    /**
     * All seven arguments are boxed or String, so each null one is simply missing from the body.
     * contentJson is passed as text and URL-encoded like any other form value, so the caller must
     * serialize it before the call.
     */
    @FormUrlEncoded
    @POST("/communication/releaseDynamic")
    Call<AddNewsResult> releaseDynamic(@Field("teamId") Long teamId
            , @Field("issueType") Long issueType
            , @Field("issueId") Long issueId
            , @Field("coverType") Long coverType
            , @Field("title") String title
            , @Field("cover") String cover
            , @Field("contentJson") String contentJson
    );

    /**
     * commentId is a separate optional field. When it is null, only teamId, issueId and content
     * are posted.
     */
    @FormUrlEncoded
    @POST("/communication/commentIssue")
    Call<SendCommentResponse> commentIssue(@Field("teamId") Long teamId, @Field("issueId") Long issueId
            , @Field("commentId") Long commentId, @Field("content") String content);


    @FormUrlEncoded
    @POST("/communication/getFileTeamList")
    LiveData<ApiResponse<TeamArchiveEntity>> getTeamFileList(@Field("teamId") Long teamId, @Field("fileType") String fileType
            , @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    @FormUrlEncoded
    @POST("/communication/issueDetail")
    Call<FeedDetailEntity> getIssueDetail(@Field("teamId") Long teamId, @Field("issueId") Long issueId);

    @FormUrlEncoded
    @POST("/communication/issueSubmitList")
    Call<HomeworkSubmitEntity> getIssueSubmitList(@Field("teamId") Long teamId, @Field("issueId") Long issueId
            , @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * The getTeamNewMsg variants here and below all decode into TeamNewMsgEntity and differ only
     * in path. A change to that type therefore affects the parsing of every one of them.
     */
    @FormUrlEncoded
    @POST("/communication/teamNewMsg")
    Call<TeamNewMsgEntity> getTeamNewMsg(@Field("teamId") Long teamId);

    /**
     * Both mark-read methods post only teamId and differ only in path. Each returns the shared
     * ErrorResponse shape rather than data.
     */
    @FormUrlEncoded
    @POST("/communication/teamNewMsgDynamicWtithRead")
    Call<ErrorResponse> markDynamicMsgsRead(@Field("teamId") Long teamId);

    @FormUrlEncoded
    @POST("/communication/teamNewMsgCommentWithRead")
    Call<ErrorResponse> markCommentMsgsRead(@Field("teamId") Long teamId);

    @FormUrlEncoded
    @POST("/communication/readIssue")
    Call<ErrorResponse> markIssueRead(@Field("teamId") Long teamId, @Field("submitId") Long submitId
            , @Field("content") String content, @Field("annexs") String annexs);

    @FormUrlEncoded
    @POST("/communication/teamNewMsgPrivate")
    Call<TeamNewMsgEntity> getTeamNewMsgPrivate(@Field("teamId") Long teamId);

    @FormUrlEncoded
    @POST("/communication/teamNewMsgComment")
    Call<TeamNewMsgEntity> getTeamNewMsgComment(@Field("teamId") Long teamId);

    /**
     * Same path as getPrivateMsgRecordsLive further down. This form returns a Call the caller
     * drives, while that one is delivered through LiveData.
     */
    @FormUrlEncoded
    @POST("/communication/privateMsgRecordList")
    Call<LetterRecordEntity> getPrivateMsgRecords(@Field("teamId") Long teamId, @Field("memberId") Long memberId,
                                                  @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    @FormUrlEncoded
    @POST("/communication/issueSubmitMembers")
    Call<List<TeamMemberCommonBean>> getIssueSubmitMembers(@Field("teamId") Long teamId, @Field("issueId") Long issueId);

    /**
     * The body is decoded as a single Integer by the converter. getSignStatus uses the same result
     * shape.
     */
    @FormUrlEncoded
    @POST("/communication/signRead")
    Call<Integer> markSignRead(@Field("id") Long id);

    @FormUrlEncoded
    @POST("/communication/issueUnSubmitMembers")
    Call<List<TeamMemberCommonBean>> getIssueUnSubmitMembers(@Field("teamId") Long teamId, @Field("issueId") Long issueId);

    /**
     * getMemberInfoLive posts to the same path but decodes the response as Teams. Both
     * TeamMemberInfoBean and Teams must therefore be readable from the same body.
     */
    @FormUrlEncoded
    @POST("/communication/memberInfo")
    Call<TeamMemberInfoBean> getMemberInfo(@Field("teamId") Long teamId);

    @FormUrlEncoded
    @POST("/communication/memberInfo")
    LiveData<ApiResponse<Teams>> getMemberInfoLive(@Field("teamId") Long teamId);

    @FormUrlEncoded
    @POST("/communication/editMemberInfo")
    Call<ErrorResponse> editMemberInfo(@Field("teamId") Long teamId, @Field("nickName") String nickName);

    @FormUrlEncoded
    @POST("/communication/quitTeam")
    Call<ErrorResponse> quitTeam(@Field("teamId") Long teamId);

    @FormUrlEncoded
    @POST("/communication/uploadTeamFile")
    Call<ErrorResponse> uploadTeamFile(@Field("teamId") Long teamId, @Field("fileKey") String fileKey);

    @FormUrlEncoded
    @POST("/communication/deleteTeamfile")
    Call<ErrorResponse> deleteTeamFile(@Field("teamId") Long teamId, @Field("id") Long id);

    @FormUrlEncoded
    @POST("/communication/teamNewMsgDynAndComm")
    Call<TeamNewMsgEntity> getTeamNewMsgDynAndComm(@Field("teamId") Long teamId);

    @FormUrlEncoded
    @POST("/communication/teamNewMsgDynamic")
    Call<TeamNewMsgEntity> getTeamNewMsgDynamic(@Field("teamId") Long teamId);

    /**
     * Takes issueId before teamId, the reverse of removeDynamic, so positional arguments must
     * follow this signature even though the form fields are named.
     */
    @FormUrlEncoded
    @POST("/communication/likeTheDynamic")
    Call<ErrorResponse> likeDynamic(@Field("issueId") Long issueId, @Field("teamId") Long teamId);

    @FormUrlEncoded
    @POST("/communication/issueCommentListYx")
    Call<List<PostCommentBean>> getIssueComments(@Field("teamId") Long teamId, @Field("issueId") Long issueId);

    /**
     * type and status are ints, so both are always sent alongside the paging fields.
     */
    @FormUrlEncoded
    @POST("/communication/dynamicPageList")
    Call<TourNewsPageEntity> getDynamicPage(@Field("teamId") Long teamId, @Field("type") int type, @Field("status") int status,
                                            @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    @FormUrlEncoded
    @POST("/communication/dynamicDetail")
    Call<TourNews> getDynamicDetail(@Field("teamId") Long teamId, @Field("issueId") Long issueId);

    @FormUrlEncoded
    @POST("/communication/issueTypePageList")
    Call<IssueByTypeEntity> getIssueTypePage(@Field("teamId") Long teamId, @Field("type") int type,
                                             @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    @FormUrlEncoded
    @POST("/communication/memberCommnetMsgList")
    Call<MemberCommnetMsgEntity> getMemberCommentMsgList(@Field("teamId") Long teamId,
                                                         @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    @FormUrlEncoded
    @POST("/communication/submitDetail")
    Call<HomeworkSubmitDetail> getSubmitDetail(@Field("teamId") Long teamId, @Field("submitId") Long submitId);

    @FormUrlEncoded
    @POST("/communication/noticeList")
    Call<TourNoticeEntity> getNoticeList(@Field("memberId") Long memberId,
                                         @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    @FormUrlEncoded
    @POST("/communication/travelsDynamic")
    Call<TourDynamicEntity> getTravelsDynamic(@Field("memberId") Long memberId, @Field("pageSize") int pageSize,
                                              @Field("pageNumber") int pageNumber);

    @FormUrlEncoded
    @POST("/communication/dynamicCount")
    Call<List<TourStateBean>> getDynamicCount(@Field("memberId") Long memberId);

    @FormUrlEncoded
    @POST("/communication/privateMsgPageList")
    Call<LetterListEntity> getPrivateMsgPage(@Field("teamId") Long teamId, @Field("pageSize") int pageSize
            , @Field("pageNumber") int pageNumber);

    @FormUrlEncoded
    @POST("/communication/privateMsgRecordList")
    LiveData<ApiResponse<LetterRecordEntity>> getPrivateMsgRecordsLive(@Field("teamId") Long teamId, @Field("memberId") Long memberId,
                                                                       @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * Unlike the other paged lists, pageSize and pageNumber are boxed Longs here, so a null drops
     * them. For example, a null pageSize with pageNumber 1 sends pageNumber=1 plus any non-null
     * memberId and status.
     */
    @FormUrlEncoded
    @POST("/communication/taskList")
    Call<TaskEntity> getTaskList(@Field("memberId") Long memberId, @Field("status") Long status, @Field("pageSize")
            Long pageSize, @Field("pageNumber") Long pageNumber);

    @FormUrlEncoded
    @POST("/communication/taskDetail")
    Call<TaskBean> getTaskDetail(@Field("id") Long id, @Field("scheduleId") Long scheduleId);

    @FormUrlEncoded
    @POST("/communication/signStatus")
    Call<Integer> getSignStatus(@Field("id") Long id);

    @FormUrlEncoded
    @POST("/communication/checkDMTPoint")
    Call<AllNavigationSummary> getDmtPointSummary(@Field("memberId") Long memberId);

    @FormUrlEncoded
    @POST("/communication/memberMsgList")
    Call<NewMemberMsgEntity> getMemberMsgList(@Field("teamId") Long teamId, @Field("pageSize") int pageSize,
                                              @Field("pageNumber") int pageNumber);

    /**
     * timelineId is a String, not a Long like the other ids, so its value is sent exactly as
     * given.
     */
    @FormUrlEncoded
    @POST("/communication/changeReadStatus")
    Call<ErrorResponse> changeReadStatus(@Field("timelineId") String timelineId);

    @FormUrlEncoded
    @POST("/communication/issueViewMembers")
    Call<List<TeamMemberCommonBean>> getIssueViewMembers(@Field("teamId") Long teamId, @Field("issueId") Long issueId);

    /**
     * Posts the same platform and deviceId field names that login sends.
     */
    @FormUrlEncoded
    @POST("/communication/reportedInfo")
    Call<ErrorResponse> reportDeviceInfo(@Field("platform") String platform, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("/communication/removeDynamic")
    Call<ErrorResponse> removeDynamic(@Field("teamId") Long teamId, @Field("issueId") Long issueId);

}
