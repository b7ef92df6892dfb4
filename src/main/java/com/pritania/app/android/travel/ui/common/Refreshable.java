/*
 * Declares one no-argument refresh() hook for implementers to supply.
 */
package com.pritania.app.android.travel.ui.common;

public interface Refreshable {
    void refresh();
}
