/*
 * Resolves the app's data binding layouts to binding objects for the merged mapper in
 * android.databinding. A static block registers every layout once into three parallel tables: id
 * to name, id to constructor reference, and root tag to id. getDataBinder looks up the factory by
 * id, then checks the root view's tag against the tag rebuilt from the name before it constructs
 * the binding. getLayoutId runs the reverse lookup from tag to id. Layouts it does not know give
 * null or 0 rather than an error.
 */
package com.pritania.app.android.travel;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import com.nornelin.rfilepicker.databinding.FileBodyItemBinding;
import com.nornelin.rfilepicker.databinding.FileHeadItemBinding;
import com.pritania.app.android.travel.databinding.*;
import com.pritania.wiget.uikit.binding.EditTextBinding;
import com.pritania.wiget.uikit.binding.ImageButtonBarBinding;
import com.pritania.wiget.uikit.binding.PostItemBinding;
import com.pritania.wiget.uikit.binding.VoiceTimeItemBinding;
import com.pritania.wiget.uikit.binding.RightVoiceTimeItemBinding;
import com.pritania.wiget.uikit.binding.PostVoiceTimeItemBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each data binding layout, by id and by its root tag "layout/&lt;name&gt;_0", to its binding
 * class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * One constructor reference per layout. Each binding class here is created from the component
     * and the tagged root view it binds.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Maps id to layout name. getDataBinder rebuilds the tag it expects on the root view from this
     * name.
     */
    private static final SparseArray<String> NAMES = new SparseArray<>();
    /**
     * Maps id to constructor. An absent entry is how getDataBinder recognises a layout this mapper
     * does not own.
     */
    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    /**
     * Maps root tag to id, the inverse table that getLayoutId reads.
     */
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    /**
     * Writes all three tables together so they stay in step. If one id were registered twice under
     * two names, the second name and factory would win, but both tags would then map to that id.
     */
    private static void add(int layoutId, String name, Factory factory) {
        NAMES.put(layoutId, name);
        FACTORIES.put(layoutId, factory);
        // For the name team_list_item the stored tag is layout/team_list_item_0. The root view's
        // tag must be exactly this string, or getDataBinder rejects the view.
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    static {
        // The static block runs once, when the class is loaded, so every table is full before the
        // first lookup.
        add(R.layout.contacts_character_item, "contacts_character_item", ContactsCharacterItemBinding::new);
        // Binding class names do not follow layout names here; contacts_fragment, for example, is
        // built by ContactListBinding. Each call therefore pairs the two by hand.
        add(R.layout.contacts_fragment, "contacts_fragment", ContactListBinding::new);
        add(R.layout.contacts_user_item, "contacts_user_item", ContactsUserItemBinding::new);
        add(R.layout.ez_drop_down_list, "ez_drop_down_list", DropdownListBinding::new);
        add(R.layout.ez_drop_down_list_item, "ez_drop_down_list_item", CommonItemBinding::new);
        add(R.layout.feed_commit_fragment, "feed_commit_fragment", CommitIssueBinding::new);
        add(R.layout.feed_detail_fragment, "feed_detail_fragment", FeedDetailBinding::new);
        add(R.layout.feed_detail_score_drawer_item, "feed_detail_score_drawer_item", HomeworkSubmitItemBinding::new);
        add(R.layout.feed_details_content_attachment_item, "feed_details_content_attachment_item", AttachmentItemBinding::new);
        add(R.layout.feed_details_fragment, "feed_details_fragment", FeedDetailsBinding::new);
        add(R.layout.feed_details_item, "feed_details_item", TeamFeedDetailItemBinding::new);
        add(R.layout.feed_details_manage_fragment, "feed_details_manage_fragment", FeedDetailManageBinding::new);
        add(R.layout.feed_details_manage_list_item, "feed_details_manage_list_item", FeedDetailsManageItemBinding::new);
        add(R.layout.feed_empty_fragment, "feed_empty_fragment", FeedEmptyBinding::new);
        add(R.layout.feed_fragment, "feed_fragment", FeedListBinding::new);
        add(R.layout.feed_news_fragment, "feed_news_fragment", FeedNewsBinding::new);
        add(R.layout.feed_news_item, "feed_news_item", FeedNewsItemBinding::new);
        add(R.layout.feed_news_new_remind_item, "feed_news_new_remind_item", FeedNewsRemindItemBinding::new);
        add(R.layout.feed_news_post_attachment_item, "feed_news_post_attachment_item", NewsPostAttachmentItemBinding::new);
        add(R.layout.feed_news_rss_fragment, "feed_news_rss_fragment", RssTabBinding::new);
        add(R.layout.feed_news_rss_new_fragment, "feed_news_rss_new_fragment", RssNewListBinding::new);
        add(R.layout.feed_other_list_fragment, "feed_other_list_fragment", OtherFeedBinding::new);
        add(R.layout.feed_other_list_item, "feed_other_list_item", FeedOtherItemBinding::new);
        add(R.layout.feed_post_fragment, "feed_post_fragment", PostFeedBinding::new);
        add(R.layout.forgot_fragment, "forgot_fragment", ForgotPasswordBinding::new);
        add(R.layout.home_fragment, "home_fragment", MainActivityBinding::new);
        // Layouts of the widget library register here as well, with binding classes from that
        // library's package.
        add(R.layout.jx_edit_text_input, "jx_edit_text_input", EditTextBinding::new);
        add(R.layout.jx_file_box_button_layout, "jx_file_box_button_layout", ImageButtonBarBinding::new);
        add(R.layout.jx_letter_left_audio_voice, "jx_letter_left_audio_voice", VoiceTimeItemBinding::new);
        add(R.layout.jx_letter_right_audio_voice, "jx_letter_right_audio_voice", RightVoiceTimeItemBinding::new);
        add(R.layout.jx_post_attachment_voice, "jx_post_attachment_voice", PostVoiceTimeItemBinding::new);
        add(R.layout.jx_post_item, "jx_post_item", PostItemBinding::new);
        add(R.layout.kit_recycler_view_footer_load_more, "kit_recycler_view_footer_load_more", LoadMoreBinding::new);
        add(R.layout.letter_chat_fragment, "letter_chat_fragment", LetterChatBinding::new);
        add(R.layout.letter_chat_left_item, "letter_chat_left_item", LeftLetterItemBinding::new);
        add(R.layout.letter_chat_right_item, "letter_chat_right_item", LetterRecordItemBinding::new);
        add(R.layout.letter_empty_view, "letter_empty_view", RvItemBinding::new);
        add(R.layout.letter_fragment, "letter_fragment", LetterListFragmentBinding::new);
        add(R.layout.letter_list_item, "letter_list_item", LetterListItemBinding::new);
        add(R.layout.loading_state, "loading_state", ItemStatusBinding::new);
        add(R.layout.login_fragment, "login_fragment", FragmentLoginBinding::new);
        add(R.layout.mine_change_password_fragment, "mine_change_password_fragment", FragmentChangePasswordBinding::new);
        add(R.layout.mine_fragment, "mine_fragment", FragmentMeBinding::new);
        add(R.layout.reg_input_fragment, "reg_input_fragment", RegisterBinding::new);
        // Only the picker's two item layouts go through this table. RPickerActivity calls its
        // activity and page binding constructors directly.
        add(R.layout.rpfilepicker_file_body_item, "rpfilepicker_file_body_item", FileBodyItemBinding::new);
        add(R.layout.rpfilepicker_file_head_item, "rpfilepicker_file_head_item", FileHeadItemBinding::new);
        add(R.layout.team_archive_detail_fragment, "team_archive_detail_fragment", ArchiveDetailBinding::new);
        add(R.layout.team_archive_fragment, "team_archive_fragment", ArchiveListBinding::new);
        add(R.layout.team_archive_item, "team_archive_item", ArchiveItemBinding::new);
        add(R.layout.team_archive_upload_item, "team_archive_upload_item", ArchiveUploadItemBinding::new);
        add(R.layout.team_archive_upload_list_fragment, "team_archive_upload_list_fragment", ArchiveUploadListBinding::new);
        add(R.layout.team_empty_fragment, "team_empty_fragment", TeamEmptyFragmentBinding::new);
        add(R.layout.team_join_fragment, "team_join_fragment", TeamJoinBinding::new);
        add(R.layout.team_list_fragment, "team_list_fragment", TeamListBinding::new);
        add(R.layout.team_list_item, "team_list_item", TeamItemBinding::new);
        add(R.layout.team_settings_edit_fragment, "team_settings_edit_fragment", EditNicknameBinding::new);
        add(R.layout.team_settings_fragment, "team_settings_fragment", SettingBinding::new);
        add(R.layout.toolbar_default, "toolbar_default", ToolbarDefaultBinding::new);
        add(R.layout.tour_dynamic_list_item, "tour_dynamic_list_item", TourDynamicItemBinding::new);
        add(R.layout.tour_message_list_fragment, "tour_message_list_fragment", MessageListBinding::new);
        add(R.layout.tour_news_add_fragment, "tour_news_add_fragment", PostCreateBinding::new);
        add(R.layout.tour_news_comment_item, "tour_news_comment_item", PostCommentBinding::new);
        add(R.layout.tour_news_detail_fragment, "tour_news_detail_fragment", PostDetailBinding::new);
        add(R.layout.tour_news_fragment, "tour_news_fragment", TourNewsBinding::new);
        add(R.layout.tour_news_list_item, "tour_news_list_item", TourNewsItemBinding::new);
        add(R.layout.tour_notice_add_fragment, "tour_notice_add_fragment", EditPostBinding::new);
        add(R.layout.tour_notice_list_item, "tour_notice_list_item", NoticeItemBinding::new);
        add(R.layout.tour_post_detail_body_head_item, "tour_post_detail_body_head_item", PostStatsBinding::new);
        add(R.layout.tour_post_detail_body_item, "tour_post_detail_body_item", PostImageBinding::new);
        add(R.layout.tour_post_detail_comment_head_item, "tour_post_detail_comment_head_item", PostTitleBinding::new);
        add(R.layout.tour_post_history_list_fragment, "tour_post_history_list_fragment", PostHistoryBinding::new);
        add(R.layout.tour_post_history_list_item, "tour_post_history_list_item", PostHistoryItemBinding::new);
        add(R.layout.tour_task_detail_fragment, "tour_task_detail_fragment", TaskDetailBinding::new);
        add(R.layout.tour_task_list_fragment, "tour_task_list_fragment", TaskListBinding::new);
        add(R.layout.tour_task_list_item, "tour_task_list_item", TaskItemBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // With no factory for the id, the layout is not one registered above, and null is returned
        // instead of an error.
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) {
            return null;
        }
        Object tag = view.getTag();
        // A root inflated from a data binding layout carries its tag, so a null tag is rejected
        // before any binding is built.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        String name = NAMES.get(layoutId);
        // The tag must equal layout/<name>_0 exactly. A view tagged layout/team_list_item_0 but
        // passed with team_archive_item's id throws here, instead of being bound against the wrong
        // layout.
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        // Only after both checks pass is the registered constructor called with the component and
        // the view.
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null tags and unknown tags both end up as 0, which is never a valid resource id.
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The bindings use numeric variable ids only; there is no BR.
        return null;
    }
}
