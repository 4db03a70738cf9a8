/*
 * Holds one team-member record: an id, a resumeNum string, an entryTime date, a probationTime
 * number, the linked TbJobDeliver and a checked flag. All values go in and out through plain
 * setters and getters with no checks.
 */
package com.elmebex.zhilubaby.entity;

import java.io.Serializable;
import java.util.Date;

public class TbTeamResume implements Serializable {
    private Integer id;
    private String resumeNum;
    /**
     * java.util.Date is mutable, and this field stores and returns the same instance. Changing the
     * Date a caller passed in, or got back, also changes this record.
     */
    private Date entryTime;
    private Integer probationTime;
    private TbJobDeliver jobDeliver;
    /**
     * A primitive boolean, false until set. It is separate from the checked flag inside
     * jobDeliver; setting one does not change the other.
     */
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getResumeNum() {
        return resumeNum;
    }

    public void setResumeNum(String resumeNum) {
        this.resumeNum = resumeNum;
    }

    public Date getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(Date entryTime) {
        this.entryTime = entryTime;
    }

    public Integer getProbationTime() {
        return probationTime;
    }

    public void setProbationTime(Integer probationTime) {
        this.probationTime = probationTime;
    }

    public TbJobDeliver getJobDeliver() {
        return jobDeliver;
    }

    public void setJobDeliver(TbJobDeliver jobDeliver) {
        this.jobDeliver = jobDeliver;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
