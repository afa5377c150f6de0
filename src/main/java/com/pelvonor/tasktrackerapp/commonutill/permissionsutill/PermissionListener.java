/*
 * Receives a permission's name when it is granted, removed or changed.
 */
package com.pelvonor.tasktrackerapp.commonutill.permissionsutill;

public interface PermissionListener {

    void permissionsGranted(String permission);

    void permissionsRemoved(String permission);

    void permissionsChanged(String permission);

}
