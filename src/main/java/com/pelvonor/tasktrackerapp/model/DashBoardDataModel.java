/*
 * Bundles the data for one dashboard view: seven lists, each holding rows of one of the static
 * nested row classes below, such as per-status totals and per-department or per-priority counts
 * split into completed and pending. Every list starts as an empty ArrayList, so a freshly built
 * model can be read field by field without null checks until a setter swaps a list out. The row
 * classes are plain mutable holders with no logic. Counts, colors and ordering numbers are stored
 * exactly as set, and nothing here derives one field from another or checks that they agree.
 */
package com.pelvonor.tasktrackerapp.model;

import java.util.ArrayList;
import java.util.List;

public class DashBoardDataModel {

    /**
     * Each field has the same name as the nested class it holds. Java keeps variable and type
     * names apart, so these declarations compile. Where a bare name in an expression could mean
     * either one, the field wins, so write DashBoardDataModel.TotalTaskChart when the type is
     * meant in such a spot.
     */
    private List<TotalTaskChart> TotalTaskChart = new ArrayList<>();
    private List<DepartmentTaskGrid> DepartmentTaskGrid = new ArrayList<>();
    private List<DepartmentTaskStackChart> DepartmentTaskStackChart = new ArrayList<>();
    private List<PriorityTaskGrid> PriorityTaskGrid = new ArrayList<>();
    private List<PriorityTaskStackChart> PriorityTaskStackChart = new ArrayList<>();
    private List<DepartmentTaskPieChart> DepartmentTaskPieChart = new ArrayList<>();
    private List<PriorityTaskPieChart> PriorityTaskPieChart = new ArrayList<>();

    /**
     * Returns the list object itself, not a copy, so callers may fill it in place with add and the
     * change shows up in this model at once; the other list getters behave the same way.
     */
    public List<TotalTaskChart> getTotalTaskChart() {
        return TotalTaskChart;
    }

    /**
     * Keeps the passed reference as is, so later changes to the caller's list are seen here.
     * Passing null replaces the empty default, and the getter then returns null; the other list
     * setters follow the same rule.
     */
    public void setTotalTaskChart(List<TotalTaskChart> TotalTaskChart) {
        this.TotalTaskChart = TotalTaskChart;
    }

    public List<DepartmentTaskGrid> getDepartmentTaskGrid() {
        return DepartmentTaskGrid;
    }

    public void setDepartmentTaskGrid(List<DepartmentTaskGrid> DepartmentTaskGrid) {
        this.DepartmentTaskGrid = DepartmentTaskGrid;
    }

    public List<DepartmentTaskStackChart> getDepartmentTaskStackChart() {
        return DepartmentTaskStackChart;
    }

    public void setDepartmentTaskStackChart(List<DepartmentTaskStackChart> DepartmentTaskStackChart) {
        this.DepartmentTaskStackChart = DepartmentTaskStackChart;
    }

    public List<PriorityTaskGrid> getPriorityTaskGrid() {
        return PriorityTaskGrid;
    }

    public void setPriorityTaskGrid(List<PriorityTaskGrid> PriorityTaskGrid) {
        this.PriorityTaskGrid = PriorityTaskGrid;
    }

    public List<PriorityTaskStackChart> getPriorityTaskStackChart() {
        return PriorityTaskStackChart;
    }

    public void setPriorityTaskStackChart(List<PriorityTaskStackChart> PriorityTaskStackChart) {
        this.PriorityTaskStackChart = PriorityTaskStackChart;
    }

    public List<DepartmentTaskPieChart> getDepartmentTaskPieChart() {
        return DepartmentTaskPieChart;
    }

    public void setDepartmentTaskPieChart(List<DepartmentTaskPieChart> DepartmentTaskPieChart) {
        this.DepartmentTaskPieChart = DepartmentTaskPieChart;
    }

    public List<PriorityTaskPieChart> getPriorityTaskPieChart() {
        return PriorityTaskPieChart;
    }

    public void setPriorityTaskPieChart(List<PriorityTaskPieChart> PriorityTaskPieChart) {
        this.PriorityTaskPieChart = PriorityTaskPieChart;
    }

    /**
     * One row per status. These nested classes are static, so a row needs no outer instance: new
     * DashBoardDataModel.TotalTaskChart() builds one to add to the matching list.
     */
    public static class TotalTaskChart {

