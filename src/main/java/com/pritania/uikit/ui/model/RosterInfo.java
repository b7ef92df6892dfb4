/*
 * Holds one roster entry with an int id, a nickname and attr, and its setters chain. Only nickname
 * can be read back. id and attr appear only in toString, and this class never sets attr.
 */
package com.pritania.uikit.ui.model;

public class RosterInfo {

    private int id;
    private String nickname;
    private String attr;

    public RosterInfo setId(int id) {
        this.id = id;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public RosterInfo setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    @Override
    public String toString() {
        return "EzRoster{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", attr='" + attr + '\'' +
                '}';
    }
}
