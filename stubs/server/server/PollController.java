package server;

import com.google.gson.JsonElement;
import java.util.Map;

/** Stands in for the server's Poll controller: polls of stubs/server/data.json by id. */
public class PollController implements StandInServer.Controller {
    @Override
    public JsonElement handle(StandInServer server, String action, Map<String, String> commands) {
        if (!action.equals("get")) {
            throw StandInServer.unknown("Poll", action);
        }
        return server.need("polls", StandInServer.arg(commands, "id"), "poll");
    }
}
