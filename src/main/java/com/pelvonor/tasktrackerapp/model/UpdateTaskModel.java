/*
 * Holds the values of one task update as mutable fields, each read and written through a plain
 * getter and setter pair. No method checks, converts or links values, so calls may come in any
 * order. Unset numeric fields stay 0.0 and unset text fields stay null.
 */
package com.pelvonor.tasktrackerapp.model;

/**
 * Model class for Update task API body.
 */

public class UpdateTaskModel {

    /**
     * Numeric IDs here are doubles, so an ID of 42 is stored and returned as 42.0; callers that
     * need an integer must convert it themselves.
     */
    private double TaskID;
    private double PriorityID;
    private String ActionJS;
    private String AdditionalComment;
    /**
     * Kept as raw text; nothing here parses the date or checks its format.
     */
    private String EstimatedComplDate;
    private double TaskOwnerID;
    /**
     * Unlike the other ID fields this one is a String, so when unset it is null rather than 0.0.
     */
    private String CoordinatorID;
    private double LoginUserID;
    private String LoginUserType;

    public double getTaskID() {
        return TaskID;
    }

    public void setTaskID(double taskID) {
        TaskID = taskID;
    }

    public double getPriorityID() {
        return PriorityID;
    }

    public void setPriorityID(double priorityID) {
        PriorityID = priorityID;
    }

    public String getActionJS() {
        return ActionJS;
    }

    public void setActionJS(String actionJS) {
        ActionJS = actionJS;
    }

    public String getAdditionalComment() {
        return AdditionalComment;
    }

    public void setAdditionalComment(String additionalComment) {
        AdditionalComment = additionalComment;
    }

    public String getEstimatedComplDate() {
        return EstimatedComplDate;
    }

    public void setEstimatedComplDate(String estimatedComplDate) {
        EstimatedComplDate = estimatedComplDate;
    }

    public double getTaskOwnerID() {
        return TaskOwnerID;
    }

    public void setTaskOwnerID(double taskOwnerID) {
        TaskOwnerID = taskOwnerID;
    }

    public String getCoordinatorID() {
        return CoordinatorID;
    }

    public void setCoordinatorID(String coordinatorID) {
        CoordinatorID = coordinatorID;
    }

    public double getLoginUserID() {
        return LoginUserID;
    }

    public void setLoginUserID(double loginUserID) {
        LoginUserID = loginUserID;
    }

    public String getLoginUserType() {
        return LoginUserType;
    }

    public void setLoginUserType(String loginUserType) {
        LoginUserType = loginUserType;
    }

    public String getLoginUserName() {
        return LoginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        LoginUserName = loginUserName;
    }

    /**
     * Declared after its accessors, which Java allows; it behaves like the other fields and starts
     * as null.
     */
    private String LoginUserName;

}
