package server;

import com.google.gson.JsonElement;
import java.util.Map;

/** Stands in for the server's Form controller: forms of stubs/server/data.json by id. */
public class FormController implements StandInServer.Controller {
    @Override
    public JsonElement handle(StandInServer server, String action, Map<String, String> commands) {
        if (!action.equals("get")) {
            throw StandInServer.unknown("Form", action);
        }
        return server.need("forms", StandInServer.arg(commands, "id"), "form");
    }
}
