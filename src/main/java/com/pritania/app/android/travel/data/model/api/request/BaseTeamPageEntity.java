/*
 * Holds a page size, page number and team id. The constructor takes size before number, so
 * swapping the two int arguments still compiles but asks for the wrong page.
 */
package com.pritania.app.android.travel.data.model.api.request;

/**
 * A request for one page of a team's list.
 */
public class BaseTeamPageEntity {
    private int pageSize;
    private int pageNumber;
    private Long teamId;

    public BaseTeamPageEntity() {
    }

    public BaseTeamPageEntity(int pageSize, int pageNumber, Long teamId) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.teamId = teamId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * teamId has no setter, so the three-argument constructor fixes it, or the empty constructor
     * leaves it null.
     */
    public Long getTeamId() {
        return teamId;
    }

    @Override
    public String toString() {
        return "BaseTeamPageEntity{pageSize=" + pageSize + ", pageNumber=" + pageNumber
                + ", teamId=" + teamId + '}';
    }
}
