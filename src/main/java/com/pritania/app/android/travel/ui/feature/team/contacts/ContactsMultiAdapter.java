/*
 * Turns a team's contacts into a flat list of header and contact rows for a data-bound
 * RecyclerView, and tracks which contacts the user picks. setContacts splits members into teachers
 * and students and groups students under the upper-case first letter of their surname's pinyin. It
 * stores the result in displayItems, which the caller then passes to setItems. bind attaches click
 * handlers that flip a row's selection, keep selectedContacts in step for single or multi select,
 * refresh the affected rows and report each change to ContactSelectListener. indexOfLetter and
 * indexOfMemberId search displayItems, so they only work after setContacts has run.
 */
package com.pritania.app.android.travel.ui.feature.team.contacts;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import logging.Logger;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.ContactsCharacterItemBinding;
import com.pritania.app.android.travel.databinding.ContactsUserItemBinding;
import com.pritania.app.android.travel.data.model.db.Contacts;
import com.pritania.app.android.travel.ui.common.MultiDataBoundRvAdapter;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.PinyinUtil;
import com.pritania.app.android.travel.util.view.ContactsComparator;
import com.pritania.app.android.travel.vo.MultiRvItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 团队通信录多类型数据的适配器
 *
 * @see MultiRvItem
 */
public class ContactsMultiAdapter extends MultiDataBoundRvAdapter<MultiRvItem> {

    /**
     * Ordinals are stored in each MultiRvItem as its item type: 0 marks a header row, 1 a contact
     * row.
     */
    public enum M_ITEM_TYPE {
        ITEM_TYPE_CHARACTER,
        ITEM_TYPE_CONTACT
    }

    /**
     * One entry per student, not per distinct letter, so equal surname letters repeat; see the
     * duplicate check in setContacts.
     */
    private List<String> surnames;
    private List<String> letters;
    /**
     * Keyed by member id cut to int, so a repeated id keeps only the last name, and iteration runs
     * in ascending id order.
     */
    private SparseArray<String> studentNames = new SparseArray<>();
    private SparseArray<String> teacherNames = new SparseArray<>();
    private List<Contacts> contacts = new ArrayList<>();

    private final ContactSelectListener listener;
    private boolean showSelect = false;
    private boolean multiSelect = false;
    private int selectedCount = 0;
    private boolean teacherMode = false;
    private ArrayList<Contacts> selectedContacts = new ArrayList<>();

    /**
     * Rebuilt on every setContacts call; the fragment passes it to setItems, and the index lookups
     * search it.
     */
    public List<MultiRvItem> displayItems;
    private final DataBindingComponent bindingComponent;

    public ContactsMultiAdapter(DataBindingComponent bindingComponent,
                                boolean isShowSelect,
                                boolean isMultiSelect,
                                ContactSelectListener contactSelectListener) {
        listener = contactSelectListener;
        showSelect = isShowSelect;
        multiSelect = isMultiSelect;
        this.bindingComponent = bindingComponent;
    }

