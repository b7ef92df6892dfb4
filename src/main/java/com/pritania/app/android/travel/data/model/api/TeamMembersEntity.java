/*
 * Groups members into three separate lists of TeamMemberCommonBean, one each for teacher, student
 * and parent members. Nothing initializes them, so each list is null until it is set. The class
 * only stores and returns the references it is given.
 */
package com.pritania.app.android.travel.data.model.api;

import java.util.List;

public class TeamMembersEntity {

    private List<TeamMemberCommonBean> teacherMembers;
    private List<TeamMemberCommonBean> studentMembers;
    private List<TeamMemberCommonBean> parentMembers;

    public List<TeamMemberCommonBean> getTeacherMembers() {
        return teacherMembers;
    }

    public void setTeacherMembers(List<TeamMemberCommonBean> teacherMembers) {
        this.teacherMembers = teacherMembers;
    }

    public List<TeamMemberCommonBean> getStudentMembers() {
        return studentMembers;
    }

    public void setStudentMembers(List<TeamMemberCommonBean> studentMembers) {
        this.studentMembers = studentMembers;
    }

    public List<TeamMemberCommonBean> getParentMembers() {
        return parentMembers;
    }

    public void setParentMembers(List<TeamMemberCommonBean> parentMembers) {
        this.parentMembers = parentMembers;
    }
}
