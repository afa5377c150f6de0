/*
 * Holds one document record: the task and document IDs, upload date, file and image names and a
 * file path, all kept as Strings with no parsing or checks.
 */
package com.pelvonor.tasktrackerapp.model;

public class DocumentModel {

    /**
     * The fields are public and also have accessors. Writes through either path reach the same
     * field, and since the setters hold no logic, setting a field directly skips nothing.
     */
    public String UploadDate;
    public String TaskID;
    public String FilesName;
    public String ImageName;
    public String DocID;
    public String FilePath;

    public String getUploadDate() {
        return UploadDate;
    }

    public void setUploadDate(String uploadDate) {
        UploadDate = uploadDate;
    }

    public String getTaskID() {
        return TaskID;
    }

    public void setTaskID(String taskID) {
        TaskID = taskID;
    }

    public String getFilesName() {
        return FilesName;
    }

    public void setFilesName(String filesName) {
        FilesName = filesName;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }
}
