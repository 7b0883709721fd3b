package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

/**
 * Stands in for the server's AppConfig controller: serves the app's own first-run config file; for a user it
 * knows, with that user's access level (its admin flag) and paid subscription plans.
 */
public class AppConfigController implements StandInServer.Controller {
    @Override
    public JsonElement handle(StandInServer server, String action, Map<String, String> commands) {
        if (!action.equals("get")) {
            throw StandInServer.unknown("AppConfig", action);
        }
        JsonObject config = server.map("appConfig").deepCopy();
        String userId = String.valueOf(commands.get("user_id"));
        JsonObject user = server.find("users", userId);
        if (user != null) {
            JsonObject access = new JsonObject();
            access.addProperty("accessLevel", "1".equals(StandInServer.text(user, "admin")) ? 1 : 0);
            config.add("user", access);
            config.addProperty("purchasedIds", String.join(",", server.paidIds(userId, "subscribe")));
        }
        return config;
    }
}
