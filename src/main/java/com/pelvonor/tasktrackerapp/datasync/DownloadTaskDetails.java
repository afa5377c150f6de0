/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.pelvonor.tasktrackerapp.datasync;

public class DownloadTaskDetails {

}
