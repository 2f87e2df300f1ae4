/*
 * Stand-in for the SDK's servers (an ad platform that cannot be had here): a small HTTP server on
 * a free local port. It answers "METHOD /path" through the handler that routes() registers for it,
 * or else from the data file standin-data.json; it keeps the data document that handlers change for
 * the requests after them, and logs every request. The program's start and the tests point the SDK
 * at it through the system property that ServerUrlSettings reads, and the VAST loader
 * (kr.co.dorlaro.coviad.CoviNativeAd) through its own.
 */
package com.zenvitec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StandInServer {

    /** The system property that ServerUrlSettings reads. */
    public static final String URL_PROPERTY = "zenvitec.server.url";

    /** The system property that CoviNativeAd reads in place of its hosts. */
    public static final String COVIAD_URL_PROPERTY = "coviad.server.url";

    /** One request as the server saw it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** The answer to a request: a status and a body (JSON, or text for other content). */
    public static class Response {
        final int status;
        final String body;
        final String contentType;

        public Response(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Response json(JsonElement body) {
            return new Response(200, body.toString(), "application/json");
        }
    }

    public interface Handler {
        Response handle(Request request, JsonObject data);
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean refusing;

    private StandInServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts on a free local port with the data file's contents, and points the SDK at it. */
    public static StandInServer start() throws IOException {
        JsonObject data;
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        StandInServer standIn = new StandInServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), data);
        standIn.routes();
        standIn.server.createContext("/", standIn::serve);
        standIn.server.start();
        System.setProperty(URL_PROPERTY, standIn.url());
        System.setProperty(COVIAD_URL_PROPERTY, standIn.url());
        return standIn;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The data document; handlers and tests may change it. */
    public JsonObject data() {
        return data;
    }

    public void handle(String method, String path, Handler handler) {
        handlers.put(method + " " + path, handler);
    }

    /** While set, every request is answered with a server error. */
    public void refuse(boolean refusing) {
        this.refusing = refusing;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.equals(path)) found.add(request);
        }
        return found;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                parseQuery(exchange.getRequestURI().getRawQuery()), headers, body);
        requests.add(request);
        Response response = answer(request);
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Response answer(Request request) {
        if (refusing) {
            return new Response(500, "{\"error\":\"refused\"}", "application/json");
        }
        String key = request.method + " " + request.path;
        synchronized (data) {
            Handler handler = handlers.get(key);
            if (handler != null) {
                return handler.handle(request, data);
            }
            JsonElement stored = data.get(key);
            if (stored != null) {
                return Response.json(stored);
            }
        }
        return new Response(404, "{\"error\":\"not found\"}", "application/json");
    }

    /** The requests whose answer depends on what came before them. */
    private void routes() {
        // CoviNativeAd: its config by publisher code, then the VAST documents (XML) by path; the
        // URLs in them name this server as "{standin}".
        handle("GET", "/vast-cfg/config", (request, data) -> {
            JsonElement config = data.getAsJsonObject("coviConfig").get(request.query.get("pcode"));
            if (config == null) return new Response(404, "{\"error\":\"not found\"}", "application/json");
            return new Response(200, config.toString().replace("{standin}", url()), "application/json");
        });
        for (String path : data.getAsJsonObject("vastDocuments").keySet()) {
            handle("GET", path, (request, data) -> new Response(200,
                    data.getAsJsonObject("vastDocuments").get(path).getAsString().replace("{standin}", url()),
                    "application/xml"));
        }
        // Opens a session for the user: the same user keeps one device id ("devices"), every
        // session opened stays in "sessions" under its key for the requests that carry it.
        handle("POST", "/api/v3/sessions", (request, data) -> {
            String userId = request.json().get("user_id").getAsString();
            JsonObject devices = child(data, "devices");
            if (!devices.has(userId)) devices.addProperty(userId, devices.size() + 1);
            JsonObject sessions = child(data, "sessions");
            String sessionKey = "session-" + (sessions.size() + 1);
            JsonObject session = new JsonObject();
            session.addProperty("user_id", userId);
            session.addProperty("device_id", devices.get(userId).getAsInt());
            sessions.add(sessionKey, session);
            JsonObject answer = session.deepCopy();
            answer.addProperty("session_key", sessionKey);
            // The device's advertising id, when the data names one ("ad_id").
            if (data.has("ad_id")) answer.add("ad_id", data.get("ad_id"));
            return Response.json(answer);
        });
        // BI events upload (BIUrlBuilder with BenefitBI's event id): keeps the events under "bi.events"
        handle("POST", "/buzzbenefit/events/benefit", (request, data) -> {
            if (!data.has("bi.events")) data.add("bi.events", new JsonArray());
            data.getAsJsonArray("bi.events").addAll(request.json().getAsJsonArray("events"));
            return Response.json(new JsonObject());
        });
        // A unit's ads (AdsLoader): those of the asked revenue types, CPS ones only in the asked
        // (cps_)categories; at most "count" of them, else "adsPageSize". A listing is the unit with
        // its query: refresh=true starts it over, refresh=false goes on after the ads it has served.
        handle("GET", "/api/v3/ads", (request, data) -> {
            JsonObject answer = data.getAsJsonObject("GET /api/v3/ads").deepCopy();
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement element : answer.getAsJsonArray("ads")) {
                JsonObject ad = element.getAsJsonObject();
                String type = ad.get("revenue_type").getAsString();
                String category = ad.has("product") ? ad.getAsJsonObject("product").get("category").getAsString() : null;
                if (listed(request, "revenue_types", type) && (!type.equals("CPS")
                        || listed(request, "categories", category) && listed(request, "cps_categories", category))) {
                    found.add(ad);
                }
            }
            answer.add("ads", page(request, data, found, data.get("adsPageSize").getAsInt()));
            return Response.json(answer);
        });
        // A unit's articles (NativeArticleLoader): those of the asked categories, paged as the ads are.
        handle("GET", "/api/v3/articles", (request, data) -> {
            JsonObject answer = data.getAsJsonObject("GET /api/v3/articles").deepCopy();
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement article : answer.getAsJsonArray("articles")) {
                JsonElement category = article.getAsJsonObject().get("category");
                if (listed(request, "categories", category == null ? null : category.getAsString())) found.add(article);
            }
            answer.add("articles", page(request, data, found, found.size()));
            return Response.json(answer);
        });
        // The daily reward ("dailyReward"): its state as it stands; an attendance with the
        // reward's callback marks today attended and counts the day, once.
        handle("GET", "/api/v3/daily_reward", (request, data) -> Response.json(data.get("dailyReward")));
        handle("GET", "/api/v3/daily_reward/attendance", (request, data) -> {
            JsonObject reward = data.getAsJsonObject("dailyReward");
            JsonObject entryPoint = reward.getAsJsonObject("entry_point");
            JsonElement callback = entryPoint.get("reward_callback");
            if (callback.isJsonNull() || !callback.getAsString().equals(request.query.get("reward_callback"))) {
                return new Response(400, "{\"error\":\"unknown reward callback\"}", "application/json");
            }
            entryPoint.addProperty("is_attended", true);
            entryPoint.add("reward_callback", com.google.gson.JsonNull.INSTANCE);
            JsonObject details = reward.getAsJsonObject("details");
            details.addProperty("attended_days", details.get("attended_days").getAsInt() + 1);
            return Response.json(reward);
        });
    }

    /**
     * The next page of a listing, the path with its query: at most "count" of the found items
     * (else pageSize), from the start on refresh=true, else after those it has served ("served").
     */
    private static JsonArray page(Request request, JsonObject data, List<JsonElement> found, int pageSize) {
        Map<String, String> listing = new TreeMap<>(request.query);
        listing.remove("refresh");
        JsonObject served = child(data, "served");
        String key = request.path + listing;
        int from = "true".equals(request.query.get("refresh")) || !served.has(key) ? 0 : served.get(key).getAsInt();
        String count = request.query.get("count");
        int to = Math.min(found.size(), from + (count != null ? Integer.parseInt(count) : pageSize));
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) page.add(found.get(i));
        served.addProperty(key, from + page.size());
        return page;
    }

    /** Whether the query's comma-separated list "name" holds the value; no list holds every value. */
    private static boolean listed(Request request, String name, String value) {
        String list = request.query.get(name);
        return list == null || Arrays.asList(list.split(",")).contains(value);
    }

    private static JsonObject child(JsonObject data, String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
