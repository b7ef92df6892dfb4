/*
 * Holds one int message total, which reads as 0 until it is set.
 */
package com.pritania.app.android.travel.data.model.api;

public class TeamNewMsgEntity {
    private int totalMsg;

    public int getTotalMsg() {
        return totalMsg;
    }

    public void setTotalMsg(int totalMsg) {
        this.totalMsg = totalMsg;
    }
}
