/*
 * Reports a permission request's result: one method for granted, one for refused.
 */
package com.pelvonor.tasktrackerapp.commonutill.permissionsutill;

public interface PermissionCallback {

    void permissionGranted();
    void permissionRefused();

}
