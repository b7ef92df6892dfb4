/*
 * Deprecated two-type RecyclerView adapter that shows a list of MultiRvItem entries as either
 * letter headers or contact rows. getItemViewType returns each item's stored type,
 * onCreateViewHolder turns that number into a holder, and onBindViewHolder puts the item's name
 * into that holder's text view.
 */
package com.pritania.app.android.travel.ui.feature.team.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.vo.MultiRvItem;

import java.util.List;

@Deprecated
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum ITEM_TYPE {
        ITEM_TYPE_CHARACTER,
        ITEM_TYPE_CONTACT
    }

    private List<MultiRvItem> items;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are enum ordinals: 0 (ITEM_TYPE_CHARACTER) gets the header layout, and any
        // other value, not only 1, falls through to the contact layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {
            return new CharacterHolder(inflater.inflate(R.layout.contacts_character_item, parent, false));
        }

        return new ContactHolder(inflater.inflate(R.layout.contacts_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the item's type, decides which text view gets the name.
        if (holder instanceof CharacterHolder) {
            ((CharacterHolder) holder).characterText.setText(items.get(position).getName());
        } else if (holder instanceof ContactHolder) {
            ((ContactHolder) holder).nameText.setText(items.get(position).getName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a RecyclerView with no list requests no rows.
        return items == null ? 0 : items.size();
    }


    public class ContactHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        ContactHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.contact_name);
        }
    }

    public class CharacterHolder extends RecyclerView.ViewHolder {

        TextView characterText;

        CharacterHolder(View itemView) {
            super(itemView);
            characterText = itemView.findViewById(R.id.tv_character);
        }
    }
}
