/*
 * Holds one task: its IDs, names, owner and requester contact fields, coordinator, department,
 * category, priority, status and their colors, several dates kept as text, delay figures, and row
 * and count numbers. Almost every member is a plain accessor. Four getters do more: getStatusColor
 * and getDeptColor trim on read, while getPriorityColor and getPriority also write a default back
 * into the field when the value is missing. Fields are declared among the methods, and Java allows
 * that, so their position has no effect on the accessors.
 */
package com.pelvonor.tasktrackerapp.model;

import java.io.Serializable;

public class TaskDetailModel implements Serializable {

    /**
     * TaskID is a primitive double, but its accessors use Double. setTaskID unboxes its argument,
     * so that argument must not be null, and getTaskID boxes a value that is 0.0 before any set
     * and is never null.
     */
    private double TaskID;
    private String TaskName;
    private String TaskNameShort;
    private String CoordinatorName;
    private String Priority;
    /**
     * CoordinatorID, DepartmentID and TaskOwnerID are Double wrappers, so unlike TaskID they stay
     * null until set, and a caller unboxing them must check first.
     */
    private Double CoordinatorID;
    private Double DepartmentID;
    private String Department;
    private String CategoryName;
    private String PriorityColor;
    private String DeptColor;
    private String StatusColor;
    private String Dateofrequest;
    private String EstimatedComplDate;
    private String DateTaskAssigned;
    private Double TaskOwnerID;
    private String TaskOwner;
    private String TaskOwnerContact;
    private String TaskOwnerEmail;
    private String PersonTaskReq;

    public String getCoordinatorName()
    {
        return CoordinatorName;
    }

    public void setCoordinatorName(String coordinatorName)
    {
        CoordinatorName = coordinatorName;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    private int TotalCount;

    public Double getCoordinatorID() {
        return CoordinatorID;
    }

    public void setCoordinatorID(Double coordinatorID) {
        CoordinatorID = coordinatorID;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    private  String Attachment;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getStatusColor() {
        // Trims on every read and leaves the stored text untouched, e.g. " green " is returned as
        // "green". There is no default here, so the field must be set before this is read, because
        // trim is called on it directly.
        return StatusColor.trim();
    }

    public void setStatusColor(String statusColor) {
        StatusColor = statusColor;
    }

    public String getDeptColor() {
        // Follows the same trim-on-read rule as getStatusColor, with no default for a missing
        // value.
        return DeptColor.trim();
    }

    public void setDeptColor(String deptColor) {
        DeptColor = deptColor;
    }

    public String getPriorityColor() {
        // A null or blank color is replaced by the hex color #FFFFFF, and that value is written
        // back into the field, so the first read without a color changes state. Trimming comes
        // after the check: " #123456 " is returned as "#123456" while the field keeps the spaces,
        // and "   " counts as blank and becomes #FFFFFF.
        if (PriorityColor == null || PriorityColor.trim().isEmpty()) {
            PriorityColor = "#FFFFFF";
        }
        return PriorityColor.trim();
    }

    public void setPriorityColor(String priorityColor) {
        PriorityColor = priorityColor;
    }

    public String getPSUName() {
        return PSUName;
    }

    public void setPSUName(String PSUName) {
        this.PSUName = PSUName;
    }

    private String PSUName;
    private String ActionJS;

    public String getActionJS() {
        return ActionJS;
    }

    public void setActionJS(String actionJS) {
        ActionJS = actionJS;
    }

    private int snNo;

    public int getSnNo() {
        return snNo;
    }

    public void setSnNo(int snNo) {
        this.snNo = snNo;
    }

    public String getDelayStatus() {
        return DelayStatus;
    }

    public void setDelayStatus(String delayStatus) {
        DelayStatus = delayStatus;
    }

    private String DelayStatus;

    public String getPriority() {
        // Only null is replaced. "N/A" is stored back into the field, so later reads return it
        // until a setter stores something else, while an empty string passes through unchanged.
        if (Priority == null) {
            Priority = "N/A";
        }
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public int getDelayDays() {
        return DelayDays;
    }

    public void setDelayDays(int delayDays) {
        DelayDays = delayDays;
    }

    private int DelayDays;

    public String getStatusImg() {
        return StatusImg;
    }

    public void setStatusImg(String statusImg) {
        StatusImg = statusImg;
    }

    private String StatusImg;

    public Double getTaskID() {
        return TaskID;
    }

    public void setTaskID(Double taskID) {
        TaskID = taskID;
    }

    public String getTaskName() {
        return TaskName;
    }

    public void setTaskName(String taskName) {
        TaskName = taskName;
    }

    public String getTaskNameShort() {
        return TaskNameShort;
    }

    public void setTaskNameShort(String taskNameShort) {
        TaskNameShort = taskNameShort;
    }

    public Double getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(Double departmentID) {
        DepartmentID = departmentID;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getDateofrequest() {
        return Dateofrequest;
    }

    public void setDateofrequest(String dateofrequest) {
        Dateofrequest = dateofrequest;
    }

    public String getEstimatedComplDate() {
        return EstimatedComplDate;
    }

    public void setEstimatedComplDate(String estimatedComplDate) {
        EstimatedComplDate = estimatedComplDate;
    }

    public String getDateTaskAssigned() {
        return DateTaskAssigned;
    }

    public void setDateTaskAssigned(String dateTaskAssigned) {
        DateTaskAssigned = dateTaskAssigned;
    }

    public Double getTaskOwnerID() {
        return TaskOwnerID;
    }

    public void setTaskOwnerID(Double taskOwnerID) {
        TaskOwnerID = taskOwnerID;
    }

    public String getTaskOwner() {
        return TaskOwner;
    }

    public void setTaskOwner(String taskOwner) {
        TaskOwner = taskOwner;
    }

    public String getTaskOwnerContact() {
        return TaskOwnerContact;
    }

    public void setTaskOwnerContact(String taskOwnerContact) {
        TaskOwnerContact = taskOwnerContact;
    }

    public String getTaskOwnerEmail() {
        return TaskOwnerEmail;
    }

    public void setTaskOwnerEmail(String taskOwnerEmail) {
        TaskOwnerEmail = taskOwnerEmail;
    }

    public String getPersonTaskReq() {
        return PersonTaskReq;
    }

    public void setPersonTaskReq(String personTaskReq) {
        PersonTaskReq = personTaskReq;
    }

    public String getPersonTaskReqCont() {
        return PersonTaskReqCont;
    }

    public void setPersonTaskReqCont(String personTaskReqCont) {
        PersonTaskReqCont = personTaskReqCont;
    }

    public String getPersonTaskReqEmail() {
        return PersonTaskReqEmail;
    }

    public void setPersonTaskReqEmail(String personTaskReqEmail) {
        PersonTaskReqEmail = personTaskReqEmail;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getActTaskCopmDate() {
        return ActTaskCopmDate;
    }

    public void setActTaskCopmDate(String actTaskCopmDate) {
        ActTaskCopmDate = actTaskCopmDate;
    }

    public String getAcknowledgeDate() {
        return AcknowledgeDate;
    }

    public void setAcknowledgeDate(String acknowledgeDate) {
        AcknowledgeDate = acknowledgeDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    private String PersonTaskReqCont;
    private String PersonTaskReqEmail;
    private String Status;
    private String ActTaskCopmDate;
    private String AcknowledgeDate;
    private String Remark;
    private String IsActive;
    /**
     * rowNum and cnt default to 0 and are only stored here. Nothing in this class assigns or
     * counts them.
     */
    private int rowNum;
    private int cnt;
}
