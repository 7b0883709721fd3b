/*
 * One option: a boxed number that is null when absent, plus text and an image that default to
 * empty.
 */
package app.shared.core.models.quiz;

public class QuizOption {
    private Integer number;
    private String text = "";
    private String image = "";

    public Integer getNumber() { return number; }
    public String getText() { return text; }
    public String getImage() { return image; }
}
