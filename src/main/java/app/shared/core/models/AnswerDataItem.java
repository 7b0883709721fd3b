/*
 * Gson-mapped question record. parseList turns a JSON array into a list of these.
 */
package app.shared.core.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.shared.core.models.quiz.QuizOption;

/** One quiz question: title, image, audio and options. */
public class AnswerDataItem {
    private int id;
    /**
     * The string fields start empty, so a key missing from the JSON leaves "" there. An explicit
     * JSON null still overwrites the default. options has no default and stays null when absent,
     * and a missing id gives 0.
     */
    private String title = "";
    private String image = "";
    private String audio = "";
    private List<QuizOption> options;

    public static List<AnswerDataItem> parseList(String json) {
        List<AnswerDataItem> list = new Gson().fromJson(json, new TypeToken<List<AnswerDataItem>>() { }.getType());
        // Gson returns null for empty input or a JSON null, and this line turns that into an empty
        // list. Malformed JSON still throws JsonSyntaxException.
        return list == null ? new ArrayList<>() : list;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getImage() { return image; }
    public String getAudio() { return audio; }
    public List<QuizOption> getOptions() { return options; }
}
