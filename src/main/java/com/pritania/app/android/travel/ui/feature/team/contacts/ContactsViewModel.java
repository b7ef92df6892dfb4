package com.pritania.app.android.travel.ui.feature.team.contacts;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.util.SparseArray;

import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.model.db.Contacts;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;

import java.util.List;

/**
 * 联系人的 ViewModel
 */
public class ContactsViewModel extends ViewModel {

    // just an internal signal that we want to load the contacts (teamId -> forceRefresh)
    final MutableLiveData<SparseArray<Boolean>> trigger = new MutableLiveData<>();
    /**
     * The same instance is reused for every trigger. The switchMap reads only index 0, which is
     * the smallest team id held.
     */
    SparseArray<Boolean> flags = new SparseArray<>();

    private final LiveData<Resource<List<Contacts>>> contactsResult;

    public ContactsViewModel(TeamRepository teamRepository) {

        // load the team members whenever the trigger is set
        contactsResult = Transformations.switchMap(trigger, key -> {
            // A null trigger maps to AbsentLiveData instead of a load.
            if (key == null) {
                return AbsentLiveData.create();
            } else {
                // The int key is widened back to Long for the repository.
                return teamRepository.loadTeamMembers(Long.valueOf(key.keyAt(0)), null, key.valueAt(0));
            }
        });
    }

    /**
     * 获取联系人信息（不强制刷新）
     */
    public void loadContacts(Long teamId) {
        // Clearing first leaves exactly one entry, so this team is the one loaded, with false.
        flags.clear();
        flags.put(teamId.intValue(), false);
        // set the next trigger
        trigger.setValue(flags);
    }

    /**
     * forceRefresh 是否强制刷新
     */
    public void loadContacts(Long teamId, boolean forceRefresh) {
        // Clearing first leaves exactly one entry, so this team is the one loaded.
        if (flags != null) {
            flags.clear();
        }
        flags.put(teamId.intValue(), forceRefresh);
        // set the next trigger
        trigger.setValue(flags);
    }

    /**
     * 获取转换后的 LiveData - 数据
     * 当调用了 loadContacts 时方法时, 触发这里
     */
    public LiveData<Resource<List<Contacts>>> getContacts() {
        return contactsResult;
    }
}
