/*
 * Stand-in for the app's REST server, which can't be had here. It serves the calls the app makes
 * (sign in, device push token, cabs, trips: start, addresses, students, marking, notifications,
 * location updates, end) on the loopback interface only and keeps all its state in memory. It is
 * seeded from stubs/seed.json (relative to the working directory) or the file named by the system
 * property stub.seed. reset() reloads the seed and drops all tokens, push tokens and trips. As the
 * real server's photo host does, it serves the seed's photos: GET /photos/NAME returns the file NAME
 * of the photos folder beside the seed.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

public final class StubServer {

    private static final String KEY = "INVALID_REQUEST_DATA_KEY";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One trip of one cab. Kept after it ends, until the cab starts another one or reset(). */
    private static final class Trip {
        int type;
        boolean byAddress, ended;
        String startTime, endTime;
        Map<String, Object> startLocation, endLocation;
        final Map<String, String> marked = new LinkedHashMap<>();   // student id -> how
        final List<String> notifications = new ArrayList<>();       // student ids whose parents were notified
        final List<Map<String, Object>> locations = new ArrayList<>();
    }

    private record Reply(int code, JsonObject body) {}

    /** A cab with its running trip, or the Failed reply saying why there is none. */
    private record Found(JsonObject cab, Trip trip, Reply error) {}

    private interface Route {
        Reply run(String userId, Map<String, String> query, JsonObject body);
    }

    private final Map<String, Route> routes = Map.of(
            "POST /hp-user/auth/signin", (u, q, b) -> signIn(b),
            "POST /hp-user/user/update_user_device", (u, q, b) -> updateDevice(u, b),
            "GET /cab/get_user_cabs", (u, q, b) -> userCabs(q),
            "POST /cab/transport/start_trip", (u, q, b) -> startTrip(b),
            "GET /cab/transport/cab_address_list", (u, q, b) -> addressList(q),
            "GET /cab/transport/get_students_details", (u, q, b) -> studentsDetails(q),
            "POST /cab/transport/mark_students_trip", (u, q, b) -> markStudents(b),
            "POST /cab/transport/edit_student_trip", (u, q, b) -> editStudent(b),
            "POST /cab/transport/end_trip", (u, q, b) -> endTrip(b),
            "POST /cab/transport/update_location", (u, q, b) -> updateLocation(b));

    private final HttpServer http;
    private final Path photos = seedPath().toAbsolutePath().resolveSibling("photos");
    private JsonObject seed;
    private final Map<String, String> tokens = new HashMap<>();      // token -> user id
    private final Map<String, String> pushTokens = new HashMap<>();  // user id -> push token
    private final Map<String, Trip> trips = new HashMap<>();         // cab id -> running or last trip

    private StubServer(int port) throws IOException {
        seed = loadSeed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/photos/", this::photo);
    }

    /** Loads the seed and starts serving on 127.0.0.1:port (0 picks a free port, see port()). */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Stub server could not start on port " + port, e);
        }
    }

    /** Serves on the port in args[0] (default 18089) until the process is killed. */
    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
        System.out.println("Stub server listening on http://127.0.0.1:" + server.port());
    }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    /** Reloads the seed and drops sign-in tokens, push tokens and trips. */
    public synchronized void reset() {
        seed = loadSeed();
        tokens.clear();
        pushTokens.clear();
        trips.clear();
    }

    /**
     * The running or last trip of a cab, or null if it has had none. Keys: type (Integer),
     * start_time, start_location, is_by_address, marked (student id -> "self", "absent", "address"
     * or the authorised person's name), notifications (student ids), locations, ended, end_time,
     * end_location. Locations are maps with Double latitude and longitude.
     */
    public synchronized Map<String, Object> trip(String cabId) {
        Trip t = trips.get(cabId);
        if (t == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", t.type);
        m.put("start_time", t.startTime);
        m.put("start_location", t.startLocation);
        m.put("is_by_address", t.byAddress);
        m.put("marked", new LinkedHashMap<>(t.marked));
        m.put("notifications", new ArrayList<>(t.notifications));
        m.put("locations", new ArrayList<>(t.locations));
        m.put("ended", t.ended);
        m.put("end_time", t.endTime);
        m.put("end_location", t.endLocation);
        return m;
    }

    /** The push token stored for a user, or null. */
    public synchronized String pushToken(String userId) {
        return pushTokens.get(userId);
    }

    /** The user id a sign-in token was issued to, or null. */
    public synchronized String tokenUser(String token) {
        return tokens.get(token);
    }

    private static Path seedPath() {
        return Paths.get(System.getProperty("stub.seed", "stubs/seed.json"));
    }

    private static JsonObject loadSeed() {
        try {
            return JsonParser.parseString(Files.readString(seedPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read stub seed " + seedPath().toAbsolutePath(), e);
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = dispatch(method, path, query(ex.getRequestURI().getRawQuery()), parseBody(raw),
                        ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, status("Failed", "Server error: " + e));
        }
        String outcome = (reply.code() != 200 ? reply.code() + " " : "") + str(reply.body(), "status_message");
        String message = str(reply.body().getAsJsonObject("field_error_message_map"), KEY);
        System.out.println(method + " " + path + " -> " + outcome + (message != null ? " (" + message + ")" : ""));
        send(ex, reply.code(), "application/json; charset=utf-8", GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8));
    }

    /** GET /photos/NAME: the file NAME of the photos folder, with no sign-in (image loaders send no token). */
    private void photo(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        Path file = photos.resolve(path.substring("/photos/".length())).normalize();
        if (method.equals("GET") && photos.equals(file.getParent()) && Files.isRegularFile(file)) {
            String type = URLConnection.guessContentTypeFromName(file.toString());
            System.out.println(method + " " + path + " -> " + type);
            send(ex, 200, type, Files.readAllBytes(file));
        } else {
            System.out.println(method + " " + path + " -> 404 No such photo");
            send(ex, 404, "application/json; charset=utf-8",
                    GSON.toJson(status("Failed", "No such photo: " + path)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(String method, String path, Map<String, String> q, JsonObject b, String auth) {
        Route route = routes.get(method + " " + path);
        if (route == null) return new Reply(404, status("Failed", "No such endpoint: " + method + " " + path));
        String userId = auth == null ? null : tokens.get(auth.trim());
        if (userId == null && !path.equals("/hp-user/auth/signin")) {
            return new Reply(401, status("Failed", "Unauthorized, please sign in again"));
        }
        return route.run(userId, q, b);
    }

    // ---- endpoints ----

    private Reply signIn(JsonObject b) {
        String user = str(b, "username"), password = str(b, "password");
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            JsonObject d = e.getAsJsonObject();
            if (user == null || password == null || !user.trim().equalsIgnoreCase(str(d, "email"))
                    || !password.equals(str(d, "password"))) continue;
            String token = UUID.randomUUID().toString();
            tokens.put(token, str(d, "id"));
            JsonObject model = new JsonObject();
            model.addProperty("id", str(d, "id"));
            model.addProperty("name", str(d, "name"));
            model.addProperty("email_id", str(d, "email"));
            model.addProperty("school_id", str(d, "school_id"));
            model.addProperty("school_name", schoolName(str(d, "school_id")));
            model.addProperty("image", str(d, "image"));
            JsonObject out = status("Success", null);
            out.add("model", model);
            out.addProperty("token", token);
            return ok(out);
        }
        return new Reply(401, status("Failed", "Incorrect username or password"));
    }

    private Reply updateDevice(String userId, JsonObject b) {
        if (bool(b, "is_deleted")) {
            pushTokens.remove(userId);
        } else {
            String push = str(b, "push_token");
            if (push == null || push.isEmpty()) return fail("push_token is required");
            pushTokens.put(userId, push);
        }
        return ok(status("Success", null));
    }

    private Reply userCabs(Map<String, String> q) {
        String school = q.get("school_id");
        if (school == null || school.isEmpty()) return fail("school_id is required");
        JsonArray data = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("cabs")) {
            if (school.equals(str(e.getAsJsonObject(), "school_id"))) data.add(cabJson(e.getAsJsonObject(), null));
        }
        JsonObject out = status("Success", null);
        out.add("data", data);
        return ok(out);
    }

    private Reply startTrip(JsonObject b) {
        String cabId = str(b, "cab_id");
        JsonObject cab = cab(cabId, str(b, "selected_school_id"));
        if (cab == null) return fail(cabId == null ? "cab_id is required" : "Unknown cab " + cabId);
        Integer type = integer(b, "trip_type");
        if (type == null || (type != 0 && type != 1)) return fail("trip_type must be 0 (pick up) or 1 (drop)");
        Trip t = new Trip();
        t.type = type;
        t.byAddress = bool(b, "is_by_address");
        t.startTime = OffsetDateTime.now().format(TIME);
        t.startLocation = location(b);
        trips.put(cabId, t);
        return ok(t.byAddress ? withAddresses(cab, t) : withStudents(cab, t, null));
    }

    private Reply addressList(Map<String, String> q) {
        Found f = found(q.get("cab_id"), q.get("school_id"));
        return f.error() != null ? f.error() : ok(withAddresses(f.cab(), f.trip()));
    }

    private Reply studentsDetails(Map<String, String> q) {
        Found f = found(q.get("cab_id"), q.get("school_id"));
        if (f.error() != null) return f.error();
        Set<String> filter = null;
        String raw = q.get("address_filter");
        if (raw != null && !raw.trim().isEmpty()) {
            filter = new LinkedHashSet<>();
            for (String id : raw.split(",")) filter.add(id.trim());
        }
        return ok(withStudents(f.cab(), f.trip(), filter));
    }

    /** Marks the given students (one address's) as picked up / dropped; already marked ones stay as they are. */
    private Reply markStudents(JsonObject b) {
        Found f = found(str(b, "cab_id"), str(b, "selected_school_id"));
        if (f.error() != null) return f.error();
        JsonElement list = b.get("student_ids");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return fail("student_ids is required");
        Set<String> onTrip = tripStudentIds(f.cab(), f.trip());
        List<String> ids = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            String id = e.isJsonPrimitive() ? e.getAsString() : null;
            if (!onTrip.contains(id)) return fail("Student " + id + " is not on this trip");
            ids.add(id);
        }
        for (String id : ids) f.trip().marked.putIfAbsent(id, "address");
        return ok(status("Success", null));
    }

    private Reply editStudent(JsonObject b) {
        Found f = found(str(b, "cab_id"), str(b, "selected_school_id"));
        if (f.error() != null) return f.error();
        Trip t = f.trip();
        JsonObject ev = b.has("trip_event") && b.get("trip_event").isJsonObject() ? b.getAsJsonObject("trip_event") : null;
        String studentId = str(ev, "student_id");
        if (studentId == null) return fail("trip_event.student_id is required");
        if (!tripStudentIds(f.cab(), t).contains(studentId)) return fail("Unknown student " + studentId);
        if (bool(ev, "send_notification")) {
            t.notifications.add(studentId);
            return ok(status("Success", null));
        }
        if (t.marked.containsKey(studentId)) return fail("Student already marked");
        Integer type = integer(ev, "authorized_person_type");
        if (type == null || type < 0 || type > 4) return fail("authorized_person_type must be 0 to 4");
        String how = type == 3 ? "self" : type == 4 ? "absent" : str(ev, "authorized_person_name");
        if (how == null || how.isEmpty()) how = personName(student(studentId), str(ev, "authorized_person_id"));
        if (how == null) return fail("authorized_person_name is required");
        t.marked.put(studentId, how);
        return ok(status("Success", null));
    }

    private Reply endTrip(JsonObject b) {
        Found f = found(str(b, "cab_id"), str(b, "selected_school_id"));
        if (f.error() != null) return f.error();
        f.trip().ended = true;
        f.trip().endTime = OffsetDateTime.now().format(TIME);
        f.trip().endLocation = location(b);
        return ok(status("Success", null));
    }

    private Reply updateLocation(JsonObject b) {
        Found f = found(str(b, "cab_id"), str(b, "selected_school_id"));
        if (f.error() != null) return f.error();
        Map<String, Object> loc = location(b);
        if (loc == null) return fail("current_location with latitude and longitude is required");
        f.trip().locations.add(loc);
        return ok(status("Success", null));
    }

    // ---- JSON building ----

    private JsonObject withAddresses(JsonObject cab, Trip t) {
        JsonObject out = status("Success", null);
        out.add("cab_trip", cabJson(cab, t));
        JsonArray list = new JsonArray();
        for (JsonElement p : points(cab, t.type)) list.add(addressJson(p.getAsJsonObject(), t));
        out.add("address_model_list", list);
        return out;
    }

    private JsonObject withStudents(JsonObject cab, Trip t, Set<String> filter) {
        JsonObject out = status("Success", null);
        out.add("cab_trip", cabJson(cab, t));
        JsonArray list = new JsonArray();
        for (String id : tripStudentIds(cab, t)) {
            JsonObject s = student(id);
            if (s == null || (filter != null && !filter.contains(id))) continue;
            JsonObject copy = s.deepCopy();
            copy.addProperty("is_student_marked", t.marked.containsKey(id));
            list.add(copy);
        }
        out.add("students_trip_details", list);
        return out;
    }

    /** The cab with its points; with a trip, also the trip's type, start time and marked points. */
    private static JsonObject cabJson(JsonObject cab, Trip t) {
        JsonObject c = new JsonObject();
        c.addProperty("cab_id", str(cab, "cab_id"));
        c.addProperty("cab_name", str(cab, "cab_name"));
        c.addProperty("trip_type", t == null ? 0 : t.type);
        for (int type = 0; type <= 1; type++) {
            JsonArray list = new JsonArray();
            for (JsonElement p : points(cab, type)) {
                list.add(addressJson(p.getAsJsonObject(), t != null && t.type == type ? t : null));
            }
            c.add(type == 0 ? "pickup_points" : "drop_points", list);
        }
        if (t != null) c.addProperty("start_time", t.startTime);
        return c;
    }

    /** An address reads marked once every one of its students is marked on the trip. */
    private static JsonObject addressJson(JsonObject point, Trip t) {
        JsonObject a = point.deepCopy();
        JsonArray ids = point.has("student_ids") ? point.getAsJsonArray("student_ids") : new JsonArray();
        boolean marked = t != null && ids.size() > 0;
        for (JsonElement id : ids) marked = marked && t.marked.containsKey(id.getAsString());
        a.addProperty("is_marked", marked);
        return a;
    }

    private static JsonObject status(String status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status_message", status);
        JsonObject errors = new JsonObject();
        if (message != null) errors.addProperty(KEY, message);
        out.add("field_error_message_map", errors);
        return out;
    }

    private static Reply ok(JsonObject body) { return new Reply(200, body); }

    private static Reply fail(String message) { return new Reply(200, status("Failed", message)); }

    // ---- seed and state look-ups ----

    /** The cab with that id, or null if unknown or not of the given school (when one is given). */
    private JsonObject cab(String cabId, String schoolId) {
        for (JsonElement e : seed.getAsJsonArray("cabs")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "cab_id").equals(cabId)
                    && (schoolId == null || schoolId.isEmpty() || schoolId.equals(str(c, "school_id")))) return c;
        }
        return null;
    }

    private Found found(String cabId, String schoolId) {
        JsonObject cab = cab(cabId, schoolId);
        Trip t = cab == null ? null : trips.get(cabId);
        String error = cabId == null ? "cab_id is required" : cab == null ? "Unknown cab " + cabId
                : t == null || t.ended ? "No running trip for this cab" : null;
        return new Found(cab, t, error == null ? null : fail(error));
    }

    private static JsonArray points(JsonObject cab, int type) {
        String key = type == 0 ? "pickup_points" : "drop_points";
        return cab.has(key) ? cab.getAsJsonArray(key) : new JsonArray();
    }

    /** The students of the trip's points (pickup points for type 0, drop points for 1), in point order. */
    private static Set<String> tripStudentIds(JsonObject cab, Trip t) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement p : points(cab, t.type)) {
            JsonObject point = p.getAsJsonObject();
            if (point.has("student_ids")) point.getAsJsonArray("student_ids").forEach(id -> ids.add(id.getAsString()));
        }
        return ids;
    }

    private JsonObject student(String id) {
        for (JsonElement e : seed.getAsJsonArray("students")) {
            if (id.equals(str(e.getAsJsonObject(), "student_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String personName(JsonObject student, String personId) {
        if (student == null || personId == null || !student.has("authorized_persons")) return null;
        for (JsonElement e : student.getAsJsonArray("authorized_persons")) {
            JsonObject p = e.getAsJsonObject();
            if (personId.equals(str(p, "authorized_person_id"))) return str(p, "authorized_person_name");
        }
        return null;
    }

    private String schoolName(String schoolId) {
        JsonObject school = seed.getAsJsonObject("school");
        return schoolId != null && schoolId.equals(str(school, "school_id")) ? str(school, "school_name") : null;
    }

    // ---- request parsing ----

    private static JsonObject parseBody(String raw) {
        try {
            JsonElement e = JsonParser.parseString(raw);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static boolean bool(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    private static Integer integer(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null ? null : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** current_location as {latitude, longitude} Doubles, or null when either is missing. */
    private static Map<String, Object> location(JsonObject b) {
        JsonElement e = b.get("current_location");
        if (e == null || !e.isJsonObject()) return null;
        try {
            String lat = str(e.getAsJsonObject(), "latitude"), lng = str(e.getAsJsonObject(), "longitude");
            if (lat == null || lng == null) return null;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("latitude", Double.parseDouble(lat));
            m.put("longitude", Double.parseDouble(lng));
            return m;
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
