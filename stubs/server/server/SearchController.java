package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

/**
 * Stands in for the server's Search controller: the posts and the entries ("searchEntries" of
 * lists.json) whose title contains the query as typed (case counts, as in the app's highlight), as
 * {"posts": [...], "entries": [...]}.
 */
public class SearchController implements StandInServer.Controller {
    @Override
    public JsonElement handle(StandInServer server, String action, Map<String, String> c) {
        if (!action.equals("search")) {
            throw StandInServer.unknown("Search", action);
        }
        String query = StandInServer.arg(c, "query");
        JsonObject reply = new JsonObject();
        reply.add("posts", matching(server.list("posts"), query));
        reply.add("entries", matching(server.list("searchEntries"), query));
        if (reply.getAsJsonArray("posts").size() + reply.getAsJsonArray("entries").size() == 0) {
            throw StandInServer.notFound("nothing found for " + c.get("query"));
        }
        return reply;
    }

    private static JsonArray matching(JsonArray all, String query) {
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            String title = StandInServer.text(e.getAsJsonObject(), "title");
            if (title != null && title.contains(query)) {
                found.add(e);
            }
        }
        return found;
    }
}
