/*
 * Walks a reviewer through the attachments of several homeworks one at a time and reports each
 * position to one AttachmentEventListener as an integer event code. The homeworks SparseArray maps
 * a homework id to its attachment list. Selecting a homework copies its key and list into
 * homeworkId, attachments and attachmentCount, and dispatchCurrent then turns those fields into an
 * event. Running off either end of a list does not switch homework here: code 3 or 4 goes out and
 * the listener can answer with jumpToHomework.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.rating;

import android.util.SparseArray;

import com.pritania.app.android.travel.data.model.api.AttachmentBean;

import java.util.List;

public class AttachmentNavigator {

  private List<AttachmentBean> attachments;
  /**
   * SparseArray keeps keys in ascending order, so homeworkIndex runs from the smallest id at 0 to
   * the largest at size()-1.
   */
  private SparseArray<List<AttachmentBean>> homeworks;
  private int homeworkIndex = 0;
  private int homeworkId = 0;
  private int attachmentIndex = 0;
  /**
   * Cached size of attachments; loadAttachments keeps the old value when the selected id maps to
   * no list.
   */
  private int attachmentCount = 0;

  private AttachmentEventListener listener;

  public AttachmentNavigator(SparseArray<List<AttachmentBean>> homeworks, AttachmentEventListener listener) {
    this.homeworks = homeworks;
    this.listener = listener;
  }

  /**
   * Starts at the largest homework id; "next homework" events then step the index downward.
   */
  public void moveToLast() {
    selectHomeworkIndex(homeworks.size() - 1);

    // dispatch event
    dispatchCurrent();
  }

  private void selectHomeworkIndex(int index) {
    if (homeworks != null && homeworks.size() > 0) {
      if (index < homeworks.size()) {
        this.homeworkIndex = index;
        // get homework id
        this.homeworkId = homeworks.keyAt(homeworkIndex);
        loadAttachments();

        logState();
      } else if (listener != null) {
        // index out of range
        listener.onAttachmentEvent(8, null, 0, 0);
      }
    }
  }

  private void loadAttachments() {
    attachments = homeworks.get(homeworkId);
    if (attachments != null) {
      attachmentCount = attachments.size();
    }
  }

  public void moveNext() {
    // With attachmentCount 3, indices 0 and 1 advance and index 2 sends code 3; with a count of 0
    // the test is 0 < -1, so code 3 goes out at once.
    if (attachmentIndex < attachmentCount - 1) {
      // selected attachment next
      attachmentIndex++;

      // dispatch event
      dispatchCurrent();
    } else {
      // move to next user homework
      int nextHomeworkIndex = this.homeworkIndex - 1;

      // dispatch event
      if (listener != null)
        listener.onAttachmentEvent(3, null, keyAtIndex(nextHomeworkIndex), attachmentIndex);
    }
  }

  /**
   * Clamps a negative index to 0 and answers 0 when the index is past the end or the key is
   * negative. With keys 5, 9, 12, index 1 gives 9 and index -1 gives 5, the same homework as index
   * 0.
   */
  private int keyAtIndex(int nextHomeworkIndex) {
    if (nextHomeworkIndex < 0) nextHomeworkIndex = 0;
    return ((homeworks.size() > nextHomeworkIndex && homeworks.keyAt(nextHomeworkIndex) > -1) ? homeworks.keyAt(nextHomeworkIndex) : 0);
  }

  public void movePrevious() {
    if (attachmentIndex > 0) {
      // selected attachment previous
      attachmentIndex--;
      dispatchCurrent();
    } else if (listener != null) {
      // move to previous homework
      listener.onAttachmentEvent(4, null, homeworkId, attachmentIndex);
    }
  }

  public void jumpToHomework(int homeworkId) {
    // indexOfKey answers -1 for an absent id. With a null homeworks the else branch runs,
    // selectHomeworkById does nothing and dispatchCurrent sends code 7.
    if (homeworks != null && homeworks.indexOfKey(homeworkId) == -1) {
      // homework not found
      listener.onAttachmentEvent(2, null, this.homeworkId, attachmentIndex);
    } else {
      selectHomeworkById(homeworkId);
      dispatchCurrent();
    }
  }

  public int getCurrentHomeworkId() {
    // Answers the id one position below homeworkIndex: with keys 5, 9, 12 and index 2 that is 9,
    // and with index 0 it is 5.
    return keyAtIndex(homeworkIndex - 1);
  }

  /**
   * Clears the attachment position and list but keeps homeworkIndex and homeworkId.
   */
  public void reset() {
    attachmentCount = 0;
    attachmentIndex = 0;
    if (attachments != null && attachments.size() > 0)
      attachments = null;
  }

  private void dispatchCurrent() {
    // case 1: send not found attachments event
    if (homeworks == null || (homeworks != null && homeworks.size() == 0)) {
      if (listener != null)
        listener.onAttachmentEvent(7, null, 0, 0);
      return;
    }

    if (attachments != null && attachmentIndex < attachments.size()) { // get attachment
      AttachmentBean currentAttachment = attachments.get(attachmentIndex);

      // A null entry counts as missing and sends code 3; otherwise getRating true gives code 1,
      // and false or null gives code 0.
      if (currentAttachment != null) {
        // case 2: selected attachment
        if (currentAttachment.getRating() != null && currentAttachment.getRating())
          listener.onAttachmentEvent(1, currentAttachment, homeworkId, attachmentIndex);
          // case 3: attachment not rated yet
        else
          listener.onAttachmentEvent(0, currentAttachment, homeworkId, attachmentIndex);
      } else { // case 3-2: not found attachment and get next homework
        int nextHomeworkIndex = this.homeworkIndex - 1;

        // dispatch event
        if (listener != null)
          listener.onAttachmentEvent(3, null, keyAtIndex(nextHomeworkIndex), attachmentIndex);
      }
    } else { // case 3-1: non attachments and get next homework
      // Reached with a null list or an index at or past the end; only the null case sends code 3,
      // so an out-of-range index on a real list sends nothing.
      int nextHomeworkIndex = this.homeworkIndex - 1;

      // dispatch event
      if (listener != null && attachments == null)
        listener.onAttachmentEvent(3,
            null, keyAtIndex(nextHomeworkIndex), attachmentIndex);
    }
  }

  private void selectHomeworkById(int homeworkId) {
    if (homeworks != null && homeworks.size() > 0) {
      if (homeworks.indexOfKey(homeworkId) > -1) {
        // move to exists homework
        this.homeworkIndex = this.homeworks.indexOfKey(homeworkId);
        this.homeworkId = homeworkId;
        loadAttachments();

        logState();

      } else if (listener != null) {
        // homework id not found
        listener.onAttachmentEvent(8, null, 0, 0);
      }
    }
  }

  /**
   * Attachment Event listener
   */
  public interface AttachmentEventListener {
    void onAttachmentEvent(int event, AttachmentBean attachment, int homeworkId, int attachmentIndex);
  }

  /**
   * Log state
   */
  private void logState() {
    // homework index key
    timber.log.Timber.d(" --- homeworkIndex :%s, homeworkId:%s \n currentUserAttachmentIndex:%s,currentUserAttachmentSize:%s",
        homeworkIndex, homeworkId, attachmentIndex, attachmentCount);

    if (homeworks != null && homeworks.size() > 0) {
      for (int i = 0; i < homeworks.size(); i++)
        timber.log.Timber.d("----- >i: %s  key: %s     size: %s", i, homeworks.keyAt(i), homeworks.get(homeworks.keyAt(i)).size());
    }
  }
}
