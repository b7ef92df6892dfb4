/*
 * Holds an issue's status: a type code, a status code and read and submit values whose JSON shape
 * is left open.
 */
package com.pritania.app.android.travel.data.model.api;

import com.google.gson.annotations.Expose;

public class IssueStatusBean {

    private int issueType;
    /**
     * Declared as Object so Gson accepts any JSON here. With Gson's defaults a number arrives as
     * Double, an object as a map and an array as a list, so callers must check the type before
     * casting.
     */
    @Expose
    private Object read;
    @Expose
    private Object submit;
    private int status;

    public int getIssueType() {
        return issueType;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public Object getRead() {
        return read;
    }

    public void setRead(Object read) {
        this.read = read;
    }

    public Object getSubmit() {
        return submit;
    }

    public void setSubmit(Object submit) {
        this.submit = submit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "IssueStatusBean{" +
                "issueType=" + issueType +
                ", read='" + read + '\'' +
                ", submit='" + submit + '\'' +
                ", status=" + status +
                '}';
    }
}
