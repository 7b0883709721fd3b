/*
 * Pairs a question id with an option number; lists of these travel as JSON, parsed by parseList
 * and serialized into CachedQuiz.
 */
package app.shared.core.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** One question's option: the user's choice, or the right one in a quiz key. */
public class QuizAnswer {
    private int questionId;
    /**
     * Boxed, so a missing option reads null; the int setter can set the value but never clear it.
     */
    private Integer optionNumber;

    public static List<QuizAnswer> parseList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<QuizAnswer>>() { }.getType());
    }

    public int getQuestionId() { return questionId; }
    public void setQuestionId(int questionId) { this.questionId = questionId; }
    public Integer getOptionNumber() { return optionNumber; }
    public void setOptionNumber(int optionNumber) { this.optionNumber = optionNumber; }
}
