// Stand-in for the app's web API (a PHP server that can't be had here): the same endpoints under app/Android/,
// form POSTs answered as the app reads them, all data held in memory. Teacher accounts come from the start
// arguments, since the API has no call to add one.
// Start: java stubs/server/quizserver/QuizServer.java PORT user:pass:Name... [version=2] [link=URL] [access=1]
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuizServer {

    /** The app version that CheckUpdate takes as current, and the link it answers to any other. */
    public String version = "2", newVersionLink = "";
    /** What CheckFirstAccess answers: 1 open, 0 being updated. */
    public String firstAccess = "1";

    public final List<Map<String, String>> teachers = new ArrayList<>(), students = new ArrayList<>(),
            exams = new ArrayList<>(), questions = new ArrayList<>(), results = new ArrayList<>(),
            inbox = new ArrayList<>(), sessions = new ArrayList<>();
    private int lastId;
    private final HttpServer http;

    public QuizServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/app/Android/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        QuizServer server = new QuizServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] a = args[i].split("=", 2), t = args[i].split(":", 3);
            if (a.length == 2 && a[0].equals("version")) server.version = a[1];
            else if (a.length == 2 && a[0].equals("link")) server.newVersionLink = a[1];
            else if (a.length == 2 && a[0].equals("access")) server.firstAccess = a[1];
            else server.addTeacher(t[0], t[1], t[2]);
        }
        server.start();
        System.out.println("quiz server at " + server.home());
    }

    public synchronized String addTeacher(String uname, String pass, String fname) {
        return add(teachers, "uname", uname, "pass", pass, "fname", fname);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app's AppUrls.home points at. */
    public String home() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/Android/";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer = answer(path.substring(path.lastIndexOf('/') + 1), form(exchange.getRequestBody()));
        byte[] bytes = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String endpoint, Map<String, String> f) {
        switch (endpoint) {
            case "CheckFirstAccess.php":
                return firstAccess;
            case "CheckUpdate.php":
                return version.equals(f.get("uv")) ? "1" : newVersionLink;
            case "login.php": {
                boolean admin = "admin".equals(f.get("type"));
                for (Map<String, String> user : admin ? teachers : students)
                    if (user.get("uname").equalsIgnoreCase(f.get("user")) && user.get("pass").equals(f.get("pass")))
                        return admin ? json(user, "id", "fname", "uname", "pass")
                                : json(user, "id", "teach_id", "fname", "uname", "pass", "level");
                return "{\"uname\":\"\"}";
            }
            case "AddAzmoon.php":
                return ok(add(exams, "name", f.get("name"), "teach_id", f.get("teach_id"), "tname", f.get("tname"),
                        "dars", f.get("dars"), "ghaboli", f.get("ghaboli"), "time", f.get("time"), "level", f.get("level"),
                        "active", "0"));
            case "ShowAzmoonAdmin.php":
                return list(find(exams, "teach_id", f.get("id")), "id", "name", "uname=dars", "pass=time");
            case "AddQuiz.php":
                return addQuestion(f, "3", f.get("a"));
            case "AddQuiz_TFQ.php":
                return addQuestion(f, "0", "");
            case "AddQuiz_TXQ.php":
                return addQuestion(f, "1", "");
            case "AddQuiz_NSQ.php":
                return addQuestion(f, "2", "");
            case "SetAzStat.php":
                return set(exams, f.get("azID"), "active", "1".equals(f.get("stat")) ? "1" : "0");
            case "CallStuds.php":
                return find(exams, "name", f.get("azName")).isEmpty() ? "error" : "done";
            case "DeleteAzmoon.php":
                questions.removeAll(find(questions, "az_id", f.get("id")));
                return ok(exams.removeAll(find(exams, "id", f.get("id"))));
            case "StartAzmoon.php":
            case "StartAzmoonTS.php":
                return list(find(questions, "az_id", f.get("id")), "question", "answer", "trueAnswer", "barom", "qType");
            case "CheckAzmoon.php":
                for (Map<String, String> r : find(results, "azID", f.get("id")))
                    if (r.get("stID").equals(f.get("studd_id"))) return "no";
                return "ok";
            case "AddInbox.php":
                return ok(add(inbox, "mess", f.get("mess")));
            case "ShowInbox.php":
                return list(inbox, "id", "mess");
            case "SaveResult.php": {
                List<Map<String, String>> exam = find(exams, "id", f.get("azID"));
                return ok(!exam.isEmpty() && add(results, "azID", f.get("azID"), "stID", f.get("stID"),
                        "name", exam.get(0).get("name"), "trueQ", f.get("trueQ"), "falseQ", f.get("falseQ"),
                        "ghaboli", f.get("ghaboli"), "yourBarom", f.get("yBarom"), "result", f.get("result")) != null);
            }
            case "ShowAzmoonsResult.php":
                return list(find(results, "stID", f.get("id")), "id", "name", "trueQ", "falseQ", "ghaboli", "yourBarom", "result");
            case "ShowAzmoons.php":
            case "ShowAzmoon.php": {
                List<Map<String, String>> open = find(find(exams, "teach_id", f.get("id")), "active", "1");
                return list(find(open, "level", f.get("level")), "id", "name", "tname", "dars", "ghaboli", "time");
            }
            case "AddStuds.php":
                return ok(find(teachers, "id", f.get("teach_id")).isEmpty() ? null : add(students, "fname", f.get("fname"),
                        "uname", f.get("uname"), "pass", f.get("pass"), "teach_id", f.get("teach_id"), "level", f.get("level")));
            case "ShowStuds.php":
                return list(find(students, "teach_id", f.get("id")), "id", "name=fname", "uname", "pass");
            case "DeleteStud.php":
                return ok(students.removeAll(find(students, "id", f.get("id"))));
            case "ChangeStudPass.php":
                return set(students, f.get("id"), "pass", f.get("pass"));
            case "ChangeAdminPass.php":
                return set(teachers, f.get("id"), "pass", f.get("pass"));
            case "AddLoginSession.php":
                return ok(find(teachers, "id", f.get("uid")).isEmpty() ? null : add(sessions, "uid", f.get("uid"), "SKEY", f.get("SKEY")));
            default:
                return null;
        }
    }

    private String addQuestion(Map<String, String> f, String qType, String answer) {
        if (find(exams, "id", f.get("az_id")).isEmpty()) return "error";
        return ok(add(questions, "az_id", f.get("az_id"), "question", f.get("q"), "answer", answer,
                "trueAnswer", f.get("tr"), "barom", f.get("barom"), "qType", qType));
    }

    private String add(List<Map<String, String>> table, String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(++lastId));
        for (int i = 0; i < keysAndValues.length; i += 2)
            row.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        table.add(row);
        return row.get("id");
    }

    private static String set(List<Map<String, String>> table, String id, String key, String value) {
        List<Map<String, String>> rows = find(table, "id", id);
        for (Map<String, String> row : rows) row.put(key, value == null ? "" : value);
        return ok(!rows.isEmpty());
    }

    private static String ok(Object done) {
        return done == null || Boolean.FALSE.equals(done) ? "error" : "ok";
    }

    private static List<Map<String, String>> find(List<Map<String, String>> table, String key, String value) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : table) if (row.get(key).equals(value)) rows.add(row);
        return rows;
    }

    /** Rows as a JSON array; a key "out=in" writes the row's "in" under the name "out". */
    private static String list(List<Map<String, String>> rows, String... keys) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> row : rows) out.append(out.length() > 1 ? "," : "").append(json(row, keys));
        return out.append(']').toString();
    }

    private static String json(Map<String, String> row, String... keys) {
        StringBuilder out = new StringBuilder("{");
        for (String key : keys) {
            String[] names = key.split("=");
            out.append(out.length() > 1 ? "," : "").append(quote(names[0])).append(':')
                    .append(quote(row.get(names[names.length - 1])));
        }
        return out.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = body.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }
}
