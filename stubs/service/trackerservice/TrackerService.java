// Stand-in for the app's SOAP web service (the .asmx service TrackerConfig.BASE_URL names), which
// can't be had here: a small SOAP 1.1 server on 127.0.0.1 that computes every answer the app asks
// for from stubs/service/data/tracker-data.json, keeps updates and password changes while it runs,
// and serves the document files and owner photos under /files/.
package trackerservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

public class TrackerService {
    private static final String DATA_DIR = "stubs/service/data";
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final HttpServer server;
    private final JsonObject data;

    /**
     * Starts on 127.0.0.1; port 0 takes any free port.
     */
    public TrackerService(int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(DATA_DIR + "/tracker-data.json"), "UTF-8")) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/service", this::answer);
        server.createContext("/files/", this::sendFile);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The address to give TrackerConfig.BASE_URL.
     */
    public String serviceUrl() {
        return baseUrl() + "/service";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String operation = "";
        String result;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(SOAP_NS, "Body").item(0);
            Element call = firstElement(body);
            operation = call.getLocalName();
            Map<String, String> p = new LinkedHashMap<>();
            for (Element e = firstElement(call); e != null; e = nextElement(e)) {
                p.put(e.getLocalName(), e.getTextContent().trim());
            }
            synchronized (this) {
                result = call(operation, p);
            }
            result = "<" + operation + "Response xmlns=\"http://tempuri.org/\"><" + operation + "Result>"
                    + escape(result) + "</" + operation + "Result></" + operation + "Response>";
        } catch (Exception e) {
            status = 500;
            result = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(operation + ": " + e)
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS
                + "\"><soap:Body>" + result + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        send(exchange, status, bytes);
    }

    private String call(String operation, Map<String, String> p) {
        switch (operation) {
            case "getLoginDetail":
                return login(p.get("Userid"), p.get("password"));
            case "GetDashBoardData":
                if (!ownCompany(p.get("CompanyID"))) return message("No Record Found");
                int owner = id(p.get("TaskOwnerID"));
                return dashBoard(tasks(t -> owner == 0 || id(t, "TaskOwnerID") == owner)).toString();
            case "GetDashBoardDataMyTask":
                return dashBoard(tasks(mine(p.get("TaskType"), id(p.get("TaskOwnerID"))))).toString();
            case "GetDataMyTask":
                return page(tasks(mine(p.get("TaskType"), id(p.get("TaskOwnerID")))
                        .and(pending()).and(priority(p.get("PriorityID")))), p);
            case "GetSearchData":
                if (!ownCompany(p.get("CompanyID"))) return message("No Record Found");
                return page(tasks(search(p)), p);
            case "GetSearchTextPriority":
                return page(tasks(nameHolds(p.get("SearchText")).and(pending()).and(priority(p.get("PriorityID")))), p);
            case "GetTaskDeptData":
                if (!ownCompany(p.get("CompanyID"))) return message("No Record Found");
                JsonArray departments = new JsonArray();
                for (JsonElement d : data.getAsJsonArray("departments")) {
                    JsonObject department = new JsonObject();
                    department.addProperty("DeptID", id(d.getAsJsonObject(), "DeptID"));
                    department.addProperty("DeptName", text(d.getAsJsonObject(), "DeptName"));
                    department.addProperty("IsActive", "Y");
                    departments.add(department);
                }
                return departments.toString();
            case "GetTaskOwnerDataNew":
                if (!ownCompany(p.get("CompanyID"))) return message("No Record Found");
                return owners(id(p.get("TaskOwnerID")), p.get("SearchTerm"), p);
            case "GetUploadDocByTaskID":
                return documents(id(p.get("TaskID")));
            case "UpdateTask":
                return updateTask(p);
            case "ChangePassword":
                return changePassword(id(p.get("UserID")), p.get("OldPassword"), p.get("NewPassword"));
            default:
                throw new IllegalArgumentException("unknown operation");
        }
    }

    private String login(String loginId, String password) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (text(user, "LoginID").equalsIgnoreCase(loginId) && text(user, "Password").equals(password)) {
                JsonObject detail = new JsonObject();
                detail.addProperty("UserId", id(user, "UserId"));
                detail.addProperty("CompanyID", id(data, "CompanyID"));
                detail.addProperty("CompanyName", text(data, "CompanyName"));
                detail.addProperty("UserName", text(user, "UserName"));
                detail.addProperty("UserType", text(user, "UserType"));
                detail.addProperty("FirstLogin", "N");
                detail.addProperty("ImageName", "");
                JsonArray answer = new JsonArray();
                answer.add(detail);
                return answer.toString();
            }
        }
        return message("Invalid User ID or Password");
    }

    private String changePassword(int userId, String oldPassword, String newPassword) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (id(user, "UserId") == userId) {
                if (!text(user, "Password").equals(oldPassword)) return message("Old password is incorrect");
                user.addProperty("Password", newPassword);
                return message("Password changed successfully");
            }
        }
        return message("User not found");
    }

    private String updateTask(Map<String, String> p) {
        JsonObject task = find("tasks", "TaskID", id(p.get("TaskID")));
        if (task == null) return message("Task not found");
        task.addProperty("PriorityID", id(p.get("PriorityID")));
        task.addProperty("ActionJS", p.get("ActionJS"));
        task.addProperty("Remark", p.get("AdditionalComment"));
        task.addProperty("EstimatedComplDate", p.get("EstimatedComplDate"));
        if (id(p.get("TaskOwnerID")) != 0) task.addProperty("TaskOwnerID", id(p.get("TaskOwnerID")));
        if (id(p.get("CoordinatorID")) != 0) task.addProperty("CoordinatorID", id(p.get("CoordinatorID")));
        return message("ok");
    }

    /**
     * The seven dashboard lists, counted from the given tasks; both grids end with a Total row.
     */
    private JsonObject dashBoard(List<JsonObject> tasks) {
        JsonObject board = new JsonObject();
        JsonArray totalTaskChart = new JsonArray();
        for (String status : new String[]{"Pending", "Completed"}) {
            JsonObject row = new JsonObject();
            row.addProperty("Status", status);
            row.addProperty("StatusColor", "");
            row.addProperty("TaskCnt", count(tasks, "Status", status));
            totalTaskChart.add(row);
        }
        board.add("TotalTaskChart", totalTaskChart);
        board.add("DepartmentTaskGrid", grid(tasks, "departments", "DepartmentID", "DeptID", true, false));
        board.add("DepartmentTaskStackChart", grid(tasks, "departments", "DepartmentID", "DeptID", false, false));
        board.add("DepartmentTaskPieChart", grid(tasks, "departments", "DepartmentID", "DeptID", false, true));
        board.add("PriorityTaskGrid", grid(tasks, "priorities", "PriorityID", "Priorityid", true, false));
        board.add("PriorityTaskStackChart", grid(tasks, "priorities", "PriorityID", "Priorityid", false, false));
        board.add("PriorityTaskPieChart", grid(tasks, "priorities", "PriorityID", "Priorityid", false, true));
        return board;
    }

    private JsonArray grid(List<JsonObject> tasks, String list, String taskKey, String idKey, boolean withTotal, boolean pie) {
        boolean department = list.equals("departments");
        JsonArray rows = new JsonArray();
        int pendingTotal = 0, completedTotal = 0, srNo = 0;
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject item = e.getAsJsonObject();
            int pending = 0, completed = 0;
            for (JsonObject task : tasks) {
                if (id(task, taskKey) == id(item, idKey)) {
                    if (pending().test(task)) pending++;
                    else completed++;
                }
            }
            JsonObject row = new JsonObject();
            if (department) {
                row.addProperty("DepartmentID", id(item, idKey));
                row.addProperty("Department", text(item, "DeptName"));
                row.addProperty("DeptColor", text(item, "DeptColor"));
                row.addProperty("DeptSrNo", ++srNo);
            } else {
                row.addProperty("Priorityid", id(item, idKey));
                row.addProperty("Priority", text(item, "Priority"));
                row.addProperty("PriorityColor", text(item, "PriorityColor"));
                row.addProperty("PrioritySrNo", ++srNo);
            }
            row.addProperty(pie ? "TaskCnt" : "Pending", pending);
            if (!pie) {
                row.addProperty("Completed", completed);
                if (withTotal) row.addProperty("SubTotal", pending + completed);
            }
            pendingTotal += pending;
            completedTotal += completed;
            rows.add(row);
        }
        if (withTotal) {
            JsonObject total = new JsonObject();
            total.addProperty(department ? "Department" : "Priority", "Total");
            total.addProperty(department ? "DeptColor" : "PriorityColor", "#000000");
            total.addProperty("Pending", pendingTotal);
            total.addProperty("Completed", completedTotal);
            total.addProperty("SubTotal", pendingTotal + completedTotal);
            rows.add(total);
        }
        return rows;
    }

    private String owners(int ownerId, String searchTerm, Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("owners")) {
            JsonObject owner = e.getAsJsonObject().deepCopy();
            int id = id(owner, "TaskOwnerID");
            if ((ownerId != 0 && id != ownerId) || !holds(text(owner, "TaskOwnerName"), searchTerm)) continue;
            List<JsonObject> own = tasks(t -> id(t, "TaskOwnerID") == id);
            int pending = count(own, "Status", "Pending");
            owner.addProperty("Pending", pending);
            owner.addProperty("Completed", own.size() - pending);
            owner.addProperty("TotalTask", own.size());
            owner.addProperty("ImageName", baseUrl() + "/files/" + text(owner, "ImageName"));
            rows.add(owner);
        }
        return page(rows, p);
    }

    private String documents(int taskId) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("documents")) {
            JsonObject document = e.getAsJsonObject();
            if (id(document, "TaskID") != taskId) continue;
            JsonObject row = new JsonObject();
            row.addProperty("DocID", String.valueOf(id(document, "DocID")));
            row.addProperty("TaskID", String.valueOf(taskId));
            row.addProperty("FilesName", text(document, "FilesName"));
            row.addProperty("UploadDate", text(document, "UploadDate"));
            row.addProperty("ImageName", "");
            row.addProperty("FilePath", baseUrl() + "/files/" + text(document, "FilesName"));
            answer.add(row);
        }
        return answer.size() == 0 ? message("No Record Found") : answer.toString();
    }

    /**
     * The tasks that pass, each as the row the app reads: names and colours joined in, delay days
     * and attachment computed.
     */
    private List<JsonObject> tasks(Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (!filter.test(task)) continue;
            JsonObject row = task.deepCopy();
            JsonObject department = find("departments", "DeptID", id(task, "DepartmentID"));
            JsonObject priority = find("priorities", "Priorityid", id(task, "PriorityID"));
            JsonObject owner = find("owners", "TaskOwnerID", id(task, "TaskOwnerID"));
            JsonObject coordinator = find("owners", "TaskOwnerID", id(task, "CoordinatorID"));
            row.addProperty("Department", text(department, "DeptName"));
            row.addProperty("DeptColor", text(department, "DeptColor"));
            row.addProperty("Priority", text(priority, "Priority"));
            row.addProperty("PriorityColor", text(priority, "PriorityColor"));
            row.addProperty("TaskOwner", text(owner, "TaskOwnerName"));
            row.addProperty("TaskOwnerContact", text(owner, "TaskOwnerContact"));
            row.addProperty("TaskOwnerEmail", text(owner, "TaskOwnerEmail"));
            row.addProperty("CoordinatorName", text(coordinator, "TaskOwnerName"));
            Date deadline = date(text(task, "EstimatedComplDate"));
            Date done = pending().test(task) ? new Date() : date(text(task, "ActTaskCopmDate"));
            long delay = deadline == null || done == null ? 0 : (done.getTime() - deadline.getTime()) / DAY;
            row.addProperty("DelayDays", Math.max(0, delay));
            int attachments = 0;
            for (JsonElement d : data.getAsJsonArray("documents")) {
                if (id(d.getAsJsonObject(), "TaskID") == id(task, "TaskID")) attachments++;
            }
            row.addProperty("Attachment", attachments == 0 ? "" : String.valueOf(attachments));
            rows.add(row);
        }
        return rows;
    }

    private Predicate<JsonObject> search(Map<String, String> p) {
        String department = p.get("DepartmentID");
        Predicate<JsonObject> filter = nameHolds(p.get("TaskName")).and(priority(p.get("PriorityID")))
                .and(equal("TaskOwnerID", p.get("TaskOwnerID"))).and(equal("CoordinatorID", p.get("CoordinatorID")))
                .and(t -> empty(p.get("status")) || text(t, "Status").equalsIgnoreCase(p.get("status")))
                .and(within("EstimatedComplDate", p.get("txtEstimatedCompDateFrom"), p.get("txtEstimatedCompDateTo")))
                .and(within("DateTaskAssigned", p.get("txtDateTaskAssignedFrom"), p.get("txtDateTaskAssignedTo")));
        if ("Other".equalsIgnoreCase(department)) {
            return filter.and(t -> text(find("departments", "DeptID", id(t, "DepartmentID")), "DeptName").equals("Other"));
        }
        return filter.and(equal("DepartmentID", department));
    }

    private Predicate<JsonObject> mine(String taskType, int userId) {
        if ("Coordinator".equalsIgnoreCase(taskType)) return t -> id(t, "CoordinatorID") == userId;
        if ("TaskOwner".equalsIgnoreCase(taskType)) return t -> id(t, "TaskOwnerID") == userId;
        return t -> id(t, "CoordinatorID") == userId || id(t, "TaskOwnerID") == userId;
    }

    private static Predicate<JsonObject> pending() {
        return t -> text(t, "Status").equals("Pending");
    }

    private static Predicate<JsonObject> priority(String priorityId) {
        return equal("PriorityID", priorityId);
    }

    private static Predicate<JsonObject> equal(String key, String value) {
        return t -> empty(value) || id(t, key) == id(value);
    }

    private static Predicate<JsonObject> nameHolds(String text) {
        return t -> holds(text(t, "TaskName"), text);
    }

    private static Predicate<JsonObject> within(String key, String from, String to) {
        return t -> {
            Date date = date(text(t, key));
            Date start = date(from), end = date(to);
            return (start == null || (date != null && !date.before(start))) && (end == null || (date != null && !date.after(end)));
        };
    }

    /**
     * FromRec..ToRec, 1-based and inclusive, or every row when both are empty; each row carries
     * TotalCount, the number of all matching rows.
     */
    private static String page(List<JsonObject> rows, Map<String, String> p) {
        int from = empty(p.get("FromRec")) ? 1 : id(p.get("FromRec"));
        int to = empty(p.get("ToRec")) ? rows.size() : id(p.get("ToRec"));
        JsonArray answer = new JsonArray();
        for (int i = Math.max(from, 1) - 1; i < Math.min(to, rows.size()); i++) {
            rows.get(i).addProperty("TotalCount", rows.size());
            answer.add(rows.get(i));
        }
        return answer.size() == 0 ? message("No Record Found") : answer.toString();
    }

    private boolean ownCompany(String companyId) {
        return id(companyId) == id(data, "CompanyID");
    }

    private JsonObject find(String list, String key, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (id(e.getAsJsonObject(), key) == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static int count(List<JsonObject> tasks, String key, String value) {
        int count = 0;
        for (JsonObject task : tasks) {
            if (text(task, key).equals(value)) count++;
        }
        return count;
    }

    private static String message(String text) {
        JsonObject result = new JsonObject();
        result.addProperty("result", text);
        JsonArray answer = new JsonArray();
        answer.add(result);
        return answer.toString();
    }

    private static boolean holds(String text, String part) {
        return empty(part) || text.toLowerCase().contains(part.trim().toLowerCase());
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * IDs arrive as "3" or "3.0"; an empty one is 0.
     */
    private static int id(String value) {
        return empty(value) || value.equals("null") ? 0 : (int) Double.parseDouble(value.trim());
    }

    private static int id(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? id(object.get(key).getAsString()) : 0;
    }

    private static String text(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /**
     * The first dd/MM/yyyy date of the text, or null.
     */
    private static Date date(String text) {
        try {
            return empty(text) ? null : new SimpleDateFormat("dd/MM/yyyy").parse(text.split("[,\n]")[0].trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private void sendFile(HttpExchange exchange) throws IOException {
        File file = new File(DATA_DIR + "/files", new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element firstElement(Node parent) {
        Node node = parent.getFirstChild();
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) node = node.getNextSibling();
        return (Element) node;
    }

    private static Element nextElement(Node previous) {
        Node node = previous.getNextSibling();
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) node = node.getNextSibling();
        return (Element) node;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
