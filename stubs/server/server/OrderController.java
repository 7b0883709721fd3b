package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the server's Order controller: each user's cart (stock, -200 = unlimited, and the
 * per-order cap checked as the app checks them) and orders, on the data of stubs/server/shop.json.
 * Paying goes to a payment-service stand-in that answers unpaid (HTTP 402, code 26402) unless a
 * test's own call to markPaid says otherwise.
 */
public class OrderController implements StandInServer.Controller {
    private static final String[] ITEM_KEYS = {"productId", "title", "imageUrl", "price", "discountPrice", "quantity", "type"};

    /** Test-only: the payment service reports the order as paid. */
    public static void markPaid(StandInServer server, String orderId) {
        synchronized (server) {
            server.map("payments").addProperty(orderId, "1");
        }
    }

    @Override
    public JsonElement handle(StandInServer server, String action, Map<String, String> c) {
        String userId = StandInServer.arg(c, "user_id");
        switch (action) {
            case "get_cart":
                return StandInServer.ok("cart", cart(server, userId));
            case "update_cart_item_quantity":
                return StandInServer.ok("cart updated", updateQuantity(server, userId, c));
            case "add_order":
                return placeOrder(server, userId, c);
            case "get":
                return reply(order(server, userId, c));
            case "update_order_cart": {
                JsonObject order = order(server, userId, c);
                status(order, "waiting");
                if (server.map("payments").get(order.get("id").getAsString()) == null) {
                    throw new StandInServer.ApiError(402, 26402, "payment not completed", reply(order));
                }
                return reply(change(order, "checking", "Payment received"));
            }
            case "cancel_order":
                return reply(change(status(order(server, userId, c), "working"), "canceled_byuser", "Canceled by user"));
            case "return_request":
                return reply(change(status(order(server, userId, c), "finished"), "return_req_byuser", "Return requested by user"));
            default:
                throw StandInServer.unknown("Order", action);
        }
    }

    private static JsonArray cart(StandInServer server, String userId) {
        server.need("users", userId, "user");
        JsonObject carts = server.map("carts");
        if (!carts.has(userId)) {
            carts.add(userId, new JsonArray());
        }
        return carts.getAsJsonArray(userId);
    }

    private static JsonArray updateQuantity(StandInServer server, String userId, Map<String, String> c) {
        JsonArray cart = cart(server, userId);
        int quantity = Integer.parseInt(StandInServer.arg(c, "quantity"));
        for (int i = 0; i < cart.size(); i++) {
            JsonObject item = cart.get(i).getAsJsonObject();
            if (!item.get("productId").getAsString().equals(c.get("product_id"))
                    || !item.get("variableId").getAsString().equals(c.get("variable_id"))) {
                continue;
            }
            int stock = item.get("stock").getAsInt();
            int maxPerOrder = item.get("maxPerOrder").getAsInt();
            if (stock != -200 && quantity > stock) {
                throw StandInServer.bad("only " + stock + " in stock");
            }
            if (maxPerOrder > 0 && quantity > maxPerOrder) {
                throw StandInServer.bad("at most " + maxPerOrder + " per order");
            }
            if (quantity < 1) {
                cart.remove(i);
            } else {
                item.addProperty("quantity", quantity);
            }
            return cart;
        }
        throw StandInServer.notFound("no cart item " + c.get("product_id") + "/" + c.get("variable_id"));
    }

    private static JsonObject placeOrder(StandInServer server, String userId, Map<String, String> c) {
        JsonArray cart = cart(server, userId);
        if (cart.size() == 0) {
            throw StandInServer.bad("the cart is empty");
        }
        JsonArray items = new JsonArray();
        Set<String> types = new HashSet<>();
        for (JsonElement e : cart) {
            JsonObject item = new JsonObject();
            for (String key : ITEM_KEYS) {
                item.add(key, e.getAsJsonObject().get(key));
            }
            item.addProperty("description", e.getAsJsonObject().get("variablesText").getAsString());
            items.add(item);
            types.add(item.get("type").getAsString());
        }
        // The app's rule (ViewUtils.shouldHideShipping): only object items or a mix of types ship.
        boolean ships = types.contains("object") || types.size() > 1;
        int lastId = 0;
        for (JsonElement e : server.list("orders")) {
            lastId = Math.max(lastId, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(lastId + 1));
        order.addProperty("userId", userId);
        order.addProperty("status", "waiting");
        order.addProperty("date", now());
        order.add("items", items);
        order.addProperty("shippingCost", StandInServer.arg(c, "shipping_cost"));
        order.addProperty("shippingMethod", shipping(c, "shipping_method", ships));
        order.addProperty("trackingCode", "");
        order.addProperty("trackingUrl", "");
        order.addProperty("recipientName", shipping(c, "name", ships));
        order.addProperty("phone", shipping(c, "phone", ships));
        order.addProperty("province", shipping(c, "province", ships));
        order.addProperty("city", shipping(c, "city", ships));
        order.addProperty("address", shipping(c, "address", ships));
        order.addProperty("postalCode", c.getOrDefault("postal_code", ""));
        order.addProperty("note", c.getOrDefault("note", ""));
        order.add("orderNotes", new JsonArray());
        server.list("orders").add(change(order, "waiting", "Order placed"));
        while (cart.size() > 0) {
            cart.remove(0);
        }
        return reply(order);
    }

    /** A shipping detail: required when the order ships, else optional. */
    private static String shipping(Map<String, String> c, String key, boolean ships) {
        return ships ? StandInServer.arg(c, key) : c.getOrDefault(key, "");
    }

    private static JsonObject order(StandInServer server, String userId, Map<String, String> c) {
        JsonObject order = server.need("orders", StandInServer.arg(c, "id"), "order");
        if (!order.get("userId").getAsString().equals(userId)) {
            throw StandInServer.notFound("no order " + c.get("id") + " for user " + userId);
        }
        return order;
    }

    private static JsonObject status(JsonObject order, String needed) {
        if (!order.get("status").getAsString().equals(needed)) {
            throw StandInServer.bad("the order is not " + needed);
        }
        return order;
    }

    private static JsonObject change(JsonObject order, String status, String note) {
        order.addProperty("status", status);
        JsonObject entry = new JsonObject();
        entry.addProperty("text", note);
        entry.addProperty("date", now());
        entry.addProperty("type", "systematic");
        order.getAsJsonArray("orderNotes").add(entry);
        return order;
    }

    /** The order as the app reads it: its items as one JSON text. */
    private static JsonObject reply(JsonObject order) {
        JsonObject copy = order.deepCopy();
        copy.addProperty("items", order.get("items").toString());
        return copy;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
