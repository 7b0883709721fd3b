/*
 * Quiz data as received, read through getters. The string fields default to empty text, while
 * questions stays null when the data has none. CachedQuiz copies the id, texts, questions and most
 * display modes when a finished quiz is stored.
 */
package app.shared.core.models.quiz;

import java.util.List;

import app.shared.core.models.AnswerDataItem;

/** A quiz as the server sends it: its questions, keys and display modes. */
public class Quiz {
    private int id;
    private String title = "";
    private String quizKey = "";
    private String descriptiveAnswers = "";
    private List<AnswerDataItem> questions;
    private int pagerMode;
    private int questionImageHeight;
    /**
     * immediateAnswers and previousButtonMode are not among the values CachedQuiz copies, so a
     * stored review keeps no record of them.
     */
    private int immediateAnswers;
    private int previousButtonMode;
    private int optionNumberingMode;
    private int optionImageMode;
    private int optionImageHeight;
    private int imageClickMode;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getQuizKey() { return quizKey; }
    public String getDescriptiveAnswers() { return descriptiveAnswers; }
    public List<AnswerDataItem> getQuestions() { return questions; }
    public int getPagerMode() { return pagerMode; }
    public int getQuestionImageHeight() { return questionImageHeight; }
    public int getImmediateAnswers() { return immediateAnswers; }
    public int getPreviousButtonMode() { return previousButtonMode; }
    public int getOptionNumberingMode() { return optionNumberingMode; }
    public int getOptionImageMode() { return optionImageMode; }
    public int getOptionImageHeight() { return optionImageHeight; }
    public int getImageClickMode() { return imageClickMode; }
}