    /**
     * 设置联系人数据列表
     * <p/>
     * 主要处理联系人数据，然后设置排序并存储数据。
     */
    public void setContacts(List<Contacts> contacts) {
        this.contacts = contacts;

        // Callers must pass a non-empty list; the fragment filters out empty results before
        // calling.
        if (contacts == null || contacts.size() == 0) {
            throw new IllegalArgumentException(" list 不能为空！");
        }

        studentNames.clear();
        teacherNames.clear();
        for (Contacts c : contacts) {
            // Role 1 is a teacher; role 2 and any other role are treated as students.
            if (c.getRole() == 2) {
                studentNames.put(c.getMemberId().intValue(), c.getMemberName());
            } else if (c.getRole() == 1) {
                teacherNames.put(c.getMemberId().intValue(), c.getMemberName());
            } else {
                studentNames.put(c.getMemberId().intValue(), c.getMemberName());
            }
        }

        surnames = new ArrayList<>();
        for (int i = 0; i < studentNames.size(); i++) {
            // Each student's first surname letter from PinyinUtil is both the sort key and,
            // further down, the value used to match students back to their group.
            String pinyin = PinyinUtil.getSurnameFirstLetter(studentNames.valueAt(i));
            Logger.debug("------ %s", pinyin);
            surnames.add(pinyin);
        }
        // 排序姓氏首字母
        Collections.sort(surnames, new ContactsComparator());

        displayItems = new ArrayList<>();
        letters = new ArrayList<>();
        // 先添加老师
        if (teacherNames != null && teacherNames.size() > 0) {
            // Teachers come first under a 老师 header, in ascending member id order, with no letter
            // grouping.
            displayItems.add(new MultiRvItem("老师", M_ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));

            for (int i = 0; i < teacherNames.size(); i++) {
                MultiRvItem item = new MultiRvItem(teacherNames.valueAt(i), (long) teacherNames.keyAt(i),
                        M_ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal(), showSelect);
                // The avatar is copied from the matching contact; if several share the id, the
                // last one wins.
                for (Contacts c : contacts) {
                    if (c.getMemberId().intValue() == teacherNames.keyAt(i)) {
                        item.setAvatar(c.getAvatar());
                    }
                }
                displayItems.add(item);
            }
        }

        // When picking in teacher mode the list stops after the teachers, so no student rows or
        // letter groups exist and indexOfLetter finds nothing.
        if (showSelect && teacherMode) {
            return;
        }

        if (surnames != null && surnames.size() > 0) {
            displayItems.add(new MultiRvItem("学生", M_ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
        }
        for (int i = 0; i < surnames.size(); i++) {
            String surname = surnames.get(i);
            String letter;
            if (surname != null) {
                // Only the first character is kept, upper-cased with an English locale; a null
                // surname goes into the # group.
                letter = (surname.charAt(0) + "").toUpperCase(Locale.ENGLISH);
            } else {
                letter = "#";
            }
            // 添加字母(分组)
            if (!letters.contains(letter)) {
                // For a one-character string hashCode equals its char code, so this accepts A (65)
                // through Z (90); every other first character shares a single # header that is
                // added once.
                if (letter.hashCode() >= "A".hashCode() && letter.hashCode() <= "Z".hashCode()){
                    letters.add(letter);
                    displayItems.add(new MultiRvItem(letter, M_ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
                } else if (!letters.contains("#")){
                    letters.add("#");
                    displayItems.add(new MultiRvItem("#", M_ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
                }
            }
            // 同一分组的
            for (int j = 0; j < studentNames.size(); j++) {
                String name = studentNames.valueAt(j);
                String pinyin = PinyinUtil.getSurnameFirstLetter(name);
                if (!ObjectsUtil.equals(surname, pinyin)) {
                    continue;
                }

                MultiRvItem item = new MultiRvItem(name, (long) studentNames.keyAt(j),
                        M_ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal(), showSelect);

                for (Contacts c : contacts) {
                    if (c.getMemberId().intValue() == studentNames.keyAt(j)) {
                        item.setAvatar(c.getAvatar());
                    }
                }

                Logger.debug("------- - -- - - - - student :%s index of %s ", item.toString(), displayItems.indexOf(item));

                // Because surnames repeats a letter once per student, later passes meet students
                // already listed; two students under W give surnames W, W, and the first pass adds
                // both while the second adds none.
                boolean needAdd2List = true;
                for (int k = 0; k < displayItems.size(); k++) {
                    if (displayItems.get(k).getId() != null &&
                            displayItems.get(k).getId().equals(item.getId())) {
                        needAdd2List = false;
                        break;
                    }
                }
                if (needAdd2List) {
                    displayItems.add(item);
                }
            }
        }
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        // viewType is a layout id from getViewType; anything other than the contact row layout
        // inflates a header.
        if (viewType == R.layout.contacts_user_item) {
            return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.contacts_user_item, parent, false, bindingComponent);
        }

        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.contacts_character_item, parent, false, bindingComponent);
    }

    @Override
    protected void bind(ViewDataBinding binding, MultiRvItem item) {
        if (binding instanceof ContactsUserItemBinding) {
            // 头像（表情）选择的事件
            ContactsUserItemBinding itemBinding = (ContactsUserItemBinding) binding;
            // The icon's selected state mirrors the item so recycled rows show the right mark.
            itemBinding.icon.setSelected(item.isSelected());

            // Rows are only clickable in selection mode and when a listener was given.
            if (itemBinding != null && listener != null && showSelect) {
                itemBinding.getRoot().setOnClickListener(view -> {
                    Contacts contact = new Contacts();
                    // Finds the Contacts with the row's member id, the last match winning; if none
                    // matches, an empty Contacts object is used.
                    if (contacts != null && contacts.size() > 0) {
                        for (int i = 0; i < contacts.size(); i++) {
                            if (ObjectsUtil.equals(contacts.get(i).getMemberId(), item.getId())) {
                                contact = contacts.get(i);
                            }
                        }
                    }

                    // 反选
                    if (item.isSelected()) {
                        item.setSelected(false);
                        selectedCount = selectedCount > 0 ? selectedCount - 1 : 0;
                    } else {
                        item.setSelected(true);
                        selectedCount++;
                    }

                    // 只能选择一个人
                    if (!multiSelect) {
                        // Single select: the previous choice is cleared and its row refreshed
                        // before the new one is stored, so selectedContacts holds at most one
                        // contact.
                        if (selectedContacts != null && selectedContacts.size() > 0) {
                            // 取消之前的选中, 并刷新item
                            if (selectedContacts.get(0) != contact) {
                                listener.onContactDeselected(selectedContacts.get(0));
                            }
                            int index = indexOfMemberId(selectedContacts.get(0).getMemberId());
                            displayItems.get(index).setSelected(false);
                            notifyItemChanged(index);
                            // 清空数据
                            selectedContacts.clear();
                        }
                        if (item.isSelected()) {
                            selectedContacts.add(contact);
                        }
                        // The row is found again by member id in displayItems so the notify
                        // targets its current position.
                        int index = indexOfMemberId(contact.getMemberId());
                        displayItems.get(index).setSelected(item.isSelected());
                        notifyItemChanged(index);
                    }
                    // 可以多选
                    else {
                        // Multi select: a contact is added only when newly selected and removed
                        // only when deselected, so repeated taps do not stack copies.
                        if (!selectedContacts.contains(contact)) {
                            if (item.isSelected()) {
                                selectedContacts.add(contact);
                            }
                        } else {
                            if (!item.isSelected()) {
                                selectedContacts.remove(contact);
                            }
                        }
                        int index = indexOfMemberId(contact.getMemberId());
                        displayItems.get(index).setSelected(item.isSelected());
                        notifyItemChanged(index);
                    }

                    // The callback runs after selectedContacts is updated, so the fragment's
                    // getSelectedContacts call already sees the change.
                    if (item.isSelected()) {
                        listener.onContactSelected(contact);
                    } else {
                        listener.onContactDeselected(contact);
                    }
                });
            }
        } else if (!item.getName().equals("老师") && !item.getName().equals("学生")) {
            if (binding instanceof ContactsCharacterItemBinding) {
                ContactsCharacterItemBinding charcterItem = (ContactsCharacterItemBinding) binding;
                if (charcterItem != null) {
                    charcterItem.titleText.setBackgroundColor(binding.getRoot().getResources().getColor(R.color.transparent10));
                }
            }
        }
    }

    @Override
    protected boolean areItemsTheSame(MultiRvItem oldItem, MultiRvItem newItem) {
        return ObjectsUtil.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    protected boolean areContentsTheSame(MultiRvItem oldItem, MultiRvItem newItem) {
        return ObjectsUtil.equals(oldItem.getName(), newItem.getName())
                && ObjectsUtil.equals(oldItem.isSelected(), newItem.isSelected())
                && ObjectsUtil.equals(oldItem.getName(), newItem.getName())
                && ObjectsUtil.equals(oldItem.getItemType(), newItem.getItemType())
                && ObjectsUtil.equals(oldItem.isShowSelect(), newItem.isShowSelect());
    }

    @Override
    protected Object getChangePayload(MultiRvItem oldItem, MultiRvItem newItem) {
        // Returning null means a changed row is rebound in full rather than partially.
        return null;
    }

    @Override
    protected int getViewType(int position, MultiRvItem item) {
        Logger.debug("----- getLayoutIdForPosition: %s data : %s", position, item.toString());
        // The layout id itself serves as the view type, which createBinding then inspects.
        if (item.getItemType() == M_ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal()) {
            return R.layout.contacts_user_item;
        }
        return R.layout.contacts_character_item;
    }

    /**
     * 列表中中通过 id 查找 item 的坐标
     */
    private int indexOfMemberId(Long id) {
        // Returns -1 for a null id, before setContacts has run, or when no row carries that id.
        if (id == null) {
            return -1;
        }

        if (displayItems != null && displayItems.size() > 0) {
            for (int i = 0; i < displayItems.size(); i++) {
                if (id.equals(displayItems.get(i).getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Hands out the adapter's own list rather than a copy, so the fragment and adapter share it.
     */
    public ArrayList<Contacts> getSelectedContacts() {
        return selectedContacts;
    }

    /**
     * @param letter 查询指定字符,找到第一个坐标
     * @return position
     */
    public int indexOfLetter(String letter) {
        // Only letters recorded as groups are searched; the result is the first row whose name
        // equals the letter, else -1.
        if (letters.contains(letter)) {

            for (int k = 0; k < displayItems.size(); k++) {
                if (displayItems.get(k).getName().equals(letter)) {
                    return k;
                }
            }

        }

        return -1;
    }

    /**
     * Must be set before setContacts to take effect, since it is only read there.
     */
    public void setTeacherMode(boolean teacherMode) {
        this.teacherMode = teacherMode;
    }


    /**
     * 联系人选择的监听事件
     */
    public interface ContactSelectListener {

        /**
         * In single-select mode, switching from one contact to another reports a deselect for the
         * old one, then a select for the new one.
         */
        void onContactSelected(Contacts contacts);

        void onContactDeselected(Contacts contacts);
    }

}
