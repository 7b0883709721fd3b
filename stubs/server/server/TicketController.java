package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.Map;

/** Stands in for the server's Ticket controller: a user's support tickets ("tickets" of lists.json). */
public class TicketController implements StandInServer.Controller {
    @Override
    public JsonElement handle(StandInServer server, String action, Map<String, String> c) {
        if (!action.equals("get_list")) {
            throw StandInServer.unknown("Ticket", action);
        }
        String userId = server.need("users", StandInServer.arg(c, "user_id"), "user").get("id").getAsString();
        JsonArray reply = new JsonArray();
        for (JsonElement e : server.list("tickets")) {
            if (userId.equals(StandInServer.text(e.getAsJsonObject(), "userId"))) {
                reply.add(e);
            }
        }
        if (reply.size() == 0) {
            throw StandInServer.notFound("no tickets found");
        }
        return reply;
    }
}
