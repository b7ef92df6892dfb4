/*
 * Abstract data-access class that declares reads and writes for archives, comments, letter
 * records, teams, issues, check ratings and contacts. Most lookups take a client id together with
 * a user name. Methods that return LiveData are for callers that observe results over time. The
 * other getters return plain values for a single read.
 */
package com.pritania.app.android.travel.data.local.db;

import android.arch.lifecycle.LiveData;

import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.model.db.CheckRating;
import com.pritania.app.android.travel.data.model.db.CommentBean;
import com.pritania.app.android.travel.data.model.db.Contacts;
import com.pritania.app.android.travel.data.model.db.Issues;
import com.pritania.app.android.travel.data.model.db.LetterRecordBean;
import com.pritania.app.android.travel.data.model.db.Teams;

import java.util.List;

public abstract class TravelDao {
    public abstract void insertArchive(Archive archive);

    public abstract void insertArchives(List<Archive> archives);

    public abstract void insertComments(List<CommentBean> comments);

    public abstract void insertLetterRecords(List<LetterRecordBean> records);

    public abstract void updateArchive(Archive archive);

    public abstract int deleteArchive(Archive archive);

    /**
     * Needs all three keys (client id, user name and id) to select one archive.
     */
    public abstract Archive getArchive(Long clientId, String userName, String id);

    public abstract List<Archive> getArchivesByUser(Long clientId, String userName);

    /**
     * Paired with getArchivesPage and takes the same client, user and index arguments. This one
     * yields LiveData; the other returns a plain list.
     */
    public abstract LiveData<List<Archive>> observeArchivesPage(Long clientId, String userName, int index);

    public abstract List<Archive> getArchivesPage(Long clientId, String userName, int index);

    /**
     * Concerns Issues even though it sits among the archive methods. The Issues section below
     * holds the matching insert and read.
     */
    public abstract int deleteIssuesByUser(Long clientId, String userName);

    public abstract List<Archive> getArchivesByCategory(Long clientId, String category);

    public abstract int deleteArchivesByUser(Long clientId, String userName);

    /**
     * Comments are looked up by relatedId alone, with no client or user parameter.
     */
    public abstract List<CommentBean> getComments(Long relatedId);

    public abstract CommentBean getComment(Long relatedId, Long id);

    /**
     * A letter record is selected by archive, comment and letter ids together.
     * observeLetterRecords drops the letter id and takes only the archive and comment ids.
     */
    public abstract LetterRecordBean getLetterRecord(Long archiveId, Long commentId, Long letterId);

    public abstract LiveData<List<LetterRecordBean>> observeLetterRecords(Long archiveId, Long commentId);

    // Team
    public abstract void insertTeam(Teams teams);

    public abstract void insertTeams(List<Teams> teams);

    public abstract void updateTeam(Teams teams);

    public abstract int deleteTeam(Teams teams);

    public abstract int deleteTeamsByUser(Long clientId, String userName);

    public abstract Teams getTeamByUser(Long clientId, String userName);

    public abstract LiveData<Teams> observeTeamByUser(Long clientId, String userName);

    /**
     * getTeams and observeTeams take only a user name, whereas getTeamByUser also needs a client
     * id.
     */
    public abstract List<Teams> getTeams(String userName);

    public abstract LiveData<List<Teams>> observeTeams(String userName);

    // Issues
    public abstract void insertIssues(List<Issues> issues);

    public abstract List<Issues> getIssuesByUser(Long clientId, String userName);

    // CheckRating
    public abstract void insertCheckRating(CheckRating checkRating);

    public abstract void updateCheckRating(CheckRating checkRating);

    public abstract CheckRating getCheckRating(Long clientId, String userName);

    /**
     * These two take a client id and no user name, whereas getCheckRating needs both.
     */
    public abstract List<CheckRating> getCheckRatings(Long clientId);

    public abstract LiveData<List<CheckRating>> observeCheckRatings(Long clientId);

    // Contacts
    public abstract void insertContacts(List<Contacts> contacts);

    public abstract LiveData<List<Contacts>> observeContacts(Long clientId);
}
