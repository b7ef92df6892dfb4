/*
 * Fills a team list card from one Teams object: name, member count, message count, latest issue
 * text and its date. An icon view is found by id but receives no values here. setTeams, or
 * setVariable with identifier 20, stores the object, sets bit 0x1 and requests a rebind.
 * executeBindings then reads every field in one pass, turns the numbers into strings and a
 * visibility, and writes all five text views together. A null Teams is accepted and falls back to
 * null texts and zero counts.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.db.Teams;
import com.pritania.app.android.travel.util.TimeUtil;

public class TeamItemBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes =
      null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Only the icon lacks a binding tag, so it is looked up by id at index 6 and, unlike the
    // tagged views, keeps its tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.team_item_circular_ico, 6);
  }
  // views
  @NonNull
  public final ImageView teamIcon;
  @NonNull
  public final TextView teamNameText;
  @NonNull
  public final TextView teamMsgText;
  @NonNull
  public final TextView latestIssueText;
  @NonNull
  public final TextView memberCountText;
  @NonNull
  private final CardView rootCard;
  @NonNull
  private final TextView dateText;
  // variables
  @Nullable
  private Teams teams;

  public TeamItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.rootCard = (CardView) bindings[0];
    this.rootCard.setTag(null);
    this.dateText = (TextView) bindings[5];
    this.dateText.setTag(null);
    this.teamIcon = (ImageView) bindings[6];
    this.teamNameText = (TextView) bindings[1];
    this.teamNameText.setTag(null);
    this.teamMsgText = (TextView) bindings[3];
    this.teamMsgText.setTag(null);
    this.latestIssueText = (TextView) bindings[4];
    this.latestIssueText.setTag(null);
    this.memberCountText = (TextView) bindings[2];
    this.memberCountText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 alone forces a full pass, since every check in executeBindings tests mask 0x3.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (20 == variableId) {
      setTeams((Teams) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTeams(@Nullable Teams teams) {
    this.teams = teams;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Nullable
  public Teams getTeams() {
    // Returns the last object given to setTeams, even before it has been bound.
    return this.teams;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults apply when teams is null: no name, date or content, and zero members and
    // messages.
    java.lang.Long teamsLatestIssueDate = null;
    int teamsTotalMember = 0;
    int teamsTeamMsg = 0;
    java.lang.String teamsTeamName = null;
    java.lang.String teamsLatestIssueContent = null;
    java.lang.String memberCountString = null;
    java.lang.String teamMsgString = null;
    java.lang.String latestIssueDateString = null;
    int teamMsgVisibility = 0;

    final Teams teams = this.teams;

    if ((dirtyFlags & 0x3L) != 0) {
        if (teams != null) {
          // read teams.teamName
          teamsTeamName = teams.getTeamName();
          // read teams.totalMember
          teamsTotalMember = teams.getTotalMember();
          // read teams.teamMsg
          teamsTeamMsg = teams.getTeamMsg();
          // read teams.latestIssueDate
          teamsLatestIssueDate = teams.getLatestIssueDate();
          // read teams.latestIssueContent
          teamsLatestIssueContent = teams.getLatestIssueContent();
        }

      // The member total fills a string resource, so a null teams still shows that text with 0.
      memberCountString = memberCountText.getResources().getString(R.string.team_list_item_student_number, teamsTotalMember);
      // read teams.teamMsg == 0
      final boolean teamsTeamMsgIsZero = (teamsTeamMsg) == (0);
      // read String.valueOf(teams.teamMsg)
      teamMsgString = String.valueOf(teamsTeamMsg);
      // read ViewDataBinding.safeUnbox(teams.latestIssueDate)
      final long latestIssueDate = safeUnbox(teamsLatestIssueDate);

      // Records which side of the zero test held in the local snapshot only; mDirtyFlags itself
      // does not change.
      if ((dirtyFlags & 0x3L) != 0) {
        if (teamsTeamMsgIsZero) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }

        // the message count is hidden when there are no messages
        teamMsgVisibility = ((teamsTeamMsgIsZero)) ? (View.GONE) : (View.VISIBLE);
        // read TimeUtil.timestampToSimpleDateStr(ViewDataBinding.safeUnbox(teams.latestIssueDate))
        latestIssueDateString = TimeUtil.timestampToSimpleDateStr(latestIssueDate);
    }
    // All five texts and the message visibility are written together. For example, teamMsg 3 sets
    // the text "3" and shows the view. teamMsg 0 still sets the text "0", but the view is GONE.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.dateText, latestIssueDateString);
      TextViewBindingAdapter.setText(this.teamNameText, teamsTeamName);
      TextViewBindingAdapter.setText(this.teamMsgText, teamMsgString);
      this.teamMsgText.setVisibility(teamMsgVisibility);
      TextViewBindingAdapter.setText(this.latestIssueText, teamsLatestIssueContent);
      TextViewBindingAdapter.setText(this.memberCountText, memberCountString);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): teams
        flag 1 (0x2L): invalidate all
        flag 2 (0x4L): teams.teamMsg != 0
        flag 3 (0x8L): teams.teamMsg == 0
    flag mapping end*/

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Teams is not observed, so a change inside it appears only after setTeams or invalidateAll is
    // called again.
    return false;
  }
}
