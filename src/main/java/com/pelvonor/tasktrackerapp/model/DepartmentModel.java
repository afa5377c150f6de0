/*
 * Holds one department record: an int ID, a name and an active flag kept as a String, so the flag
 * holds whatever text the source supplies and nothing here checks it.
 */
package com.pelvonor.tasktrackerapp.model;

public class DepartmentModel {

    private int DeptID;
    private String DeptName;
    private String IsActive;

    public int getDeptID() {
        return DeptID;
    }

    public void setDeptID(int DeptID) {
        this.DeptID = DeptID;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String DeptName) {
        this.DeptName = DeptName;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String IsActive) {
        this.IsActive = IsActive;
    }
}
