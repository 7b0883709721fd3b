package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's server, which can't be had: POST /api on 127.0.0.1 with the JSON
 * {"key", "controller", "action", "commands"}, dispatched to one controller class per controller
 * name, working on the data of stubs/server/*.json (kept in memory, reloaded by reset()).
 */
public class StandInServer {
    public interface Controller {
        JsonElement handle(StandInServer server, String action, Map<String, String> commands);
    }

    /** An error reply: HTTP status plus an ApiResponse {code, message, details, body}. */
    public static class ApiError extends RuntimeException {
        final int status;
        final int code;
        final JsonElement body;

        public ApiError(int status, int code, String message, JsonElement body) {
            super(message);
            this.status = status;
            this.code = code;
            this.body = body;
        }
    }

    private static final Map<Integer, StandInServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new Gson();
    private final Map<String, Controller> controllers = new HashMap<>();
    private JsonObject data;
    private int failNextStatus;

    private StandInServer() {
        controllers.put("AppConfig", new AppConfigController());
        controllers.put("User", new UserController());
        controllers.put("Post", new PostController());
        controllers.put("Purchase", new PurchaseController());
        controllers.put("Poll", new PollController());
        controllers.put("Form", new FormController());
        controllers.put("Search", new SearchController());
        controllers.put("Ticket", new TicketController());
        controllers.put("Quiz", new QuizController());
        controllers.put("Order", new OrderController());
        reset();
    }

    public static synchronized StandInServer start(int port) {
        StandInServer running = RUNNING.get(port);
        if (running != null) {
            return running;
        }
        StandInServer server = new StandInServer();
        // Each Robolectric sandbox loads this class anew; the JDK's HttpServer is shared by the JVM.
        String key = "standin.server." + port;
        HttpServer http = (HttpServer) System.getProperties().get(key);
        if (http != null) {
            http.removeContext("/api");
        } else {
            http = listen(port);
            System.getProperties().put(key, http);
        }
        http.createContext("/api", server::exchange);
        RUNNING.put(port, server);
        return server;
    }

    private static HttpServer listen(int port) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server can't listen on port " + port, e);
        }
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return http;
    }

    /** Reloads the data from stubs/server/*.json and the app's config; issued codes and purchases go with it. */
    public synchronized void reset() {
        JsonObject fresh = new JsonObject();
        File[] files = new File("stubs/server").listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : files == null ? new File[0] : files) {
            try {
                JsonObject part = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
                part.entrySet().forEach(e -> fresh.add(e.getKey(), e.getValue()));
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + file, e);
            }
        }
        try {
            fresh.add("appConfig", JsonParser.parseString(Files.readString(Paths.get("src/main/assets/config.json"))));
        } catch (IOException e) {
            throw new IllegalStateException("can't read src/main/assets/config.json", e);
        }
        data = fresh;
    }

    /** Test-only: closes the port, so the app finds no server until start() runs again. */
    public static synchronized void stop(StandInServer server) {
        RUNNING.entrySet().removeIf(e -> {
            if (e.getValue() != server) {
                return false;
            }
            ((HttpServer) System.getProperties().remove("standin.server." + e.getKey())).stop(0);
            return true;
        });
    }

    /** Test-only: the next request fails with this server-side HTTP status. */
    public synchronized void failNextRequest(int status) {
        failNextStatus = status;
    }

    /** Test-only: the last code issued for a phone or e-mail address, or null. */
    public synchronized String lastCode(String identity) {
        JsonElement code = map("codes").get(identity);
        return code == null ? null : code.getAsString();
    }

    /** Test-only: the one way a market purchase becomes paid. */
    public synchronized void markPurchasePaid(String purchaseId) {
        need("purchases", purchaseId, "purchase").addProperty("paid", "1");
    }

    /** The ids bought by a user in the paid purchases of one type. */
    public synchronized List<String> paidIds(String userId, String purchaseType) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : list("purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (userId.equals(text(p, "userId")) && purchaseType.equals(text(p, "purchaseType"))
                    && "1".equals(text(p, "paid"))) {
                ids.add(text(p, "typeId"));
            }
        }
        return ids;
    }

    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public synchronized JsonObject map(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The entry of the named list whose "id" is id, or null. */
    public synchronized JsonObject find(String name, String id) {
        for (JsonElement e : list(name)) {
            JsonElement entryId = e.getAsJsonObject().get("id");
            if (entryId != null && entryId.getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject need(String name, String id, String what) {
        JsonObject found = find(name, id);
        if (found == null) {
            throw notFound("no " + what + " with id " + id);
        }
        return found;
    }

    /** A command that must be present and not empty. */
    public static String arg(Map<String, String> commands, String key) {
        String value = commands.get(key);
        if (value == null || value.isEmpty()) {
            throw bad("missing " + key);
        }
        return value;
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, 26404, message, null);
    }

    public static ApiError bad(String message) {
        return new ApiError(400, 26400, message, null);
    }

    /** A 2xx ApiResponse. */
    public static JsonObject ok(String message, JsonElement body) {
        return response(200, message, "", body);
    }

    private static JsonObject response(int code, String message, String details, JsonElement body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.addProperty("details", details);
        reply.add("body", body);
        return reply;
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            if (failNextStatus != 0) {
                status = failNextStatus;
                failNextStatus = 0;
                throw new IllegalStateException("server fault");
            }
            reply = dispatch(ex);
        } catch (ApiError e) {
            status = e.status;
            reply = response(e.code, e.getMessage(), "", e.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = Math.max(status, 500);
            reply = response(26500, "server fault", String.valueOf(e), null);
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement dispatch(HttpExchange ex) {
        if (!"POST".equals(ex.getRequestMethod())) {
            throw bad("POST only");
        }
        JsonObject request;
        try {
            request = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw bad("request is not a JSON object");
        }
        String controller = text(request, "controller");
        String action = text(request, "action");
        Controller handler = controllers.get(controller);
        if (handler == null) {
            throw bad("unknown action " + controller + "/" + action);
        }
        Map<String, String> commands = request.has("commands") && request.get("commands").isJsonObject()
                ? GSON.fromJson(request.get("commands"), new TypeToken<HashMap<String, String>>() { }.getType())
                : new HashMap<>();
        synchronized (this) {
            return handler.handle(this, action, commands);
        }
    }

    /** The string value of key in object, or null. */
    public static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static ApiError unknown(String controller, String action) {
        return bad("unknown action " + controller + "/" + action);
    }
}
