package com.pritania.app.android.travel.util.view;

import java.util.Comparator;

/**
 * Orders pinyin initials A to Z, with "#" (and no initial) last.
 */
public class ContactsComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        boolean aOther = a == null || a.startsWith("#");
        boolean bOther = b == null || b.startsWith("#");
        if (aOther || bOther) {
            return aOther == bOther ? 0 : (aOther ? 1 : -1);
        }
        return a.compareTo(b);
    }
}
