// Replacement for the hospital's server (which can't be had): a small HTTP server on loopback that
// answers the app's API names from an in-memory store seeded from data.json beside this file.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app posts one JSON object (TX the API name, S the session, requestData the params), or a
 * multipart form with that JSON in "data" and files in "attachment_<n>". Every answer is JSON:
 * R 200 and the API's fields, or R an error code and M its message.
 */
public class HospitalServer {

    /** An API name's handler: computes the answer from the request and the store. */
    public interface Api {
        JSONObject answer(Request req) throws JSONException;
    }

    /** A request: its params, its files, and the account of its session (null when none). */
    public class Request {
        public final JSONObject params;
        public final List<byte[]> files;
        public final String session;

        Request(JSONObject body, List<byte[]> files) {
            JSONObject p = body.optJSONObject("requestData");
            this.params = p == null ? new JSONObject() : p;
            this.files = files;
            this.session = body.optString("S");
        }

        /** The logged-in account; an unknown session ends the request with 401. */
        public JSONObject account() {
            JSONObject a = sessions.get(session);
            if (a == null) {
                throw new Failure(401, "登录已过期，请重新登录");
            }
            return a;
        }
    }

    /** Thrown by a handler to answer an error code. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final JSONObject store;
    private final Map<String, Api> apis = new HashMap<String, Api>();
    private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
    private HttpServer http;

    public HospitalServer(File data) throws IOException, JSONException {
        store = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        CoreApis.register(this);
        UserApis.register(this);
        ArticleApis.register(this);
        DoctorApis.register(this);
        FeeApis.register(this);
        GroupDoctorApis.register(this);
        HealthpediaApis.register(this);
        LocationApis.register(this);
        OnlineApis.register(this);
        OrderApis.register(this);
        RecordsBodyApis.register(this);
        RecordsCheckApis.register(this);
        RegistrationBookApis.register(this);
        RegistrationTodayApis.register(this);
        ReportApis.register(this);
        SymptomApis.register(this);
    }

    public void register(String name, Api api) {
        apis.put(name, api);
    }

    /** Starts on loopback; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Opens a session for the account and returns its key. */
    public String login(JSONObject account) {
        String s = UUID.randomUUID().toString();
        sessions.put(s, account);
        return s;
    }

    public void logout(String session) {
        sessions.remove(session);
    }

    public static JSONObject ok() throws JSONException {
        return new JSONObject().put("R", 200);
    }

    /** One page of the list, by the request's page_no (from 1) and page_size; T is the page count. */
    public static JSONObject page(JSONArray all, Request req) throws JSONException {
        int size = Math.max(1, req.params.optInt("page_size", all.length()));
        int no = Math.max(1, req.params.optInt("page_no", 1));
        JSONArray list = new JSONArray();
        for (int i = (no - 1) * size; i < all.length() && i < (long) no * size; i++) {
            list.put(all.get(i));
        }
        return ok().put("list", list).put("T", (all.length() + size - 1) / size);
    }

    private synchronized JSONObject answer(JSONObject body, List<byte[]> files) throws JSONException {
        Api api = apis.get(body.optString("TX"));
        if (api == null) {
            return new JSONObject().put("R", 404).put("M", "未知接口 " + body.optString("TX"));
        }
        try {
            return api.answer(new Request(body, files));
        } catch (Failure f) {
            return new JSONObject().put("R", f.code).put("M", f.getMessage());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().equals("/disclaimer/index.htm")) {
            // The disclaimer page that More opens beside the API address.
            send(ex, "text/html; charset=utf-8", store.optString("disclaimer").getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] in = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text;
        List<byte[]> files = new ArrayList<byte[]>();
        if (type != null && type.startsWith("multipart/form-data")) {
            text = multipart(in, type.substring(type.indexOf("boundary=") + 9), files);
        } else {
            text = new String(in, StandardCharsets.UTF_8);
        }
        byte[] out;
        try {
            out = answer(new JSONObject(text), files).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            out = ("{\"R\":405,\"M\":\"" + e.getMessage().replace('"', '\'') + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        send(ex, "application/json; charset=utf-8", out);
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** Splits a multipart body: returns the "data" part's text and adds each file part to files. */
    private static String multipart(byte[] body, String boundary, List<byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String data = "{}";
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("name=\"data\"")) {
                data = new String(bytes, StandardCharsets.UTF_8);
            } else {
                files.add(bytes);
            }
        }
        return data;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int len;
        while ((len = in.read(b)) != -1) {
            out.write(b, 0, len);
        }
        return out.toByteArray();
    }
}
