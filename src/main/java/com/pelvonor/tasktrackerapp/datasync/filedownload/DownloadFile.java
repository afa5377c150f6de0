/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.pelvonor.tasktrackerapp.datasync.filedownload;

public class DownloadFile {
}
