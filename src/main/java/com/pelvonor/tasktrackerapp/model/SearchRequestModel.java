/*
 * Carries the filter values for one task search: company, task name, owner, priority, department,
 * coordinator and status, two date ranges given as text, and a record range in FromRec and ToRec.
 * It checks nothing. An unset int or double filter reads as 0, and an unset String reads as either
 * "" or null, as noted below.
 */
package com.pelvonor.tasktrackerapp.model;

import java.io.Serializable;

/**
 * Serializable, so any field added must itself be serializable or be marked transient, or writing
 * an instance throws NotSerializableException.
 */
public class SearchRequestModel implements Serializable {

    private int CompanyID;
    /**
     * TaskName, DepartmentID, otherDepartment and status start as empty strings, while the date
     * texts and FromRec/ToRec start as null, so readers must allow for both kinds of unset value.
     */
    private String TaskName = "";
    private int TaskOwnerID;
    private double PriorityID;
    /**
     * DepartmentID is a String here even though the other IDs are numeric, so it can carry any
     * text the caller supplies.
     */
    private String DepartmentID = "";
    private String otherDepartment = "";

    private int CoordinatorID;
    private String status = "";
    private String txtEstimatedCompDateFrom;
    private String txtEstimatedCompDateTo;
    private String txtDateTaskAssignedFrom;
    private String txtDateTaskAssignedTo;
    private String FromRec;
    private String ToRec;

    /**
     * With no access modifier, showPriorityLabel can be read and written directly by classes in
     * the same package as well as through its accessors. It defaults to false.
     */
    boolean showPriorityLabel;

    public int getCoordinatorID() {
        return CoordinatorID;
    }

    public void setCoordinatorID(int coordinatorID) {
        CoordinatorID = coordinatorID;
    }

    public boolean isShowPriorityLabel() {
        return showPriorityLabel;
    }

    public void setShowPriorityLabel(boolean showPriorityLabel) {
        this.showPriorityLabel = showPriorityLabel;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public String getTaskName() {
        return TaskName;
    }

    public void setTaskName(String taskName) {
        TaskName = taskName;
    }

    public int getTaskOwnerID() {
        return TaskOwnerID;
    }

    public void setTaskOwnerID(int taskOwnerID) {
        TaskOwnerID = taskOwnerID;
    }

    public double getPriorityID() {
        return PriorityID;
    }

    public void setPriorityID(double priorityID) {
        PriorityID = priorityID;
    }

    public String getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(String departmentID) {
        DepartmentID = departmentID;
    }

    public String getOtherDepartment() {
        return otherDepartment;
    }

    public void setOtherDepartment(String otherDepartment) {
        this.otherDepartment = otherDepartment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTxtEstimatedCompDateFrom() {
        return txtEstimatedCompDateFrom;
    }

    public void setTxtEstimatedCompDateFrom(String txtEstimatedCompDateFrom) {
        this.txtEstimatedCompDateFrom = txtEstimatedCompDateFrom;
    }

    public String getTxtEstimatedCompDateTo() {
        return txtEstimatedCompDateTo;
    }

    public void setTxtEstimatedCompDateTo(String txtEstimatedCompDateTo) {
        this.txtEstimatedCompDateTo = txtEstimatedCompDateTo;
    }

    public String getTxtDateTaskAssignedFrom() {
        return txtDateTaskAssignedFrom;
    }

    public void setTxtDateTaskAssignedFrom(String txtDateTaskAssignedFrom) {
        this.txtDateTaskAssignedFrom = txtDateTaskAssignedFrom;
    }

    public String getTxtDateTaskAssignedTo() {
        return txtDateTaskAssignedTo;
    }

    public void setTxtDateTaskAssignedTo(String txtDateTaskAssignedTo) {
        this.txtDateTaskAssignedTo = txtDateTaskAssignedTo;
    }

    public String getFromRec() {
        return FromRec;
    }

    public void setFromRec(String fromRec) {
        FromRec = fromRec;
    }

    public String getToRec() {
        return ToRec;
    }

    public void setToRec(String toRec) {
        ToRec = toRec;
    }
}
