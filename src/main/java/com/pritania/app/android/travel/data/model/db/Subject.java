package com.pritania.app.android.travel.data.model.db;

/**
 * A school subject a team member can teach; stored in the Subject table.
 */
public class Subject {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
