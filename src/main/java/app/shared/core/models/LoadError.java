/*
 * Immutable failure report built only by its constructor; the int code is boxed, so getCode never
 * returns null.
 */
package app.shared.core.models;

/** Why a request failed: a number and the message to show. */
public class LoadError {
    private final Integer code;
    private final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
