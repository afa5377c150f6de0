/*
 * Holds one task owner's name, contact, email and image name, with task counts beside them:
 * Pending, Completed, TotalTask, OffPending and TotalCount. Every field is a plain stored value
 * that defaults to 0 or null, and the class derives nothing.
 */
package com.pelvonor.tasktrackerapp.model;

public class TaskOwnerModel {

    private int TaskOwnerID;
    private String TaskOwnerName;
    private String TaskOwnerContact;
    private String TaskOwnerEmail;
    private String ImageName;
    private int Pending;
    private int Completed;
    /**
     * TotalTask is not computed from Pending and Completed. With Pending 2 and Completed 5 it
     * still reads 0 until setTotalTask is called, so a caller that changes one count must set the
     * others itself.
     */
    private int TotalTask;
    /**
     * OfficerID and OffPending are kept apart from TaskOwnerID and Pending, and nothing here links
     * an officer to the owner or one pending count to the other.
     */
    private int OfficerID;
    private int OffPending;
    private int TotalCount;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getOfficerID() {
        return OfficerID;
    }

    public void setOfficerID(int officerID) {
        OfficerID = officerID;
    }

    public int getOffPending() {
        return OffPending;
    }

    public void setOffPending(int offPending) {
        OffPending = offPending;
    }

    public int getTaskOwnerID() {
        return TaskOwnerID;
    }

    public void setTaskOwnerID(int TaskOwnerID) {
        this.TaskOwnerID = TaskOwnerID;
    }

    public String getTaskOwnerName() {
        return TaskOwnerName;
    }

    public void setTaskOwnerName(String TaskOwnerName) {
        this.TaskOwnerName = TaskOwnerName;
    }

    public String getTaskOwnerContact() {
        return TaskOwnerContact;
    }

    public void setTaskOwnerContact(String TaskOwnerContact) {
        this.TaskOwnerContact = TaskOwnerContact;
    }

    public String getTaskOwnerEmail() {
        return TaskOwnerEmail;
    }

    public void setTaskOwnerEmail(String TaskOwnerEmail) {
        this.TaskOwnerEmail = TaskOwnerEmail;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String ImageName) {
        this.ImageName = ImageName;
    }

    public int getPending() {
        return Pending;
    }

    public void setPending(int Pending) {
        this.Pending = Pending;
    }

    public int getCompleted() {
        return Completed;
    }

    public void setCompleted(int Completed) {
        this.Completed = Completed;
    }

    public int getTotalTask() {
        return TotalTask;
    }

    public void setTotalTask(int TotalTask) {
        this.TotalTask = TotalTask;
    }
}
