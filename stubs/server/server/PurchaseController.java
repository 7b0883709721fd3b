package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

/**
 * Stands in for the server's Purchase controller (Bazaar / Myket market purchases). It records
 * pending purchases and never sees a payment: a purchase is paid only after a test's own call to
 * StandInServer.markPurchasePaid; until then the check answers unpaid (HTTP 402, code 26402).
 */
public class PurchaseController implements StandInServer.Controller {
    @Override
    public JsonElement handle(StandInServer server, String action, Map<String, String> c) {
        switch (action) {
            case "create_pending_purchase_bazaar_myket": {
                server.need("users", StandInServer.arg(c, "user_id"), "user");
                JsonObject purchase = new JsonObject();
                purchase.addProperty("id", String.valueOf(server.list("purchases").size() + 1));
                purchase.addProperty("userId", c.get("user_id"));
                purchase.addProperty("purchaseType", StandInServer.arg(c, "purchase_type"));
                purchase.addProperty("typeId", StandInServer.arg(c, "type_id"));
                purchase.addProperty("market", StandInServer.arg(c, "market"));
                purchase.addProperty("deviceId", c.get("device_id"));
                purchase.addProperty("paid", "0");
                server.list("purchases").add(purchase);
                return StandInServer.ok("pending purchase created", purchase);
            }
            case "check_purchase_bazaar_myket": {
                JsonObject purchase = server.need("purchases", StandInServer.arg(c, "purchaseid"), "purchase");
                if (!purchase.get("userId").getAsString().equals(StandInServer.arg(c, "user_id"))) {
                    throw StandInServer.notFound("no purchase " + c.get("purchaseid") + " for user " + c.get("user_id"));
                }
                purchase.addProperty("token", StandInServer.arg(c, "token"));
                if (!"1".equals(purchase.get("paid").getAsString())) {
                    throw new StandInServer.ApiError(402, 26402, "purchase not paid", purchase);
                }
                return StandInServer.ok("purchase paid", purchase);
            }
            default:
                throw StandInServer.unknown("Purchase", action);
        }
    }
}