        private String Status;
        private String StatusColor;
        private int TaskCnt;
        /**
         * Stored apart from the text StatusColor. The two are set independently and nothing here
         * converts one into the other, so a caller that needs both must set both.
         */
        private int statusColorCode;

        public String getStatusColor() {
            return StatusColor;
        }

        public void setStatusColor(String statusColor) {
            StatusColor = statusColor;
        }

        public int getStatusColorCode() {
            return statusColorCode;
        }

        public void setStatusColorCode(int statusColorCode) {
            this.statusColorCode = statusColorCode;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public int getTaskCnt() {
            return TaskCnt;
        }

        public void setTaskCnt(int TaskCnt) {
            this.TaskCnt = TaskCnt;
        }
    }

    /**
     * Each priority row carries its Completed and Pending counts side by side, with no total
     * field. A caller wanting the combined figure adds the two, e.g. 4 completed and 6 pending
     * give 10.
     */
    public static class PriorityTaskStackChart {

        private String PriorityColor;
        /**
         * Held as a double, so a whole number such as 2 reads back as 2.0 and prints that way
         * unless the caller formats it; the other SrNo fields below are doubles too.
         */
        private double PrioritySrNo;
        private String Priority;
        private int Completed;
        private int Pending;
        private String Status;

        public String getPriorityColor() {
            return PriorityColor;
        }

        public void setPriorityColor(String PriorityColor) {
            this.PriorityColor = PriorityColor;
        }

        public double getPrioritySrNo() {
            return PrioritySrNo;
        }

        public void setPrioritySrNo(double PrioritySrNo) {
            this.PrioritySrNo = PrioritySrNo;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getPriority() {
            return Priority;
        }

        public void setPriority(String Priority) {
            this.Priority = Priority;
        }

        public int getCompleted() {
            return Completed;
        }

        public void setCompleted(int Completed) {
            this.Completed = Completed;
        }

        public int getPending() {
            return Pending;
        }

        public void setPending(int Pending) {
            this.Pending = Pending;
        }
    }

    /**
     * Per-priority pie rows carry a single TaskCnt rather than the completed/pending split used by
     * the stack and grid rows.
     */
    public static class PriorityTaskPieChart {

        private String PriorityColor;
        private double PrioritySrNo;
        private String Priority;
        private int TaskCnt;

        public String getPriorityColor() {
            return PriorityColor;
        }

        public void setPriorityColor(String PriorityColor) {
            this.PriorityColor = PriorityColor;
        }

        public double getPrioritySrNo() {
            return PrioritySrNo;
        }

        public void setPrioritySrNo(double PrioritySrNo) {
            this.PrioritySrNo = PrioritySrNo;
        }

        public String getPriority() {
            return Priority;
        }

        public void setPriority(String Priority) {
            this.Priority = Priority;
        }

        public int getTaskCnt() {
            return TaskCnt;
        }

        public void setTaskCnt(int TaskCnt) {
            this.TaskCnt = TaskCnt;
        }
    }

    public static class PriorityTaskGrid {

        private String PriorityColor;
        /**
         * Priorityid is a double, the same type as PriorityID in SearchRequestModel, so the two
         * can be compared without conversion.
         */
        private double Priorityid;
        private double PrioritySrNo;
        private String Priority;
        private int Completed;
        private int Pending;
        /**
         * SubTotal is stored as given, not worked out from Completed and Pending. With Completed 3
         * and Pending 2 the getter still returns 0 until setSubTotal is called, so the caller must
         * keep it in step.
         */
        private int SubTotal;
        private String Status;

        public double getPriorityid() {
            return Priorityid;
        }

        public String getPriorityColor() {
            return PriorityColor;
        }

        public void setPriorityColor(String PriorityColor) {
            this.PriorityColor = PriorityColor;
        }

        public void setPriorityid(double priorityid) {
            Priorityid = priorityid;
        }

        public double getPrioritySrNo() {
            return PrioritySrNo;
        }

        public void setPrioritySrNo(double PrioritySrNo) {
            this.PrioritySrNo = PrioritySrNo;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getPriority() {
            return Priority;
        }

        public void setPriority(String Priority) {
            this.Priority = Priority;
        }

        public int getCompleted() {
            return Completed;
        }

        public void setCompleted(int Completed) {
            this.Completed = Completed;
        }

        public int getPending() {
            return Pending;
        }

        public void setPending(int Pending) {
            this.Pending = Pending;
        }

        public int getSubTotal() {
            return SubTotal;
        }

        public void setSubTotal(int SubTotal) {
            this.SubTotal = SubTotal;
        }
    }

