/*
 * Snapshots a finished quiz into a flat object that AppDatabase stores as Gson JSON. The
 * constructor copies the quiz's id, key, title and descriptive answers, turns its questions and
 * the user's answers into JSON strings, and records the score and display modes. Getters then
 * serve the review pages. Because storage goes through Gson, each field name is the JSON key that
 * an entry saved earlier is read back by.
 */
package app.shared.core.models;

import com.google.gson.Gson;

import java.util.List;

import app.shared.core.models.quiz.Quiz;

/**
 * A finished quiz as stored on the device for its review: the questions, keys and the user's
 * answers, the score, retries and limit (the quiz screen stores neither, so both read 0), and the
 * display modes that the review pages read.
 */
public class CachedQuiz {
    private int id;
    private String quizKey;
    private String title;
    private String descriptiveAnswers;
    private String answersData;
    private String userAnswers;
    private int score;
    private int retries;
    private int limit;
    private int optionTagMode;
    private int imageClickMode;
    private int maxScore;
    private int minScore;
    private int startIndex;
    private int status;

    public CachedQuiz(Quiz quiz, List<QuizAnswer> answers, int score) {
        Gson gson = new Gson();
        id = quiz.getId();
        quizKey = quiz.getQuizKey();
        title = quiz.getTitle();
        descriptiveAnswers = quiz.getDescriptiveAnswers();
        // Questions and answers are kept as JSON text, so readers parse them again, for example
        // the answers through QuizAnswer.parseList.
        answersData = gson.toJson(quiz.getQuestions());
        userAnswers = gson.toJson(answers);
        this.score = score;
        // Stored (as JSON) under the field names below: pager mode, image heights, option modes.
        status = quiz.getPagerMode();
        minScore = quiz.getQuestionImageHeight();
        maxScore = quiz.getOptionImageHeight();
        startIndex = quiz.getOptionImageMode();
        optionTagMode = quiz.getOptionNumberingMode();
        imageClickMode = quiz.getImageClickMode();
    }

    public int getId() { return id; }
    public String getQuizKey() { return quizKey; }
    public String getTitle() { return title; }
    public String getDescriptiveAnswers() { return descriptiveAnswers; }
    public String getAnswersData() { return answersData; }
    public String getUserAnswers() { return userAnswers; }
    public int getScore() { return score; }
    public int getRetries() { return retries; }
    public int getLimit() { return limit; }
    public int getOptionTagMode() { return optionTagMode; }
    public int getImageClickMode() { return imageClickMode; }
    /**
     * These four getters each read the field the constructor paired with them (maxScore, minScore,
     * startIndex, status). Renaming one of those fields changes its stored JSON key, and entries
     * saved earlier would then read 0.
     */
    public int getOptionImageHeight() { return maxScore; }
    public int getQuestionImageHeight() { return minScore; }
    public int getOptionImageMode() { return startIndex; }
    public int getPagerMode() { return status; }
}
