package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for part of the server's Post controller, its lists of bought posts and of a plan's posts:
 * posts the user bought (paid "purchases") and posts of a subscription plan ("planPosts" of lists.json).
 */
final class PostListController {
    private PostListController() {
    }

    static JsonElement handle(StandInServer server, String action, Map<String, String> c) {
        switch (action) {
            case "get_list_purchased_single_post":
                return bought(server, StandInServer.arg(c, "user_id"), "single_post");
            case "get_list_purchased_virtual_products":
                return bought(server, StandInServer.arg(c, "user_id"), "virtual_product");
            case "get_list_by_subscribe": {
                JsonElement ids = server.map("planPosts").get(StandInServer.arg(c, "sub_id"));
                return posts(server, ids == null ? new ArrayList<>() : toList(ids.getAsJsonArray()));
            }
            default:
                throw StandInServer.unknown("Post", action);
        }
    }

    private static JsonArray bought(StandInServer server, String userId, String purchaseType) {
        server.need("users", userId, "user");
        return posts(server, server.paidIds(userId, purchaseType));
    }

    private static JsonArray posts(StandInServer server, List<String> ids) {
        JsonArray reply = new JsonArray();
        for (String id : ids) {
            JsonObject post = server.find("posts", id);
            if (post != null) {
                reply.add(post);
            }
        }
        if (reply.size() == 0) {
            throw StandInServer.notFound("no posts found");
        }
        return reply;
    }

    private static List<String> toList(JsonArray array) {
        List<String> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsString()));
        return list;
    }
}
