/*
 * Gson-mapped descriptive answer for one question, linked to it by questionId. parseList turns a
 * JSON array into a list of these.
 */
package app.shared.core.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.shared.core.models.quiz.AnswerPart;

/** The descriptive answer of one question: text and image parts, and an optional link button. */
public class AnswerItem {
    private int questionId;
    /**
     * The button fields start empty and parts starts as an empty list, so a missing key gives ""
     * or [] instead of null. A missing questionId gives 0, and an explicit JSON null still
     * overwrites the defaults.
     */
    private String buttonText = "";
    private String buttonLink = "";
    private List<AnswerPart> parts = new ArrayList<>();

    public static List<AnswerItem> parseList(String json) {
        List<AnswerItem> list = new Gson().fromJson(json, new TypeToken<List<AnswerItem>>() { }.getType());
        // Gson returns null for empty input or a JSON null, and this line turns that into an empty
        // list. Malformed JSON still throws JsonSyntaxException.
        return list == null ? new ArrayList<>() : list;
    }

    public int getQuestionId() { return questionId; }
    public String getButtonText() { return buttonText; }
    public String getButtonLink() { return buttonLink; }
    public List<AnswerPart> getParts() { return parts; }
}
