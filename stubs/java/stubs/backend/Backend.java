// Stand-in for the app's remote backend (the AccountApi and TeamApi endpoints): in-memory state, every answer computed from earlier calls.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Backend {
    static final int HOMEWORK = 100100;
    static final int TRAVELOGUE = 100107;
    static final int NOTICE = 100101;
    static final long PUBLISHED = 102102;
    static final String LETTER_PUSH_TITLE = "私信消息";

    /** An answer: either a business error or a value written as JSON (object, array or bare number). */
    static final class Reply {
        final Object body;

        Reply(Object body) {
            this.body = body;
        }
    }

    static final class User {
        long id;
        String phone, password, name, avatarKey, deviceId = "";
    }

    static final class TokenRec {
        String access, refresh;
        long userId, expiresAt;
    }

    static final class Team {
        long id, created;
        String name, code, leaderCode;
    }

    static final class Member {
        long id, teamId, userId, joinTime;
        String nickName;
        int position;
        Integer subjectId;
    }

    static final class Annex {
        String type, key, name;
        long duration;
        boolean rating;
    }

    static final class Remark {
        long teacherId, time;
        String content;
        List<Annex> annexes = new ArrayList<>();
    }

    static final class Submission {
        long id, issueId, memberId, time;
        String content;
        List<Annex> annexes = new ArrayList<>();
        List<Remark> remarks = new ArrayList<>();
    }

    /** A team issue (homework, notice, announcement) or a tour post; both share one id sequence. */
    static final class Issue {
        long id, teamId, producerId, time;
        int type, submitType, isComment;
        Long deadline;
        String content = "";
        List<Annex> annexes = new ArrayList<>();
        Set<Long> consumers = new HashSet<>();
        boolean wholeTeam;
        Set<Long> viewers = new HashSet<>();
        Set<Long> noticed = new HashSet<>();
        List<Submission> submissions = new ArrayList<>();
        // tour posts
        boolean dynamic;
        String title, cover, contentJson;
        long status, coverType;
        int viewCount;
        Set<Long> likes = new HashSet<>();
    }

    static final class Comment {
        long id, issueId, teamId, producerId, consumerId, parentId, topId, time;
        String content;
        Set<Long> seenBy = new HashSet<>();
    }

    static final class Letter {
        long id, teamId, from, to, time;
        int type, duration;
        String content;
        boolean read;
    }

    static final class TeamFile {
        long id, teamId, memberId, time;
        String key;
    }

    static final class Timeline {
        long id, memberId, issueId, teamId, actorId, time;
        boolean notice, read;
        String actionType, actionContent;
    }

    static final class Task {
        long id, scheduleId, memberId, publisherId, time, status;
        String title, content;
        boolean read;
    }

    final Gson gson = new Gson();
    final Random random = new Random();
    final Uploads uploads;
    long tokenLifeMillis = 2 * 60 * 60 * 1000L;
    boolean checkSign = true;

    long nextId = 1000;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, TokenRec> tokens = new HashMap<>();
    final Map<String, TokenRec> refreshTokens = new HashMap<>();
    final Set<String> retiredTokens = new HashSet<>();
    final Map<String, List<String>> smsCodes = new LinkedHashMap<>();
    final Map<String, String> smsVerified = new HashMap<>();
    final Map<Long, Team> teams = new LinkedHashMap<>();
    final Map<Long, Member> members = new LinkedHashMap<>();
    final Map<String, Integer> pendingJoin = new HashMap<>();
    final Map<Long, Issue> issues = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Letter> letters = new ArrayList<>();
    final Map<Long, TeamFile> files = new LinkedHashMap<>();
    final Map<Long, Timeline> timeline = new LinkedHashMap<>();
    final Map<Long, Task> tasks = new LinkedHashMap<>();
    final List<StandInServer.Push> pushes = new ArrayList<>();
    final Map<Integer, String> subjects = new LinkedHashMap<>();

    Backend(Uploads uploads) {
        this.uploads = uploads;
        subjects.put(1, "语文");
        subjects.put(2, "数学");
        subjects.put(3, "英语");
    }

    long id() {
        return ++nextId;
    }

    // ------------------------------------------------------------------ seeds and run access

    synchronized User seedUser(String phone, String password, String name) {
        User u = findUser(phone);
        if (u == null) {
            u = new User();
            u.id = id();
            u.phone = phone;
            users.put(u.id, u);
        }
        u.password = password;
        u.name = name;
        return u;
    }

    synchronized Team seedTeam(String name, String code, String leaderCode, User leader) {
        Team t = new Team();
        t.id = id();
        t.name = name;
        t.code = code;
        t.leaderCode = leaderCode;
        t.created = System.currentTimeMillis();
        teams.put(t.id, t);
        if (leader != null) {
            addMember(t, leader, 1, null);
        }
        return t;
    }

    synchronized Task addTask(long memberId, String title, String content) {
        Member m = members.get(memberId);
        Task task = new Task();
        task.id = id();
        task.scheduleId = id();
        task.memberId = memberId;
        task.title = title;
        task.content = content;
        task.time = System.currentTimeMillis();
        for (Member lead : teamMembers(m == null ? 0 : m.teamId)) {
            if (lead.position == 1) {
                task.publisherId = lead.id;
            }
        }
        tasks.put(task.id, task);
        if (m != null) {
            push(m, "任务", m.teamId, title);
        }
        return task;
    }

    synchronized Member seedMember(long teamId, User u, int position) {
        Member m = memberOf(u, teamId);
        return m != null ? m : addMember(teams.get(teamId), u, position, null);
    }

    /** An issue from the member to the whole team, with one stored image annex when jpeg is given. */
    synchronized Issue seedIssue(long producerId, int type, String content, int submitType, byte[] jpeg) {
        Issue i = new Issue();
        i.id = id();
        i.teamId = members.get(producerId).teamId;
        i.producerId = producerId;
        i.time = System.currentTimeMillis();
        i.type = type;
        i.content = content;
        i.submitType = submitType;
        i.isComment = 1;
        i.wholeTeam = true;
        if (jpeg != null) {
            i.annexes.add(seedImage(jpeg));
        }
        issues.put(i.id, i);
        return i;
    }

    /**
     * A tour post (travelogue or notice) with one text block from the member to the team, in the
     * given status; a notice reaches the other members' reminders, as releaseDynamic does.
     */
    synchronized Issue seedPost(long producerId, int type, String title, String text, long status) {
        Issue i = new Issue();
        i.id = id();
        i.teamId = members.get(producerId).teamId;
        i.producerId = producerId;
        i.time = System.currentTimeMillis();
        i.dynamic = true;
        i.wholeTeam = true;
        i.type = type;
        i.coverType = PUBLISHED;
        i.status = status;
        i.title = title;
        i.content = title;
        JsonObject block = new JsonObject();
        block.addProperty("seq", 1);
        block.addProperty("type", 101100);
        block.addProperty("content", text);
        JsonArray blocks = new JsonArray();
        blocks.add(block);
        i.contentJson = blocks.toString();
        issues.put(i.id, i);
        for (Member m : type == NOTICE ? teamMembers(i.teamId) : new ArrayList<Member>()) {
            if (m.id != producerId) {
                addTimeline(m.id, i, producerId, true, "notice", title);
            }
        }
        return i;
    }

    /** The member's submission to the issue, with one stored image annex when jpeg is given. */
    synchronized Submission seedSubmission(long issueId, long memberId, String content, byte[] jpeg) {
        Issue i = issues.get(issueId);
        Submission s = new Submission();
        s.id = id();
        s.issueId = issueId;
        s.memberId = memberId;
        s.content = content;
        s.time = System.currentTimeMillis();
        if (jpeg != null) {
            s.annexes.add(seedImage(jpeg));
        }
        i.submissions.add(s);
        i.viewers.add(memberId);
        return s;
    }

    /** The member's comment on the issue, unseen by others. */
    synchronized Comment seedComment(long issueId, long memberId, String content) {
        Comment cm = new Comment();
        cm.id = id();
        cm.issueId = issueId;
        cm.teamId = issues.get(issueId).teamId;
        cm.producerId = memberId;
        cm.content = content;
        cm.time = System.currentTimeMillis();
        cm.seenBy.add(memberId);
        comments.put(cm.id, cm);
        return cm;
    }

    /** A text letter from one member to another of the same team, pushed to the recipient as sendLetter does. */
    synchronized void seedLetter(long fromMemberId, long toMemberId, String text) {
        Letter l = new Letter();
        l.id = id();
        l.teamId = members.get(fromMemberId).teamId;
        l.from = fromMemberId;
        l.to = toMemberId;
        l.type = 101100;
        l.content = text;
        l.time = System.currentTimeMillis();
        letters.add(l);
        push(members.get(toMemberId), LETTER_PUSH_TITLE, l.teamId, text);
    }

    /** A leader's remark on the member's submission to the issue. */
    synchronized void seedRemark(long issueId, long memberId, long leaderId, String content) {
        Remark r = new Remark();
        r.teacherId = leaderId;
        r.time = System.currentTimeMillis();
        r.content = content;
        submissionOf(issues.get(issueId), memberId).remarks.add(r);
    }

    /** A file a member put in the team's files, stored on the upload host under a new key. */
    synchronized TeamFile seedTeamFile(long memberId, String name, byte[] data) {
        TeamFile f = new TeamFile();
        f.id = id();
        f.teamId = members.get(memberId).teamId;
        f.memberId = memberId;
        f.key = "seed" + f.id;
        f.time = System.currentTimeMillis();
        uploads.put(f.key, new Uploads.Stored(data, hex(name), null));
        files.put(f.id, f);
        return f;
    }

    Annex seedImage(byte[] jpeg) {
        Annex a = new Annex();
        a.key = "seed" + id();
        a.name = a.key + ".jpg";
        a.type = "101102";
        uploads.put(a.key, new Uploads.Stored(jpeg, hex(a.name), "image/jpeg"));
        return a;
    }

    /** The remarks on the member's submission to the issue, as "content" plus " [key rated|key]" per annex. */
    synchronized List<String> remarks(long issueId, long memberId) {
        List<String> l = new ArrayList<>();
        Submission s = submissionOf(issues.get(issueId), memberId);
        for (Remark r : s == null ? Collections.<Remark>emptyList() : s.remarks) {
            StringBuilder b = new StringBuilder(r.content);
            for (Annex a : r.annexes) {
                b.append(" [").append(a.key).append(a.rating ? " rated]" : "]");
            }
            l.add(b.toString());
        }
        return l;
    }

    /** The member's submission to the issue as "content" plus " [annex type]" per annex, or null. */
    synchronized String submission(long issueId, long memberId) {
        Submission s = submissionOf(issues.get(issueId), memberId);
        if (s == null) {
            return null;
        }
        StringBuilder b = new StringBuilder(str(s.content));
        for (Annex a : s.annexes) {
            b.append(" [").append(a.type).append("]");
        }
        return b.toString();
    }

    /** The team's issues, oldest first: "type content [annexType]... (due) to [recipient member ids]". */
    synchronized List<String> issuesOf(long teamId) {
        List<String> l = new ArrayList<>();
        for (Issue i : issues.values()) {
            if (i.teamId == teamId && !i.dynamic) {
                StringBuilder b = new StringBuilder(i.type + " " + str(i.content));
                for (Annex a : i.annexes) {
                    b.append(" [").append(a.type).append(uploads.get(a.key) == null ? " not stored]" : "]");
                }
                if (i.deadline != null && i.deadline > 0) {
                    b.append(" due");
                }
                l.add(b.append(" to ").append(recipients(i)).toString());
            }
        }
        return l;
    }

    synchronized List<String> smsCodes(String phone) {
        List<String> l = smsCodes.get(phone);
        return l == null ? Collections.<String>emptyList() : new ArrayList<>(l);
    }

    synchronized List<StandInServer.Push> pushes() {
        return new ArrayList<>(pushes);
    }

    synchronized void expireTokens() {
        for (TokenRec t : tokens.values()) {
            t.expiresAt = 0;
        }
    }

    synchronized void setDynamicStatus(long issueId, long status) {
        Issue i = issues.get(issueId);
        if (i != null) {
            i.status = status;
        }
    }

    // ------------------------------------------------------------------ dispatch

    static Reply ok() {
        return err(200, "ok");
    }

    static Reply err(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("message", message);
        return new Reply(m);
    }

    static Reply data(Object o) {
        return new Reply(o);
    }

    static final class Call {
        String path;
        Map<String, String> f = new HashMap<>();
        JsonObject json;
        List<String> tokens = new ArrayList<>();
        String nostr, sign;
        boolean form;
        User user;
    }

    static final Set<String> OPEN = new HashSet<>(java.util.Arrays.asList("/app/authorize", "/auth/refreshToken",
            "/app/isExistPhone", "/app/subjectInfo", "/app/sendAppRegisterSMS", "/app/verificationSMSCode",
            "/authV2/changePassword", "/app/changePassword", "/app/register", "/app/verificationTeamCode"));

    synchronized Reply handle(Call c) {
        if (checkSign && !signOk(c)) {
            return err(40003, "sign error");
        }
        if (!OPEN.contains(c.path)) {
            boolean expired = false;
            for (String t : c.tokens) {
                TokenRec rec = tokens.get(t);
                if (rec != null && rec.expiresAt > System.currentTimeMillis()) {
                    c.user = users.get(rec.userId);
                } else if (rec != null || retiredTokens.contains(t)) {
                    expired = true;
                }
            }
            if (c.user == null) {
                return err(401, expired ? "token is expire" : "token not found");
            }
        } else {
            for (String t : c.tokens) {
                TokenRec rec = tokens.get(t);
                if (rec != null && rec.expiresAt > System.currentTimeMillis()) {
                    c.user = users.get(rec.userId);
                }
            }
        }
        switch (c.path) {
            case "/app/authorize": return login(c);
            case "/auth/refreshToken": return refresh(c);
            case "/app/isExistPhone": return bool(findUser(c.f.get("phone")) != null);
            case "/app/subjectInfo": return subjectList();
            case "/app/sendAppRegisterSMS": return sendSms(c);
            case "/app/verificationSMSCode": return verifySms(c);
            case "/authV2/changePassword":
            case "/app/changePassword": return changePassword(c);
            case "/app/register": return register(c);
            case "/app/confirmRegister": c.user.name = c.f.get("trueName"); return ok();
            case "/app/verificationTeamCode": return verifyTeamCode(c);
            case "/communication/personalInfo": return data(userInfo(c.user));
            case "/communication/editPersonalInfo": c.user.avatarKey = c.f.get("fileKey"); return ok();
            case "/app/fileUploadToken": return uploadToken();
            case "/communication/getFileTeamList": return teamFiles(c);
            case "/communication/uploadTeamFile": return addTeamFile(c);
            case "/communication/deleteTeamfile": return deleteTeamFile(c);
            case "/communication/teamPageList": return teamPage(c);
            case "/communication/teamSimpleList": return simpleTeams(c);
            case "/communication/addInTeam": return joinTeam(c);
            case "/communication/memberInfo": return memberInfo(c);
            case "/communication/editMemberInfo": return editMember(c);
            case "/communication/quitTeam": return quitTeam(c);
            case "/communication/teamMembers": return teamMembersOf(c);
            case "/communication/reportedInfo": c.user.deviceId = str(c.f.get("deviceId")); return ok();
            case "/communication/checkDMTPoint": return navigationSummary(c);
            case "/communication/issuePageList": return issuePage(c);
            case "/communication/releaseIssue": return releaseIssue(c);
            case "/communication/issueDetail": return issueDetail(c);
            case "/communication/commentIssue": return commentIssue(c);
            case "/communication/issueCommentListYx": return commentList(c);
            case "/communication/issueTypePageList": return issueTypePage(c);
            case "/communication/issueViewMembers": return issueMembers(c, 0);
            case "/communication/issueSubmitMembers": return issueMembers(c, 1);
            case "/communication/issueUnSubmitMembers": return issueMembers(c, 2);
            case "/communication/submitIssue": return submitIssue(c);
            case "/communication/issueSubmitList": return submitList(c);
            case "/communication/submitDetail": return submitDetail(c);
            case "/communication/readIssue": return remark(c);
            case "/communication/teamNewMsg": return count(newIssues(c).size() + newComments(c).size() + unreadLetters(c).size());
            case "/communication/teamNewMsgDynamic": return count(newIssues(c).size());
            case "/communication/teamNewMsgComment": return count(newComments(c).size());
            case "/communication/teamNewMsgDynAndComm": return count(newIssues(c).size() + newComments(c).size());
            case "/communication/teamNewMsgPrivate": return count(unreadLetters(c).size());
            case "/communication/teamNewMsgDynamicWtithRead": return markIssuesNoticed(c);
            case "/communication/teamNewMsgCommentWithRead": return markCommentsSeen(c);
            case "/communication/memberMsgList": return newMemberMsgs(c);
            case "/communication/memberCommnetMsgList": return commentMsgs(c);
            case "/communication/privateMsgPageList": return letterList(c);
            case "/communication/privateMsgRecordList": return letterRecords(c);
            case "/communication/sendPrivateMsg": return sendLetter(c);
            case "/communication/dynamicPageList": return dynamicPage(c);
            case "/communication/dynamicDetail": return dynamicDetail(c);
            case "/communication/releaseDynamic": return releaseDynamic(c);
            case "/communication/likeTheDynamic": return like(c);
            case "/communication/removeDynamic": return removeDynamic(c);
            case "/communication/changeReadStatus": return readTimeline(c);
            case "/communication/dynamicCount": return dynamicCount(c);
            case "/communication/noticeList": return timelinePage(c, true);
            case "/communication/travelsDynamic": return timelinePage(c, false);
            case "/communication/taskList": return taskList(c);
            case "/communication/taskDetail": return taskDetail(c);
            case "/communication/signStatus": return signTask(c, true);
            case "/communication/signRead": return signTask(c, false);
            default: return err(404, "no such path " + c.path);
        }
    }

    boolean signOk(Call c) {
        if (c.sign == null || c.nostr == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        if (c.form) {
            List<String> keys = new ArrayList<>(c.f.keySet());
            Collections.sort(keys);
            for (String k : keys) {
                sb.append(c.f.get(k));
            }
        }
        sb.append("APP_SECRET").append(c.nostr);
        return md5(sb.toString()).equalsIgnoreCase(c.sign);
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ helpers

    static String str(String s) {
        return s == null ? "" : s;
    }

    static Long lng(String s) {
        try {
            return s == null || s.isEmpty() ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static long lng(String s, long dflt) {
        Long l = lng(s);
        return l == null ? dflt : l;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    static Reply page(List<?> all, String pageSize, String pageNumber) {
        int size = (int) lng(pageSize, 0);
        int number = Math.max(1, (int) lng(pageNumber, 1));
        if (size <= 0) {
            size = Math.max(1, all.size());
        }
        int from = Math.min(all.size(), (number - 1) * size);
        int to = Math.min(all.size(), from + size);
        return data(obj("rows", new ArrayList<>(all.subList(from, to)), "totals", all.size(),
                "pages", (all.size() + size - 1) / size));
    }

    static Reply bool(boolean b) {
        return data(obj("isTrue", b, "true", b, "ret", b, "result", b));
    }

    static Reply count(int n) {
        return data(obj("totalMsg", n));
    }

    User findUser(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    String domain() {
        return uploads.domain();
    }

    String avatarUrl(User u) {
        return u == null || u.avatarKey == null || u.avatarKey.isEmpty() ? "" : domain() + "/" + u.avatarKey;
    }

    List<Member> teamMembers(long teamId) {
        List<Member> l = new ArrayList<>();
        for (Member m : members.values()) {
            if (m.teamId == teamId) {
                l.add(m);
            }
        }
        return l;
    }

    Member memberOf(User u, Long teamId) {
        if (teamId == null) {
            return null;
        }
        for (Member m : members.values()) {
            if (m.teamId == teamId && m.userId == u.id) {
                return m;
            }
        }
        return null;
    }

    List<Member> myMembers(User u) {
        List<Member> l = new ArrayList<>();
        for (Member m : members.values()) {
            if (m.userId == u.id) {
                l.add(m);
            }
        }
        return l;
    }

    /** The caller's memberships the memberId names, or all of them when it names none of theirs. */
    List<Member> membersFor(Call c) {
        Member m = members.get(lng(c.f.get("memberId"), -1));
        if (m != null && m.userId == c.user.id) {
            return Collections.singletonList(m);
        }
        return myMembers(c.user);
    }

    Member addMember(Team t, User u, int position, Integer subjectId) {
        Member m = new Member();
        m.id = id();
        m.teamId = t.id;
        m.userId = u.id;
        m.position = position;
        m.subjectId = subjectId;
        m.nickName = u.name != null && !u.name.isEmpty() ? u.name : u.phone;
        m.joinTime = System.currentTimeMillis();
        members.put(m.id, m);
        return m;
    }

    String name(long memberId) {
        Member m = members.get(memberId);
        return m == null ? "" : m.nickName;
    }

    User userOf(long memberId) {
        Member m = members.get(memberId);
        return m == null ? null : users.get(m.userId);
    }

    void push(Member to, String title, long teamId, String content) {
        User u = users.get(to.userId);
        if (u == null) {
            return;
        }
        StandInServer.Push p = new StandInServer.Push(u.id, u.deviceId, title, gson.toJson(obj("id", teamId, "title", title, "content", content)));
        pushes.add(p);
        System.out.println("[stand-in] " + p);
    }

    Map<String, Object> memberBean(Member m) {
        User u = users.get(m.userId);
        String key = u == null ? null : u.avatarKey;
        return obj("memberId", m.id, "memberName", m.nickName, "domain", domain(), "fileKey", str(key),
                "ext", "", "fileName", "", "avatar", avatarUrl(u), "position", m.position,
                "phone", u == null ? "" : u.phone);
    }

    static String ext(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str(s).getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The hex-encoded name the upload carried, else the given name encoded. */
    String hexName(String key, String name) {
        Uploads.Stored s = uploads.get(key);
        if (s != null && s.hexName != null && !s.hexName.isEmpty()) {
            return s.hexName;
        }
        return hex(name);
    }

    Map<String, Object> annexBean(Annex a) {
        Uploads.Stored s = uploads.get(a.key);
        return obj("fileKey", a.key, "fileType", a.type, "ext", ext(a.name != null ? a.name : s == null ? "" : s.plainName()),
                "fileDuration", a.duration, "domain", domain(), "fileName", hexName(a.key, a.name),
                "isRating", a.rating, "fileSize", s == null ? 0 : s.data.length);
    }

    List<Map<String, Object>> annexBeans(List<Annex> l) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Annex a : l) {
            r.add(annexBean(a));
        }
        return r;
    }

    List<Annex> annexes(JsonElement arr) {
        List<Annex> l = new ArrayList<>();
        if (arr == null || !arr.isJsonArray()) {
            return l;
        }
        for (JsonElement e : arr.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Annex a = new Annex();
            a.type = jstr(o, "annexType");
            a.key = jstr(o, "key");
            a.name = jstr(o, "name");
            a.duration = o.has("duration") && !o.get("duration").isJsonNull() ? o.get("duration").getAsLong() : 0;
            l.add(a);
        }
        return l;
    }

    static String jstr(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    static Long jlong(JsonObject o, String k) {
        return lng(jstr(o, k));
    }

    // ------------------------------------------------------------------ accounts

    Map<String, Object> issueToken(User u) {
        TokenRec t = new TokenRec();
        t.access = UUID.randomUUID().toString().replace("-", "");
        t.refresh = UUID.randomUUID().toString().replace("-", "");
        t.userId = u.id;
        t.expiresAt = System.currentTimeMillis() + tokenLifeMillis;
        tokens.put(t.access, t);
        refreshTokens.put(t.refresh, t);
        long expiresIn = tokenLifeMillis / 1000;
        return obj("accessToken", t.access, "refreshToken", t.refresh, "access_token", t.access,
                "refresh_token", t.refresh, "expiresIn", expiresIn, "expires_in", expiresIn, "userId", u.id);
    }

    Reply login(Call c) {
        User u = findUser(c.f.get("account"));
        if (u == null) {
            return err(80704, "phone not registered");
        }
        if (!u.password.equals(c.f.get("password"))) {
            return err(80705, "password does not match");
        }
        u.deviceId = str(c.f.get("deviceId"));
        return data(issueToken(u));
    }

    Reply refresh(Call c) {
        TokenRec t = refreshTokens.get(str(c.f.get("refresh_token")));
        if (t == null || !t.access.equals(c.f.get("origin_token"))) {
            return err(40103, "refresh rejected");
        }
        refreshTokens.remove(t.refresh);
        tokens.remove(t.access);
        retiredTokens.add(t.access);
        return data(issueToken(users.get(t.userId)));
    }

    Reply sendSms(Call c) {
        String phone = str(c.f.get("phone"));
        String action = str(c.f.get("action"));
        boolean exists = findUser(phone) != null;
        if (phone.isEmpty() || ("register".equals(action) && exists) || ("retrieve".equals(action) && !exists)) {
            return bool(false);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        List<String> l = smsCodes.get(phone);
        if (l == null) {
            smsCodes.put(phone, l = new ArrayList<>());
        }
        l.add(code);
        System.out.println("[stand-in] SMS to " + phone + " (" + action + "): " + code);
        return bool(true);
    }

    Reply verifySms(Call c) {
        String phone = str(c.f.get("phone"));
        List<String> l = smsCodes.get(phone);
        boolean ok = l != null && !l.isEmpty() && l.get(l.size() - 1).equals(c.f.get("smsCode"));
        if (ok) {
            smsVerified.put(phone, c.f.get("smsCode"));
        }
        return bool(ok);
    }

    Reply register(Call c) {
        String phone = str(c.f.get("phone"));
        if (phone.isEmpty() || str(c.f.get("password")).isEmpty()) {
            return err(400, "phone and password required");
        }
        if (findUser(phone) != null) {
            return err(80703, "phone already registered");
        }
        if (!smsVerified.containsKey(phone)) {
            return err(80706, "sms code not verified");
        }
        smsVerified.remove(phone);
        User u = new User();
        u.id = id();
        u.phone = phone;
        u.password = c.f.get("password");
        u.deviceId = str(c.f.get("deviceId"));
        users.put(u.id, u);
        return data(issueToken(u));
    }

    Reply changePassword(Call c) {
        String phone = str(c.f.get("phone"));
        User u = findUser(phone);
        if (u == null) {
            return err(80704, "phone not registered");
        }
        boolean own = c.user != null && c.user.id == u.id;
        if (!own && !smsVerified.containsKey(phone)) {
            return err(80706, "sms code not verified");
        }
        if (str(c.f.get("password")).isEmpty()) {
            return err(400, "password required");
        }
        smsVerified.remove(phone);
        u.password = c.f.get("password");
        return ok();
    }

    Reply subjectList() {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Integer, String> e : subjects.entrySet()) {
            l.add(obj("id", e.getKey(), "name", e.getValue()));
        }
        return data(l);
    }

    Reply verifyTeamCode(Call c) {
        String code = str(c.f.get("teamCode"));
        for (Team t : teams.values()) {
            int position = code.equalsIgnoreCase(t.code) ? 2 : t.leaderCode != null && code.equalsIgnoreCase(t.leaderCode) ? 1 : 0;
            if (position > 0) {
                if (c.user != null) {
                    pendingJoin.put(c.user.id + ":" + t.id, position);
                }
                return data(obj("isExist", true, "position", position, "teamId", t.id, "teamName", t.name));
            }
        }
        return data(obj("isExist", false, "position", 0, "teamId", 0));
    }

    Map<String, Object> userInfo(User u) {
        return obj("nikeName", u.name != null ? u.name : u.phone, "nickName", u.name != null ? u.name : u.phone,
                "avatar", avatarUrl(u), "avatarKey", str(u.avatarKey), "avatarDomain", domain(), "phone", u.phone, "userId", u.id);
    }

    Reply uploadToken() {
        return data(obj("storageBucket", "stand-in", "storageCode", domain(), "storageToken", uploads.newToken(),
                "domain", domain()));
    }

    // ------------------------------------------------------------------ teams

    Map<String, Object> teamBean(Team t, Member me) {
        Issue latest = null;
        for (Issue i : issues.values()) {
            if (i.teamId == t.id && !i.dynamic && visible(i, me) && (latest == null || i.time >= latest.time)) {
                latest = i;
            }
        }
        int unread = newIssues(me).size() + newComments(me).size() + unreadLetters(me).size();
        User u = users.get(me.userId);
        return obj("teamId", t.id, "teamName", t.name, "position", me.position, "memberName", me.nickName,
                "subjectId", me.subjectId == null ? 0 : me.subjectId, "code", t.code, "lastPage", 1,
                "joinTime", me.joinTime, "avatarKey", str(u.avatarKey), "avatarDomain", domain(), "teamMsg", unread,
                "latestIssueContent", latest == null ? "" : latest.content, "latestIssueDate", latest == null ? 0 : latest.time,
                "totalMember", teamMembers(t.id).size(), "memberId", me.id, "currentUserTeamMemberId", me.id,
                "phone", u.phone);
    }

    Reply teamPage(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Member m : myMembers(c.user)) {
            rows.add(teamBean(teams.get(m.teamId), m));
        }
        return page(rows, c.f.get("pageSize"), c.f.get("pageNumber"));
    }

    Reply simpleTeams(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Member m : myMembers(c.user)) {
            Team t = teams.get(m.teamId);
            rows.add(obj("id", t.id, "name", t.name, "description", "", "createTime", t.created, "isDisable", false,
                    "isDelete", false, "relationGoodsId", 0, "scope", "", "role", m.position));
        }
        return data(rows);
    }

    Reply joinTeam(Call c) {
        Team t = teams.get(lng(c.f.get("teamId"), -1));
        if (t == null) {
            return err(500101, "team not found");
        }
        if (memberOf(c.user, t.id) != null) {
            return err(500102, "already a member of this team");
        }
        Integer position = pendingJoin.remove(c.user.id + ":" + t.id);
        if (position == null) {
            return err(500103, "verify the team code first");
        }
        Long subject = lng(c.f.get("subjectId"));
        Member m = addMember(t, c.user, position, subject == null ? null : subject.intValue());
        for (Member other : teamMembers(t.id)) {
            if (other.id != m.id && other.position == 1) {
                push(other, "新成员", t.id, m.nickName);
            }
        }
        return data(obj("teamId", t.id, "position", m.position, "nickName", m.nickName, "subject", m.subjectId,
                "userId", c.user.id, "memberId", m.id, "teamName", t.name));
    }

    /** The caller's membership of the team named by teamId, or null. */
    Member me(Call c) {
        return memberOf(c.user, lng(c.f.get("teamId")));
    }

    static Reply notMember() {
        return err(500104, "not a member of this team");
    }

    Reply memberInfo(Call c) {
        Member me = me(c);
        return me == null ? notMember() : data(teamBean(teams.get(me.teamId), me));
    }

    Reply editMember(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        me.nickName = str(c.f.get("nickName"));
        return ok();
    }

    Reply quitTeam(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        members.remove(me.id);
        return ok();
    }

    Reply teamMembersOf(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        String words = str(c.f.get("keyWords"));
        List<Object> t = new ArrayList<>(), s = new ArrayList<>(), p = new ArrayList<>();
        for (Member m : teamMembers(me.teamId)) {
            if (!words.isEmpty() && !m.nickName.contains(words)) {
                continue;
            }
            (m.position == 1 ? t : m.position == 3 ? p : s).add(memberBean(m));
        }
        return data(obj("teacherMembers", t, "studentMembers", s, "parentMembers", p));
    }

    Reply navigationSummary(Call c) {
        int articles = 0, articlesNew = 0, taskCount = 0, taskNew = 0, msgs = 0, msgsNew = 0;
        for (Member m : membersFor(c)) {
            for (Issue i : issues.values()) {
                if (i.dynamic && i.teamId == m.teamId && i.status == PUBLISHED) {
                    articles++;
                    if (!i.viewers.contains(m.id) && i.producerId != m.id) {
                        articlesNew++;
                    }
                }
            }
            for (Task task : tasks.values()) {
                if (task.memberId == m.id) {
                    taskCount++;
                    taskNew += task.read ? 0 : 1;
                }
            }
            for (Letter l : letters) {
                if (l.to == m.id) {
                    msgs++;
                    msgsNew += l.read ? 0 : 1;
                }
            }
        }
        return data(obj("articleCount", articles, "articleHasNoRead", articlesNew, "taskCount", taskCount,
                "taskHasNoRead", taskNew, "messageCount", msgs, "messageHasNoRead", msgsNew));
    }

    // ------------------------------------------------------------------ files

    Map<String, Object> fileBean(TeamFile f) {
        Uploads.Stored s = uploads.get(f.key);
        String plain = s == null ? "" : s.plainName();
        return obj("id", f.id, "teamId", f.teamId, "fileKey", f.key, "fileName", hexName(f.key, f.key),
                "fileSize", s == null ? 0 : s.data.length, "fileType", ext(plain), "nickName", name(f.memberId),
                "memberId", f.memberId, "avatarDomain", domain(), "fileDomain", domain(), "domain", domain(),
                "createTime", f.time);
    }

    Reply teamFiles(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        String type = c.f.get("fileType");
        List<Object> rows = new ArrayList<>();
        List<TeamFile> l = new ArrayList<>(files.values());
        Collections.reverse(l);
        for (TeamFile f : l) {
            if (f.teamId == me.teamId && (type == null || type.equals(fileBean(f).get("fileType")))) {
                rows.add(fileBean(f));
            }
        }
        return page(rows, c.f.get("pageSize"), c.f.get("pageNumber"));
    }

    Reply addTeamFile(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        String key = str(c.f.get("fileKey"));
        if (uploads.get(key) == null) {
            return err(407111, "file was not uploaded");
        }
        TeamFile f = new TeamFile();
        f.id = id();
        f.teamId = me.teamId;
        f.memberId = me.id;
        f.key = key;
        f.time = System.currentTimeMillis();
        files.put(f.id, f);
        return ok();
    }

    Reply deleteTeamFile(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        TeamFile f = files.get(lng(c.f.get("id"), -1));
        if (f == null || f.teamId != me.teamId) {
            return err(407110, "file does not exist");
        }
        if (f.memberId != me.id && me.position != 1) {
            return err(407112, "only the uploader or a leader may delete");
        }
        files.remove(f.id);
        return ok();
    }

    // ------------------------------------------------------------------ issues

    boolean visible(Issue i, Member me) {
        return me != null && i.teamId == me.teamId
                && (i.producerId == me.id || i.wholeTeam || i.consumers.contains(me.id) || i.dynamic);
    }

    Issue issue(Call c, Member me) {
        Issue i = issues.get(lng(c.f.get("issueId"), -1));
        return i != null && visible(i, me) ? i : null;
    }

    List<Long> recipients(Issue i) {
        List<Long> l = new ArrayList<>();
        for (Member m : teamMembers(i.teamId)) {
            if (m.id != i.producerId && (i.wholeTeam || i.consumers.contains(m.id))) {
                l.add(m.id);
            }
        }
        return l;
    }

    Submission submissionOf(Issue i, long memberId) {
        for (Submission s : i.submissions) {
            if (s.memberId == memberId) {
                return s;
            }
        }
        return null;
    }

    int status(Issue i, Member me) {
        Submission s = submissionOf(i, me.id);
        if (s != null) {
            return s.remarks.isEmpty() ? 4 : 5;
        }
        return i.viewers.contains(me.id) ? 2 : 1;
    }

    String subject(Issue i) {
        Member p = members.get(i.producerId);
        return p == null || p.subjectId == null || i.type != HOMEWORK ? "" : str(subjects.get(p.subjectId));
    }

    List<Comment> commentsOf(long issueId) {
        List<Comment> l = new ArrayList<>();
        for (Comment cm : comments.values()) {
            if (cm.issueId == issueId) {
                l.add(cm);
            }
        }
        return l;
    }

    Map<String, Object> commentBean(Comment cm) {
        return obj("issueId", cm.issueId, "commnetId", cm.id, "consumerId", cm.consumerId, "producerName", name(cm.producerId),
                "producerId", cm.producerId, "time", cm.time, "content", cm.content,
                "consumerName", cm.consumerId == 0 ? "" : name(cm.consumerId), "parentId", cm.parentId);
    }

    Map<String, Object> issueRow(Issue i, Member me) {
        List<Object> cl = new ArrayList<>();
        for (Comment cm : commentsOf(i.id)) {
            cl.add(commentBean(cm));
        }
        return obj("issueId", i.id, "teamId", i.teamId, "issueType", i.type, "issueSubject", subject(i),
                "issueContent", i.content, "producerName", name(i.producerId), "producerId", i.producerId,
                "issueDeadline", i.deadline == null ? 0 : i.deadline, "isComment", i.isComment, "isSubmit", i.submitType,
                "issueRead", String.valueOf(i.viewers.size()), "issueComment", String.valueOf(cl.size()),
                "issueSubmit", String.valueOf(i.submissions.size()), "createTime", i.time, "viewCount", i.viewers.size(),
                "issueStatus", status(i, me), "commentList", cl, "issueAnnexs", annexBeans(i.annexes),
                "totalReceivers", recipients(i).size());
    }

    List<Issue> teamIssues(Member me, int type) {
        List<Issue> l = new ArrayList<>();
        for (Issue i : issues.values()) {
            if (!i.dynamic && visible(i, me) && (type == 0 || i.type == type)) {
                l.add(i);
            }
        }
        Collections.sort(l, new Comparator<Issue>() {
            @Override
            public int compare(Issue a, Issue b) {
                return Long.compare(b.id, a.id);
            }
        });
        return l;
    }

    Reply issuePage(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        List<Object> rows = new ArrayList<>();
        for (Issue i : teamIssues(me, 0)) {
            rows.add(issueRow(i, me));
        }
        return page(rows, c.f.get("pageSize"), c.f.get("pageNumber"));
    }

    Reply releaseIssue(Call c) {
        JsonObject j = c.json;
        Member me = j == null ? null : memberOf(c.user, jlong(j, "teamId"));
        if (me == null) {
            return notMember();
        }
        if (me.position != 1) {
            return err(500105, "only a leader may post");
        }
        Issue i = new Issue();
        i.id = id();
        i.teamId = me.teamId;
        i.producerId = me.id;
        i.time = System.currentTimeMillis();
        i.type = (int) lng(jstr(j, "type"), 0);
        i.content = str(jstr(j, "content"));
        i.submitType = (int) lng(jstr(j, "submitType"), 0);
        i.isComment = (int) lng(jstr(j, "isComment"), 0);
        i.deadline = jlong(j, "deadLine");
        i.annexes = annexes(j.get("annexJsons"));
        JsonElement cons = j.get("consumerJsons");
        if (cons != null && cons.isJsonArray()) {
            for (JsonElement e : cons.getAsJsonArray()) {
                long id = lng(jstr(e.getAsJsonObject(), "memberId"), 0);
                if (id == 0) {
                    i.wholeTeam = true;
                } else {
                    i.consumers.add(id);
                }
            }
        }
        if (!i.wholeTeam && i.consumers.isEmpty()) {
            i.wholeTeam = true;
        }
        if (i.content.isEmpty() && i.annexes.isEmpty()) {
            return err(400, "content is empty");
        }
        issues.put(i.id, i);
        for (long r : recipients(i)) {
            push(members.get(r), teams.get(i.teamId).name, i.teamId, i.content);
        }
        return ok();
    }

    Map<String, Object> submitBox(Submission s) {
        if (s == null) {
            return null;
        }
        return obj("content", s.content, "submitTime", String.valueOf(s.time), "submitAnnex", annexBeans(s.annexes),
                "issueSubmitId", s.id);
    }

    Map<String, Object> readBox(Submission s) {
        if (s == null || s.remarks.isEmpty()) {
            return null;
        }
        List<Object> contents = new ArrayList<>();
        List<Annex> all = new ArrayList<>();
        for (Remark r : s.remarks) {
            contents.add(obj("teacherName", name(r.teacherId), "readTime", String.valueOf(r.time), "content", r.content));
            all.addAll(r.annexes);
        }
        return obj("contentList", contents, "readAnnex", annexBeans(all));
    }

    Reply issueDetail(Call c) {
        Member me = me(c);
        Issue i = issue(c, me);
        if (i == null) {
            return err(500106, "issue not found");
        }
        if (i.producerId != me.id) {
            i.viewers.add(me.id);
            i.noticed.add(me.id);
        }
        Submission s = submissionOf(i, me.id);
        return data(obj("issueId", i.id, "teamId", i.teamId, "issueType", i.type, "producerName", name(i.producerId),
                "producerId", i.producerId, "createTime", String.valueOf(i.time), "issueContent", i.content,
                "issueSubject", subject(i), "deadline", i.deadline == null ? 0 : i.deadline, "issueAnnexs", annexBeans(i.annexes),
                "submitType", i.submitType, "isComment", i.isComment, "isSubmit", i.submitType,
                "submitId", s == null ? null : s.id,
                "issueStatus", obj("issueType", i.type, "status", status(i, me), "submit", submitBox(s), "read", readBox(s))));
    }

    Reply commentIssue(Call c) {
        Member me = me(c);
        Issue i = issue(c, me);
        if (i == null) {
            return err(500106, "issue not found");
        }
        if (!i.dynamic && i.isComment != 1) {
            return err(500107, "comments are closed");
        }
        String content = str(c.f.get("content")).trim();
        if (content.isEmpty()) {
            return err(400, "content is empty");
        }
        Comment cm = new Comment();
        cm.id = id();
        cm.issueId = i.id;
        cm.teamId = i.teamId;
        cm.producerId = me.id;
        cm.content = content;
        cm.time = System.currentTimeMillis();
        Comment target = comments.get(lng(c.f.get("commentId"), -1));
        if (target != null && target.issueId == i.id) {
            cm.parentId = target.id;
            cm.topId = target.topId == 0 ? target.id : target.topId;
            cm.consumerId = target.producerId;
        }
        cm.seenBy.add(me.id);
        comments.put(cm.id, cm);
        long to = cm.consumerId != 0 ? cm.consumerId : i.producerId;
        if (to != me.id && members.containsKey(to)) {
            push(members.get(to), "评论", i.teamId, content);
            if (i.dynamic) {
                addTimeline(to, i, me.id, false, "comment", content);
            }
        }
        return data(obj("id", cm.id, "issueId", i.id, "parentId", cm.parentId, "producerId", me.id,
                "consumerId", cm.consumerId, "createTime", cm.time, "content", content));
    }

    Reply commentList(Call c) {
        Member me = me(c);
        Issue i = issue(c, me);
        if (i == null) {
            return err(500106, "issue not found");
        }
        List<Object> rows = new ArrayList<>();
        for (Comment top : commentsOf(i.id)) {
            if (top.parentId != 0) {
                continue;
            }
            List<Object> children = new ArrayList<>();
            for (Comment ch : commentsOf(i.id)) {
                if (ch.topId == top.id) {
                    children.add(commentBean(ch));
                }
            }
            User pu = userOf(top.producerId);
            rows.add(obj("commnetId", top.id, "parentId", 0, "parentTopId", 0, "producerId", top.producerId,
                    "producerName", name(top.producerId), "producerAvatar", pu == null ? "" : str(pu.avatarKey),
                    "producerDomain", domain(), "consumerId", 0, "consumerName", "", "time", top.time,
                    "content", top.content, "childList", children));
        }
        return data(rows);
    }

    Reply issueTypePage(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        List<Object> rows = new ArrayList<>();
        for (Issue i : teamIssues(me, (int) lng(c.f.get("type"), 0))) {
            Submission s = submissionOf(i, me.id);
            rows.add(obj("issueId", i.id, "issueSubject", subject(i), "issueContent", i.content,
                    "producerName", name(i.producerId), "issueDeadline", i.deadline == null ? 0 : i.deadline,
                    "issueRead", i.viewers.size(), "issueType", i.type,
                    "issueStatus", obj("issueType", i.type, "read", readBox(s), "submit", submitBox(s), "status", status(i, me)),
                    "issueComment", commentsOf(i.id).size(), "createTime", i.time, "issueSubmit", i.submissions.size(),
                    "producerId", i.producerId, "viewCount", i.viewers.size()));
        }
        return page(rows, c.f.get("pageSize"), c.f.get("pageNumber"));
    }

    /** which: 0 viewers, 1 submitted, 2 recipients that have not submitted. */
    Reply issueMembers(Call c, int which) {
        Member me = me(c);
        Issue i = issue(c, me);
        if (i == null) {
            return err(500106, "issue not found");
        }
        List<Object> rows = new ArrayList<>();
        for (long r : recipients(i)) {
            boolean submitted = submissionOf(i, r) != null;
            if (which == 0 ? i.viewers.contains(r) : which == 1 ? submitted : !submitted) {
                rows.add(memberBean(members.get(r)));
            }
        }
        return data(rows);
    }

    Reply submitIssue(Call c) {
        JsonObject j = c.json;
        Member me = j == null ? null : memberOf(c.user, jlong(j, "teamId"));
        Issue i = me == null ? null : issues.get(jlong(j, "issueId"));
        if (i == null || !visible(i, me) || i.dynamic) {
            return err(500106, "issue not found");
        }
        if (i.submitType != 1) {
            return err(500108, "this issue takes no submissions");
        }
        Submission s = submissionOf(i, me.id);
        if (s == null) {
            s = new Submission();
            s.id = id();
            s.issueId = i.id;
            s.memberId = me.id;
            i.submissions.add(s);
        }
        s.content = str(jstr(j, "content"));
        s.annexes = annexes(j.get("annexJsons"));
        s.time = System.currentTimeMillis();
        i.viewers.add(me.id);
        push(members.get(i.producerId), "提交", i.teamId, me.nickName);
        return ok();
    }

    Map<String, Object> submitBean(Submission s) {
        List<Object> reads = new ArrayList<>();
        for (Remark r : s.remarks) {
            reads.add(obj("teacherId", r.teacherId, "teacherName", name(r.teacherId), "readContent", r.content,
                    "readAnnex", annexBeans(r.annexes)));
        }
        User u = userOf(s.memberId);
        return obj("issueId", s.issueId, "issueSubmitId", s.id, "submitTime", s.time, "isRead", !s.remarks.isEmpty(),
                "content", s.content, "memberName", name(s.memberId), "memberId", s.memberId, "avatar", avatarUrl(u),
                "avatarDomain", domain(), "avatarKey", u == null ? "" : str(u.avatarKey), "submitAnnex", annexBeans(s.annexes),
                "readContent", reads);
    }

    Reply submitList(Call c) {
        Member me = me(c);
        Issue i = issue(c, me);
        if (i == null) {
            return err(500106, "issue not found");
        }
        List<Object> rows = new ArrayList<>();
        for (Submission s : i.submissions) {
            if (i.producerId == me.id || me.position == 1 || s.memberId == me.id) {
                rows.add(submitBean(s));
            }
        }
        return page(rows, c.f.get("pageSize"), c.f.get("pageNumber"));
    }

    Submission findSubmission(Member me, String id) {
        long sid = lng(id, -1);
        for (Issue i : issues.values()) {
            for (Submission s : i.submissions) {
                if (s.id == sid && visible(i, me)) {
                    return s;
                }
            }
        }
        return null;
    }

    Reply submitDetail(Call c) {
        Member me = me(c);
        Submission s = findSubmission(me, c.f.get("submitId"));
        if (s == null) {
            return err(500109, "submission not found");
        }
        Issue i = issues.get(s.issueId);
        int status = s.remarks.isEmpty() ? 4 : 5;
        return data(obj("submitId", s.id, "issueId", i.id, "issueType", i.type, "consumerName", name(s.memberId),
                "consumerId", s.memberId, "createTime", i.time, "producerName", name(i.producerId), "producerId", i.producerId,
                "issueContent", i.content, "deadline", i.deadline == null ? 0 : i.deadline, "issueAnnexs", annexBeans(i.annexes),
                "submitType", i.submitType,
                "issueStatus", obj("issueType", i.type, "status", status, "submit", submitBox(s), "read", readBox(s))));
    }

    Reply remark(Call c) {
        Member me = me(c);
        Submission s = findSubmission(me, c.f.get("submitId"));
        if (s == null) {
            return err(500109, "submission not found");
        }
        Issue i = issues.get(s.issueId);
        if (i.producerId != me.id && me.position != 1) {
            return err(500110, "only a leader may remark");
        }
        Remark r = new Remark();
        r.teacherId = me.id;
        r.time = System.currentTimeMillis();
        r.content = str(c.f.get("content"));
        for (String part : str(c.f.get("annexs")).split(",")) {
            String[] p = part.split("_");
            if (p.length < 4) {
                continue;
            }
            Annex a = new Annex();
            a.rating = "1".equals(p[0]);
            a.key = String.join("_", java.util.Arrays.copyOfRange(p, 1, p.length - 2));
            a.type = p[p.length - 2];
            a.duration = lng(p[p.length - 1], 0);
            r.annexes.add(a);
        }
        if (r.content.isEmpty() && r.annexes.isEmpty()) {
            return err(400, "content is empty");
        }
        s.remarks.add(r);
        push(members.get(s.memberId), "批阅", i.teamId, r.content);
        return ok();
    }

    // ------------------------------------------------------------------ new-message counters

    List<Issue> newIssues(Call c) {
        return newIssues(me(c));
    }

    List<Issue> newIssues(Member me) {
        return issuesFor(me, true);
    }

    /** The team's issues by others; noticed ones too unless unnoticedOnly. */
    List<Issue> issuesFor(Member me, boolean unnoticedOnly) {
        List<Issue> l = new ArrayList<>();
        if (me == null) {
            return l;
        }
        for (Issue i : teamIssues(me, 0)) {
            if (i.producerId != me.id && !(unnoticedOnly && i.noticed.contains(me.id))) {
                l.add(i);
            }
        }
        return l;
    }

    List<Comment> newComments(Call c) {
        return newComments(me(c));
    }

    /** Comments by others on the member's own issues, or replies to the member, not yet seen. */
    List<Comment> newComments(Member me) {
        return commentsFor(me, true);
    }

    /** Comments by others on the member's own issues, or replies to the member; seen ones too unless unseenOnly. */
    List<Comment> commentsFor(Member me, boolean unseenOnly) {
        List<Comment> l = new ArrayList<>();
        if (me == null) {
            return l;
        }
        for (Comment cm : comments.values()) {
            Issue i = issues.get(cm.issueId);
            if (i != null && !i.dynamic && cm.teamId == me.teamId && !(unseenOnly && cm.seenBy.contains(me.id))
                    && (cm.consumerId == me.id || (cm.consumerId == 0 && i.producerId == me.id))) {
                l.add(cm);
            }
        }
        return l;
    }

    List<Letter> unreadLetters(Call c) {
        return unreadLetters(me(c));
    }

    List<Letter> unreadLetters(Member me) {
        List<Letter> l = new ArrayList<>();
        for (Letter letter : letters) {
            if (me != null && letter.to == me.id && !letter.read) {
                l.add(letter);
            }
        }
        return l;
    }

    Reply markIssuesNoticed(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        for (Issue i : newIssues(me)) {
            i.noticed.add(me.id);
        }
        return ok();
    }

    Reply markCommentsSeen(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        for (Comment cm : newComments(me)) {
            cm.seenBy.add(me.id);
        }
        return ok();
    }

    Map<String, Object> issueMsgBean(Issue i, String msg, long msgTime, Member me) {
        List<Object> submitted = new ArrayList<>(), viewed = new ArrayList<>();
        for (long r : recipients(i)) {
            if (submissionOf(i, r) != null) {
                submitted.add(memberBean(members.get(r)));
            }
            if (i.viewers.contains(r)) {
                viewed.add(memberBean(members.get(r)));
            }
        }
        return obj("issueCreateTime", i.time, "issueType", i.type, "issueStatus", status(i, me), "issueId", i.id,
                "msgContent", msg, "issueSubject", subject(i), "issueContent", i.content, "tipInfo", name(i.producerId),
                "producerName", name(i.producerId), "msgTime", msgTime, "producerId", i.producerId,
                "issueDeadline", i.deadline == null ? 0 : i.deadline, "issueSubmitMembers", submitted,
                "issueViewMembers", viewed);
    }

    Reply newMemberMsgs(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        // The lists keep what is marked read: the app marks the messages read while its lists load.
        List<Object> rows = new ArrayList<>();
        for (Issue i : issuesFor(me, false)) {
            rows.add(issueMsgBean(i, i.content, i.time, me));
        }
        return page(rows, c.f.get("pageSize"), c.f.get("pageNumber"));
    }

    Reply commentMsgs(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        Map<Long, List<Object>> byIssue = new LinkedHashMap<>();
        for (Comment cm : commentsFor(me, false)) {
            List<Object> l = byIssue.get(cm.issueId);
            if (l == null) {
                byIssue.put(cm.issueId, l = new ArrayList<>());
            }
            l.add(commentBean(cm));
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Long, List<Object>> e : byIssue.entrySet()) {
            Issue i = issues.get(e.getKey());
            rows.add(obj("issueId", i.id, "issueType", i.type, "issueSubject", subject(i), "issueContent", i.content,
                    "producerId", i.producerId, "producerName", name(i.producerId), "commentList", e.getValue()));
        }
        return page(rows, c.f.get("pageSize"), c.f.get("pageNumber"));
    }

    // ------------------------------------------------------------------ private letters

    Map<String, Object> memberAvatar(long memberId, Map<String, Object> into) {
        User u = userOf(memberId);
        into.put("avatar", avatarUrl(u));
        into.put("avatarKey", u == null ? "" : str(u.avatarKey));
        into.put("avatarDomain", domain());
        return into;
    }

    Reply letterList(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        Map<Long, Letter> last = new LinkedHashMap<>();
        Map<Long, Integer> unread = new HashMap<>();
        for (Letter l : letters) {
            if (l.teamId != me.teamId || (l.from != me.id && l.to != me.id)) {
                continue;
            }
            long contact = l.from == me.id ? l.to : l.from;
            last.remove(contact);
            last.put(contact, l);
            if (l.to == me.id && !l.read) {
                unread.put(contact, (unread.containsKey(contact) ? unread.get(contact) : 0) + 1);
            }
        }
        List<Object> rows = new ArrayList<>();
        List<Map.Entry<Long, Letter>> entries = new ArrayList<>(last.entrySet());
        Collections.reverse(entries);
        for (Map.Entry<Long, Letter> e : entries) {
            Letter l = e.getValue();
            rows.add(memberAvatar(e.getKey(), obj("msgId", l.id, "contactId", e.getKey(), "contactName", name(e.getKey()),
                    "msg", l.content, "msgType", l.type, "lastTime", l.time,
                    "totalNoReadMsg", unread.containsKey(e.getKey()) ? unread.get(e.getKey()) : 0)));
        }
        return page(rows, c.f.get("pageSize"), c.f.get("pageNumber"));
    }

    Reply letterRecords(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        long other = lng(c.f.get("memberId"), -1);
        List<Letter> thread = new ArrayList<>();
        for (Letter l : letters) {
            if (l.teamId == me.teamId && ((l.from == me.id && l.to == other) || (l.from == other && l.to == me.id))) {
                thread.add(l);
            }
        }
        List<Object> rows = new ArrayList<>();
        long prev = 0;
        for (Letter l : thread) {
            if (l.to == me.id) {
                l.read = true;
            }
            Uploads.Stored s = l.type == 101100 ? null : uploads.get(l.content);
            rows.add(memberAvatar(l.from, obj("id", l.id, "teamId", l.teamId, "memberId", other, "producerId", l.from,
                    "msg", l.content, "msgType", l.type, "msgTime", l.time, "msgDuration", l.duration,
                    "fileName", l.type == 101100 ? "" : hexName(l.content, l.content), "domain", domain(),
                    "fileUrl", l.type == 101100 ? "" : domain() + "/" + l.content,
                    "ext", s == null ? "" : ext(s.plainName()), "size", String.valueOf(s == null ? 0 : s.data.length),
                    "isTimeVisible", l.time - prev > 5 * 60 * 1000L ? 1 : 0)));
            prev = l.time;
        }
        Collections.reverse(rows);
        return page(rows, c.f.get("pageSize"), c.f.get("pageNumber"));
    }

    Reply sendLetter(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        Member to = members.get(lng(c.f.get("memberId"), -1));
        if (to == null || to.teamId != me.teamId) {
            return err(500111, "recipient is not in this team");
        }
        String content = str(c.f.get("msgContent"));
        if (content.isEmpty()) {
            return err(400, "content is empty");
        }
        Letter l = new Letter();
        l.id = id();
        l.teamId = me.teamId;
        l.from = me.id;
        l.to = to.id;
        l.type = (int) lng(c.f.get("msgType"), 101100);
        l.content = content;
        l.duration = (int) lng(c.f.get("msgDuration"), 0);
        l.time = System.currentTimeMillis();
        letters.add(l);
        push(to, LETTER_PUSH_TITLE, me.teamId, l.type == 101100 ? content : me.nickName);
        return ok();
    }

    // ------------------------------------------------------------------ tour news

    List<Map<String, Object>> tourContent(String json) {
        List<Map<String, Object>> l = new ArrayList<>();
        try {
            JsonArray arr = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement e : arr) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                    m.put(en.getKey(), en.getValue());
                }
                if ("101102".equals(jstr(o, "type"))) {
                    m.put("pathDomain", domain());
                }
                l.add(m);
            }
        } catch (RuntimeException ignored) {
            // not a JSON array: no content items
        }
        return l;
    }

    String summary(Issue i) {
        for (Map<String, Object> m : tourContent(i.contentJson)) {
            if ("101100".equals(String.valueOf(m.get("type")).replace("\"", ""))) {
                JsonElement t = (JsonElement) m.get("content");
                return t == null || t.isJsonNull() ? "" : t.getAsString();
            }
        }
        return "";
    }

    Map<String, Object> tourBean(Issue i, Member me) {
        User pu = userOf(i.producerId);
        List<Object> likers = new ArrayList<>();
        for (long l : i.likes) {
            likers.add(obj("domain", domain(), "avatar", str(userOf(l) == null ? null : userOf(l).avatarKey)));
        }
        return obj("issueId", i.id, "teamId", i.teamId, "issueType", i.type, "title", i.title, "contentTex", summary(i),
                "content", tourContent(i.contentJson), "cover", str(i.cover), "coverDomain", domain(), "status", i.status,
                "createTime", i.time, "producerId", i.producerId, "producerName", name(i.producerId),
                "producerHadImages", pu == null ? "" : str(pu.avatarKey), "producerHadImagesDomain", domain(),
                "isLike", me != null && i.likes.contains(me.id) ? 1 : 0, "likeCount", i.likes.size(),
                "commentCount", commentsOf(i.id).size(), "viewCount", i.viewCount, "likeHadImages", likers);
    }

    Reply dynamicPage(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        long type = lng(c.f.get("type"), 0), status = lng(c.f.get("status"), 0);
        List<Object> rows = new ArrayList<>();
        List<Issue> all = new ArrayList<>(issues.values());
        Collections.reverse(all);
        for (Issue i : all) {
            if (i.dynamic && i.teamId == me.teamId && (type == 0 || i.type == type) && (status == 0 || i.status == status)
                    && (i.status == PUBLISHED || i.producerId == me.id)) {
                rows.add(tourBean(i, me));
            }
        }
        return page(rows, c.f.get("pageSize"), c.f.get("pageNumber"));
    }

    Issue dynamic(Call c, Member me) {
        Issue i = issue(c, me);
        return i != null && i.dynamic && (i.status == PUBLISHED || i.producerId == me.id) ? i : null;
    }

    Reply dynamicDetail(Call c) {
        Member me = me(c);
        Issue i = dynamic(c, me);
        if (i == null) {
            return err(500106, "post not found");
        }
        i.viewCount++;
        i.viewers.add(me.id);
        return data(tourBean(i, me));
    }

    Reply releaseDynamic(Call c) {
        Member me = me(c);
        if (me == null) {
            return notMember();
        }
        Issue i = issues.get(lng(c.f.get("issueId"), -1));
        if (i != null && (!i.dynamic || i.producerId != me.id)) {
            return err(500106, "post not found");
        }
        boolean created = i == null;
        if (created) {
            i = new Issue();
            i.id = id();
            i.dynamic = true;
            i.wholeTeam = true;
            i.teamId = me.teamId;
            i.producerId = me.id;
        }
        i.time = System.currentTimeMillis();
        i.type = (int) lng(c.f.get("issueType"), TRAVELOGUE);
        i.coverType = lng(c.f.get("coverType"), PUBLISHED);
        i.status = i.coverType >= 102100 && i.coverType <= 102103 ? i.coverType : PUBLISHED;
        i.title = str(c.f.get("title"));
        i.cover = c.f.get("cover");
        i.contentJson = str(c.f.get("contentJson"));
        i.content = i.title;
        issues.put(i.id, i);
        if (created && i.type == NOTICE) {
            for (Member m : teamMembers(me.teamId)) {
                if (m.id != me.id) {
                    addTimeline(m.id, i, me.id, true, "notice", i.title);
                    push(m, i.title, me.teamId, summary(i));
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errcode", 200);
        r.put("message", "ok");
        r.put("issueId", i.id);
        return data(r);
    }

    void addTimeline(long to, Issue i, long actor, boolean notice, String action, String content) {
        Timeline t = new Timeline();
        t.id = id();
        t.memberId = to;
        t.issueId = i.id;
        t.teamId = i.teamId;
        t.actorId = actor;
        t.notice = notice;
        t.actionType = action;
        t.actionContent = content;
        t.time = System.currentTimeMillis();
        timeline.put(t.id, t);
    }

    Reply like(Call c) {
        Member me = me(c);
        Issue i = dynamic(c, me);
        if (i == null) {
            return err(500106, "post not found");
        }
        if (!i.likes.remove(me.id)) {
            i.likes.add(me.id);
            if (i.producerId != me.id) {
                addTimeline(i.producerId, i, me.id, false, "like", "");
            }
        }
        return ok();
    }

    Reply removeDynamic(Call c) {
        Member me = me(c);
        Issue i = dynamic(c, me);
        if (i == null) {
            return err(500106, "post not found");
        }
        if (i.producerId != me.id && me.position != 1) {
            return err(500112, "only the author or a leader may remove");
        }
        issues.remove(i.id);
        comments.values().removeIf(cm -> cm.issueId == i.id);
        timeline.values().removeIf(t -> t.issueId == i.id);
        return ok();
    }

    Reply readTimeline(Call c) {
        Timeline t = timeline.get(lng(c.f.get("timelineId"), -1));
        Member m = t == null ? null : members.get(t.memberId);
        if (m == null || m.userId != c.user.id) {
            return err(500113, "no such message");
        }
        t.read = true;
        return ok();
    }

    Reply dynamicCount(Call c) {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (long s = 102100; s <= 102103; s++) {
            counts.put(s, 0);
        }
        for (Member m : membersFor(c)) {
            for (Issue i : issues.values()) {
                if (i.dynamic && i.type == TRAVELOGUE && i.producerId == m.id && counts.containsKey(i.status)) {
                    counts.put(i.status, counts.get(i.status) + 1);
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : counts.entrySet()) {
            rows.add(obj("status", e.getKey(), "count", e.getValue()));
        }
        return data(rows);
    }

    Reply timelinePage(Call c, boolean notices) {
        Set<Long> mine = new HashSet<>();
        for (Member m : membersFor(c)) {
            mine.add(m.id);
        }
        List<Object> rows = new ArrayList<>();
        List<Timeline> all = new ArrayList<>(timeline.values());
        Collections.reverse(all);
        for (Timeline t : all) {
            if (!mine.contains(t.memberId) || t.notice != notices) {
                continue;
            }
            Issue i = issues.get(t.issueId);
            User actor = userOf(t.actorId);
            if (notices) {
                rows.add(obj("issueId", t.issueId, "dynamicId", t.issueId, "teamId", t.teamId, "title", i.title,
                        "contentTex", summary(i), "nickName", name(t.actorId), "avatar", actor == null ? "" : str(actor.avatarKey),
                        "domain", domain(), "producerId", t.actorId, "timelineId", t.id, "isRead", t.read ? 1 : 0,
                        "produce_time", t.time));
            } else {
                rows.add(obj("issueId", t.issueId, "timelineId", t.id, "isRead", t.read ? 1 : 0, "produceTime", t.time,
                        "nickName", name(t.actorId), "avatar", actor == null ? "" : str(actor.avatarKey), "domain", domain(),
                        "actionType", t.actionType, "actionContent", t.actionContent, "actionTargetType", String.valueOf(i.type),
                        "actionTargetContent", i.title));
            }
        }
        return page(rows, c.f.get("pageSize"), c.f.get("pageNumber"));
    }

    // ------------------------------------------------------------------ tasks

    Map<String, Object> taskBean(Task t) {
        return obj("id", t.id, "scheduleId", t.scheduleId, "title", t.title, "content", t.content, "publishTime", t.time,
                "publisherId", t.publisherId, "publisherName", name(t.publisherId), "status", t.status, "isRead", t.read,
                "memberId", t.memberId);
    }

    Task myTask(Call c) {
        Task t = tasks.get(lng(c.f.get("id"), -1));
        Member m = t == null ? null : members.get(t.memberId);
        return m != null && m.userId == c.user.id ? t : null;
    }

    Reply taskList(Call c) {
        Set<Long> mine = new HashSet<>();
        for (Member m : membersFor(c)) {
            mine.add(m.id);
        }
        Long status = lng(c.f.get("status"));
        List<Object> rows = new ArrayList<>();
        List<Task> all = new ArrayList<>(tasks.values());
        Collections.reverse(all);
        for (Task t : all) {
            if (mine.contains(t.memberId) && (status == null || t.status == status)) {
                rows.add(taskBean(t));
            }
        }
        return page(rows, c.f.get("pageSize"), c.f.get("pageNumber"));
    }

    Reply taskDetail(Call c) {
        Task t = myTask(c);
        Long schedule = lng(c.f.get("scheduleId"));
        if (t == null || (schedule != null && schedule != t.scheduleId)) {
            return err(500114, "task not found");
        }
        return data(taskBean(t));
    }

    Reply signTask(Call c, boolean sign) {
        Task t = myTask(c);
        if (t == null) {
            return err(500114, "task not found");
        }
        if (sign) {
            t.status = 1;
        }
        t.read = true;
        return data(sign ? (int) t.status : 1);
    }
}