    /**
     * Department rows for the stacked chart mirror PriorityTaskStackChart, but they name the
     * department both by an int DepartmentID and by its text.
     */
    public static class DepartmentTaskStackChart {

        private String DeptColor;
        private double DeptSrNo;
        /**
         * DepartmentID is an int here, whereas TaskDetailModel holds it as a Double and
         * SearchRequestModel as a String, so values passed between these models need converting.
         */
        private int DepartmentID;
        private String Department;
        private int Completed;
        private int Pending;
        private String Status;

        public String getDeptColor() {
            return DeptColor;
        }

        public void setDeptColor(String DeptColor) {
            this.DeptColor = DeptColor;
        }

        public double getDeptSrNo() {
            return DeptSrNo;
        }

        public void setDeptSrNo(double DeptSrNo) {
            this.DeptSrNo = DeptSrNo;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public int getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(int DepartmentID) {
            this.DepartmentID = DepartmentID;
        }

        public String getDepartment() {
            return Department;
        }

        public void setDepartment(String Department) {
            this.Department = Department;
        }

        public int getCompleted() {
            return Completed;
        }

        public void setCompleted(int Completed) {
            this.Completed = Completed;
        }

        public int getPending() {
            return Pending;
        }

        public void setPending(int Pending) {
            this.Pending = Pending;
        }
    }

    /**
     * Unlike PriorityTaskPieChart, department pie rows keep the Completed and Pending split next
     * to TaskCnt.
     */
    public static class DepartmentTaskPieChart {

        private int Completed;
        private int Pending;
        private int DepartmentID;
        private double DeptSrNo;
        private String DeptColor;
        private String Department;
        /**
         * TaskCnt is independent of Completed and Pending, and each of the three must be set on
         * its own.
         */
        private int TaskCnt;

        public int getCompleted() {
            return Completed;
        }

        public void setCompleted(int completed) {
            Completed = completed;
        }

        public int getPending() {
            return Pending;
        }

        public void setPending(int pending) {
            Pending = pending;
        }

        public String getDeptColor() {
            return DeptColor;
        }

        public void setDeptColor(String deptColor) {
            DeptColor = deptColor;
        }

        public double getDeptSrNo() {
            return DeptSrNo;
        }

        public void setDeptSrNo(double deptSrNo) {
            DeptSrNo = deptSrNo;
        }

        public int getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(int DepartmentID) {
            this.DepartmentID = DepartmentID;
        }

        public String getDepartment() {
            return Department;
        }

        public void setDepartment(String Department) {
            this.Department = Department;
        }

        public int getTaskCnt() {
            return TaskCnt;
        }

        public void setTaskCnt(int TaskCnt) {
            this.TaskCnt = TaskCnt;
        }
    }

    /**
     * Department grid rows add a SubTotal to the stack-chart fields. As in PriorityTaskGrid,
     * SubTotal is stored rather than computed.
     */
    public static class DepartmentTaskGrid {

        private String DeptColor;
        private double DeptSrNo;
        private int DepartmentID;
        private String Department;
        private int Completed;
        private int Pending;
        private int SubTotal;
        private String Status;

        public String getDeptColor() {
            return DeptColor;
        }

        public void setDeptColor(String DeptColor) {
            this.DeptColor = DeptColor;
        }

        public double getDeptSrNo() {
            return DeptSrNo;
        }

        public void setDeptSrNo(double DeptSrNo) {
            this.DeptSrNo = DeptSrNo;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public int getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(int DepartmentID) {
            this.DepartmentID = DepartmentID;
        }

        public String getDepartment() {
            return Department;
        }

        public void setDepartment(String Department) {
            this.Department = Department;
        }

        public int getCompleted() {
            return Completed;
        }

        public void setCompleted(int Completed) {
            this.Completed = Completed;
        }

        public int getPending() {
            return Pending;
        }

        public void setPending(int Pending) {
            this.Pending = Pending;
        }

        public int getSubTotal() {
            return SubTotal;
        }

        public void setSubTotal(int SubTotal) {
            this.SubTotal = SubTotal;
        }
    }
}
