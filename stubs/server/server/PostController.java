package server;

import static server.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stands in for the server's Post controller: posts of stubs/server/data.json (PrimaryItem's JSON
 * keys) one by one, listed by ids, type or category, and each user's favourites.
 */
public class PostController implements StandInServer.Controller {
    @Override
    public JsonElement handle(StandInServer server, String action, Map<String, String> c) {
        switch (action) {
            case "get":
                return server.need("posts", StandInServer.arg(c, "id"), "post");
            case "get_list_by_ids": {
                List<String> ids = Arrays.asList(StandInServer.arg(c, "ids").split("\\s*,\\s*"));
                return list(server, c, p -> ids.contains(p.get("id").getAsString()));
            }
            case "get_list_by_type": {
                String type = StandInServer.arg(c, "type");
                return list(server, c, p -> type.equals(text(p, "type")));
            }
            case "get_list_by_cat": {
                String catId = StandInServer.arg(c, "cat_id");
                return list(server, c, p -> catId.equals(text(p, "catId")));
            }
            case "add_post_to_fav":
            case "remove_post_from_fav":
                return favourite(server, c, action.startsWith("add"));
            case "get_list_purchased_single_post":
            case "get_list_purchased_virtual_products":
            case "get_list_by_subscribe":
                return PostListController.handle(server, action, c);
            default:
                throw StandInServer.unknown("Post", action);
        }
    }

    /** order_by is a post key, optionally followed by " desc"; limit a count. */
    private static JsonArray list(StandInServer server, Map<String, String> c, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("posts")) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        String orderBy = c.get("order_by") == null ? "" : c.get("order_by").trim();
        if (!orderBy.isEmpty()) {
            String[] parts = orderBy.split("\\s+");
            Comparator<JsonObject> order = Comparator.comparing(p -> sortKey(p, parts[0]));
            found.sort(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? order.reversed() : order);
        }
        String limit = c.get("limit");
        if (limit != null && !limit.isEmpty()) {
            try {
                found = found.subList(0, Math.min(found.size(), Math.max(0, Integer.parseInt(limit))));
            } catch (NumberFormatException e) {
                throw StandInServer.bad("limit is not a number: " + limit);
            }
        }
        if (found.isEmpty()) {
            throw StandInServer.notFound("no posts found");
        }
        JsonArray reply = new JsonArray();
        found.forEach(reply::add);
        return reply;
    }

    private static String sortKey(JsonObject post, String key) {
        JsonElement value = post.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.getAsJsonPrimitive().isNumber() ? String.format("%020.4f", value.getAsDouble()) : value.getAsString();
    }

    private static JsonElement favourite(StandInServer server, Map<String, String> c, boolean add) {
        String userId = server.need("users", StandInServer.arg(c, "user_id"), "user").get("id").getAsString();
        JsonObject post = server.need("posts", StandInServer.arg(c, "post_id"), "post");
        String type = c.get("post_type") == null ? text(post, "type") : c.get("post_type");
        JsonArray favourites = server.list("favourites");
        for (int i = 0; i < favourites.size(); i++) {
            JsonObject favourite = favourites.get(i).getAsJsonObject();
            if (userId.equals(text(favourite, "userId")) && text(post, "id").equals(text(favourite, "postId"))) {
                if (add) {
                    return StandInServer.ok("already a favourite", favourite);
                }
                favourites.remove(i);
                return StandInServer.ok("removed from favourites", favourite);
            }
        }
        if (!add) {
            throw StandInServer.notFound("post " + text(post, "id") + " is not a favourite");
        }
        JsonObject favourite = new JsonObject();
        favourite.addProperty("userId", userId);
        favourite.addProperty("postType", type);
        favourite.addProperty("postId", text(post, "id"));
        favourites.add(favourite);
        return StandInServer.ok("added to favourites", favourite);
    }
}
