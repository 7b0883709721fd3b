/*
 * The text and image of an answer part, both defaulting to empty.
 */
package app.shared.core.models.quiz;

public class AnswerPart {
    private String text = "";
    private String image = "";

    public String getText() { return text; }
    public String getImage() { return image; }
}
