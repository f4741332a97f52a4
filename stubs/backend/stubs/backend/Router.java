// Part of the stand-in backend (stubs/backend): routes each request by host prefix, verb and path.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One server for all hosts: a path is /{host}/{endpoint}, e.g. /main/auth/request, /geocode/api/reverse. */
public class Router implements HttpHandler {

    public interface Handler {
        Answer handle(Call call) throws Exception;
    }

    /** One incoming request. */
    public static class Call {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, List<String>> query;
        public final HttpExchange exchange;
        public final String body;
        private final BackendState state;

        Call(String method, String host, String path, Map<String, List<String>> query, HttpExchange exchange,
             String body, BackendState state) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.exchange = exchange;
            this.body = body;
            this.state = state;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** Every value of a repeated query parameter (empty when absent). */
        public List<String> params(String name) {
            List<String> values = query.get(name);
            return values == null ? List.of() : values;
        }

        public Double doubleParam(String name) {
            String value = param(name);
            try {
                return value == null ? null : Double.valueOf(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public JsonObject json() {
            if (body == null || body.isBlank()) return new JsonObject();
            JsonElement element = JsonParser.parseString(body);
            if (!element.isJsonObject()) throw new Failure(400, "JSON object expected");
            return element.getAsJsonObject();
        }

        /** The signed-in session; a missing, unknown or expired access token answers 401. */
        public BackendState.Session session() {
            BackendState.Session session = state.sessionOf(header("Authorization"));
            if (session == null) throw new Failure(401, "Unauthorized");
            return session;
        }

        public BackendState.Account account() {
            return session().account;
        }
    }

    /** What to send back: status, JSON body and extra headers. */
    public static class Answer {
        public final int status;
        public final JsonElement body;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** A page (e.g. the bank's card page) sent instead of JSON when set. */
        public String html;

        public Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        /** The app's ResponseModel envelope {data, message}. */
        public static Answer data(JsonElement data) {
            JsonObject envelope = new JsonObject();
            envelope.add("data", data == null ? JsonNull.INSTANCE : data);
            return new Answer(200, envelope);
        }

        /** An envelope without data, for ResponseModel<Unit>. */
        public static Answer ok() {
            return new Answer(200, new JsonObject());
        }

        /** A body that is not wrapped in the envelope (geocode, maintenance, tips hosts). */
        public static Answer bare(JsonElement body) {
            return new Answer(200, body);
        }

        public static Answer error(int status, String message) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("message", message);
            return new Answer(status, envelope);
        }

        /** An error body {error {code}, message}, as RequestOrderErrorResponseModel and its kin read it. */
        public static Answer errorCode(int status, String code) {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            JsonObject envelope = new JsonObject();
            envelope.add("error", error);
            envelope.addProperty("message", code);
            return new Answer(status, envelope);
        }

        public static Answer html(String page) {
            Answer answer = new Answer(200, JsonNull.INSTANCE);
            answer.html = page;
            return answer;
        }

        public Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Thrown by a handler to answer with an error status and message. */
    public static class Failure extends RuntimeException {
        public final int status;
        /** When set, the answer carries {error {code}} (e.g. FARE_CHANGED). */
        public final String code;

        public Failure(int status, String message) {
            this(status, message, null);
        }

        public Failure(int status, String message, String code) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    /** Routes with path parameters: "VERB /host/prefix/" -> handler, which reads the rest of call.path. */
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final BackendState state;
    /** Every request seen, as "VERB /host/path?query", for tests to check what the app called. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The headers of the last request of each line in requests. */
    public final Map<String, com.sun.net.httpserver.Headers> headers = new java.util.concurrent.ConcurrentHashMap<>();

    Router(BackendState state) {
        this.state = state;
    }

    public void route(String method, String host, String path, Handler handler) {
        routes.put(method + " /" + host + "/" + path, handler);
    }

    /** A route whose path continues with parameters, e.g. prefix "crm/employee" serves crm/employee/{uid}. */
    public void routePrefix(String method, String host, String prefix, Handler handler) {
        prefixRoutes.put(method + " /" + host + "/" + prefix + "/", handler);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String method = exchange.getRequestMethod();
            String fullPath = exchange.getRequestURI().getRawPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            String line = method + " " + fullPath + (rawQuery == null ? "" : "?" + rawQuery);
            requests.add(line);
            headers.put(line, exchange.getRequestHeaders());
            String[] parts = fullPath.replaceFirst("^/", "").split("/", 2);
            String host = parts[0];
            String path = parts.length > 1 ? parts[1].replaceFirst("/$", "") : "";
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Handler handler = routes.get(method + " /" + host + "/" + path);
            for (Map.Entry<String, Handler> prefix : prefixRoutes.entrySet()) {
                if (handler == null && (method + " /" + host + "/" + path).startsWith(prefix.getKey())) handler = prefix.getValue();
            }
            if ("main".equals(host) && state.maintenanceMessage != null) {
                answer = Answer.error(503, state.maintenanceMessage)
                        .header("Retry-After", String.valueOf(state.maintenanceRetryAfterSeconds));
            } else if (handler == null) {
                answer = Answer.error(404, "No route " + method + " " + fullPath);
            } else {
                answer = handler.handle(new Call(method, host, path, parseQuery(rawQuery), exchange, body, state));
            }
        } catch (Failure failure) {
            answer = failure.code != null ? Answer.errorCode(failure.status, failure.code)
                    : Answer.error(failure.status, failure.getMessage());
        } catch (Exception e) {
            answer = Answer.error(500, String.valueOf(e));
        }
        byte[] bytes = (answer.html != null ? answer.html : answer.body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (answer.html != null ? "text/html" : "application/json") + "; charset=utf-8");
        answer.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return query;
    }
}
