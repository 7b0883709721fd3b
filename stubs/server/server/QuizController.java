package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.util.Map;

/**
 * Stands in for the server's Quiz controller: the quiz of a quiz post by its id, from
 * stubs/server/quizzes.json; its "media/..." names become files of stubs/server/media.
 */
public class QuizController implements StandInServer.Controller {
    @Override
    public JsonElement handle(StandInServer server, String action, Map<String, String> commands) {
        if (!action.equals("get")) {
            throw StandInServer.unknown("Quiz", action);
        }
        String quiz = server.need("quizzes", StandInServer.arg(commands, "id"), "quiz").toString();
        String media = "file://" + new File("stubs/server/media").getAbsolutePath() + "/";
        return JsonParser.parseString(quiz.replace("media/", media));
    }
}
