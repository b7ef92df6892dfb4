/*
 * Turns a submission detail into flat list rows. fromSubmitDetail walks the submit part and then
 * the read part, and addText and addAttachments build each row, filling the text, content, url and
 * path fields from the same few values. Type codes come from parseType and times from parseTime;
 * both fall back to a value instead of throwing on bad input. There are no setters, so the fields
 * are set only inside this class.
 */
package com.pritania.app.android.travel.vo;

import com.pritania.app.android.travel.data.model.api.AttachmentBean;
import com.pritania.app.android.travel.data.model.api.FeedDetailEntity;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitDetail;
import com.pritania.app.android.travel.util.QiniuTools;
import com.pritania.uikit.ui.model.EzAttachmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a submission's detail list. Its type says what it shows: TYPE_TEXT a paragraph,
 * 101101 a voice clip, 101102 an image, any other attachment type a file line. Text, image and
 * voice rows have a sub view (subView 1), file lines do not.
 */
public class TeamFeedDetailRvItem {
    public static final int TYPE_TEXT = -100;

    /**
     * Attachments whose codes match these two get a sub view; any other parsed code, including 0
     * from a bad one, becomes a file line.
     */
    private static final int TYPE_VOICE = 101101;
    private static final int TYPE_IMAGE = 101102;

    private String id;
    private int type;
    private int subView;
    private String title;
    private String subtitle;
    private String text;
    private String content;
    private String url;
    private String path;
    private String ext;
    private int fileType;
    private Long time;
    private int status;
    private EzAttachmentInfo attachment;

    /**
     * The rows of a submission: its text and attachments, then each teacher's remark and the
     * rating's attachments.
     */
    public static List<TeamFeedDetailRvItem> fromSubmitDetail(HomeworkSubmitDetail detail) {
        List<TeamFeedDetailRvItem> items = new ArrayList<>();
        // A null detail or a missing issue status gives an empty list, not null.
        if (detail == null || detail.getIssueStatus() == null) {
            return items;
        }
        HomeworkSubmitDetail.IssueStatusBean state = detail.getIssueStatus();
        FeedDetailEntity.SubmitBean submit = state.getSubmit();
        if (submit != null) {
            Long time = parseTime(submit.getSubmitTime());
            // The submitter's text and attachments share the submit time and the issue status.
            addText(items, "submit", detail.getConsumerName(), submit.getContent(), time, state.getStatus());
            addAttachments(items, "submit", detail.getConsumerName(), submit.getSubmitAnnex(), time, state.getStatus());
        }
        FeedDetailEntity.ReadBean read = state.getRead();
        if (read != null) {
            if (read.getContentList() != null) {
                // The counter makes each remark's id unique, so three remarks give read0_text,
                // read1_text and read2_text.
                int i = 0;
                for (FeedDetailEntity.ContentListBean remark : read.getContentList()) {
                    addText(items, "read" + (i++), remark.getTeacherName(), remark.getContent(),
                            parseTime(remark.getReadTime()), state.getStatus());
                }
            }
            // Rating attachments have no author and no time, only the issue status.
            addAttachments(items, "read", null, read.getReadAnnex(), null, state.getStatus());
        }
        return items;
    }

    private static void addText(List<TeamFeedDetailRvItem> items, String idPrefix, String author,
                                String text, Long time, int status) {
        // Null or empty text adds no row.
        if (text == null || text.isEmpty()) {
            return;
        }
        TeamFeedDetailRvItem item = new TeamFeedDetailRvItem();
        item.id = idPrefix + "_text";
        item.type = TYPE_TEXT;
        item.subView = 1;
        item.title = author;
        item.text = text;
        item.content = text;
        item.time = time;
        item.status = status;
        items.add(item);
    }

    private static void addAttachments(List<TeamFeedDetailRvItem> items, String idPrefix,
                                       String author, List<AttachmentBean> attachments, Long time,
                                       int status) {
        if (attachments == null) {
            return;
        }
        for (AttachmentBean bean : attachments) {
            TeamFeedDetailRvItem item = new TeamFeedDetailRvItem();
            // The URL joins the domain and the key with a slash: domain d and key a.jpg give
            // d/a.jpg, and the row id becomes submit_a.jpg or read_a.jpg.
            String fileUrl = bean.getDomain() + "/" + bean.getFileKey();
            // The name shown is the stored file name passed through QiniuTools.convertHexToString,
            // and it is used for both the text and the subtitle.
            String fileName = QiniuTools.convertHexToString(bean.getFileName());
            item.id = idPrefix + "_" + bean.getFileKey();
            item.type = parseType(bean.getFileType());
            // A code of 0 from a bad type string gives subView 0, so the row shows as a file line.
            item.subView = item.type == TYPE_VOICE || item.type == TYPE_IMAGE ? 1 : 0;
            item.title = author;
            item.text = fileName;
            item.subtitle = fileName;
            item.content = fileUrl;
            item.url = fileUrl;
            item.path = fileUrl;
            item.ext = bean.getExt();
            item.fileType = item.type;
            item.time = time;
            item.status = status;
            // EzAttachmentInfo gets the same URL, name and type as the row, plus the extension and
            // the file duration.
            item.attachment = new EzAttachmentInfo(fileUrl, fileName, item.type,
                    bean.getExt(), bean.getFileDuration());
            items.add(item);
        }
    }

    private static int parseType(String fileType) {
        try {
            // A null or non-numeric type, such as "voice", throws NumberFormatException and maps
            // to 0.
            return Integer.parseInt(fileType);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Long parseTime(String time) {
        try {
            // Times are expected as digit strings; a null or malformed one leaves the row's time
            // null instead of failing the whole list.
            return Long.valueOf(time);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /** The kind of data of the row, the same code as its type. */
    public int getDataType() {
        return type;
    }

    public int getSubView() {
        return subView;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getText() {
        return text;
    }

    /** The text of a text row, the file's URL otherwise. */
    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /** Where the attachment is fetched from. */
    public String getPath() {
        return path;
    }

    public String getExt() {
        return ext;
    }

    /** The attachment's type code (101101 voice, 101102 image, ...), 0 for text. */
    public int getFileType() {
        return fileType;
    }

    public Long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public EzAttachmentInfo getAttachment() {
        return attachment;
    }

    @Override
    public String toString() {
        // Only the id, type and text appear; URLs and times are left out.
        return "TeamFeedDetailRvItem{id='" + id + "', type=" + type + ", text='" + text + "'}";
    }
}
