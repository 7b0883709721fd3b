package server;

import static server.StandInServer.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Map;

/**
 * Stands in for the server's User controller: wallet balance, profile update, one-time codes
 * (issued, logged to stdout, checked once) and the password they reset.
 */
public class UserController implements StandInServer.Controller {
    private static final String[][] PROFILE = {{"name", "name"}, {"province", "province"}, {"city", "city"},
            {"melli_code", "melliCode"}, {"address", "address"}, {"postal_code", "postalCode"},
            {"credit_card_number", "creditCardNumber"}};
    private final SecureRandom random = new SecureRandom();

    @Override
    public JsonElement handle(StandInServer server, String action, Map<String, String> c) {
        switch (action) {
            case "get_wallet_balance":
                return StandInServer.ok("wallet balance",
                        user(server, StandInServer.arg(c, "id")).get("walletBalance"));
            case "user_info_update": {
                JsonObject user = user(server, StandInServer.arg(c, "id"));
                for (String[] field : PROFILE) {
                    if (c.get(field[0]) != null) {
                        user.addProperty(field[1], c.get(field[0]));
                    }
                }
                return StandInServer.ok("profile updated", publicView(user));
            }
            case "otp_send_via_sms":
                return issue(server, StandInServer.arg(c, "phone"));
            case "otp_send_via_email":
                return issue(server, StandInServer.arg(c, "email"));
            case "check_otp":
                return check(server, StandInServer.arg(c, "identity"), StandInServer.arg(c, "otp"), c.get("newpass"));
            default:
                throw StandInServer.unknown("User", action);
        }
    }

    private JsonElement issue(StandInServer server, String identity) {
        String code = String.format("%05d", random.nextInt(100000));
        server.map("codes").addProperty(identity, code);
        System.out.println("[stand-in server] one-time code for " + identity + ": " + code);
        return StandInServer.ok("code sent", null);
    }

    /**
     * A right code signs in: 2xx with the user (its password set first when newpass is given).
     * A right code for an identity no account holds answers code 26900 with that identity, so the
     * app can go on to register it. A wrong or unissued code answers 26403.
     */
    private JsonElement check(StandInServer server, String identity, String otp, String newPass) {
        JsonElement issued = server.map("codes").get(identity);
        if (issued == null || !issued.getAsString().equals(otp)) {
            throw new StandInServer.ApiError(403, 26403, "wrong code", null);
        }
        server.map("codes").remove(identity);
        for (JsonElement e : server.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (identity.equals(text(user, "phone")) || identity.equals(text(user, "email"))) {
                if (newPass != null && !newPass.isEmpty()) {
                    user.addProperty("password", newPass);
                }
                return publicView(user);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("identity", identity);
        throw new StandInServer.ApiError(404, 26900, "code verified; no account has this identity", body);
    }

    private static JsonObject user(StandInServer server, String id) {
        return server.need("users", id, "user");
    }

    private static JsonObject publicView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }
}
