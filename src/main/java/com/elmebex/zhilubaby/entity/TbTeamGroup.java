/*
 * Groups team members under a name, holding an id, a groupName and a list of TbTeamResume entries.
 * The list is stored and returned by reference and is null until set. Serializing a group also
 * serializes every listed TbTeamResume.
 */
package com.elmebex.zhilubaby.entity;

import java.io.Serializable;
import java.util.List;

public class TbTeamGroup implements Serializable {
    private Integer id;
    private String groupName;
    private List<TbTeamResume> teamResumes;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<TbTeamResume> getTeamResumes() {
        return teamResumes;
    }

    public void setTeamResumes(List<TbTeamResume> teamResumes) {
        this.teamResumes = teamResumes;
    }
}
