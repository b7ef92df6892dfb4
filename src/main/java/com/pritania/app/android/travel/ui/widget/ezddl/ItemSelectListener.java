/*
 * Receives the CommonItem chosen from a drop-down list row.
 */
package com.pritania.app.android.travel.ui.widget.ezddl;

import com.pritania.app.android.travel.vo.CommonItem;

public interface ItemSelectListener {

    void onItemSelected(CommonItem item);

}
