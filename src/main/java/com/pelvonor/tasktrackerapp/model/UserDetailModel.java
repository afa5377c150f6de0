/*
 * Carries one user's details as mutable fields, each with a plain getter and setter. No method
 * checks or converts values, and unset fields keep Java defaults: null for text, 0.0 for UserId
 * and 0 for CompanyID.
 */
package com.pelvonor.tasktrackerapp.model;

public class UserDetailModel {
    /**
     * Stored as text rather than a boolean; this class gives its value no meaning.
     */
    private String FirstLogin;
    private String ImageName;
    /**
     * UserId is a double while CompanyID is an int, so a user ID of 7 reads back as 7.0 but a
     * company ID of 3 stays 3.
     */
    private double UserId;
    private int CompanyID;
    private String CompanyName;
    private String UserName;
    private String UserType;


    public String getFirstLogin() {
        return FirstLogin;
    }

    public void setFirstLogin(String firstLogin) {
        FirstLogin = firstLogin;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public double getUserId() {
        return UserId;
    }

    public void setUserId(double userId) {
        UserId = userId;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

}
