package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/** Stands in for the server's AppConfig controller: serves the app's own first-run config file. */
public class AppConfigController implements StandInServer.Controller {
    @Override
    public JsonElement handle(StandInServer server, String action, Map<String, String> commands) {
        if (!action.equals("get")) {
            throw StandInServer.unknown("AppConfig", action);
        }
        try {
            return JsonParser.parseString(Files.readString(Paths.get("src/main/assets/config.json")));
        } catch (IOException e) {
            throw new IllegalStateException("can't read src/main/assets/config.json", e);
        }
    }
}
