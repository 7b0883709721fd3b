/*
 * Turns each kind of failure into a LoadError with a numeric code and a message, taking the
 * user-facing texts from the AppLabels it was built with.
 */
package app.base.core.network.errors;

import app.shared.core.models.AppLabels;
import app.shared.core.models.LoadError;

/** Builds the LoadError of each way a request can fail, with the configured texts. */
public class ErrorMessages {
    public AppLabels labels;

    public ErrorMessages(AppLabels labels) {
        this.labels = labels;
    }

    /**
     * The read failure carries the parse error text too; only its code, 11 against 12, tells it
     * apart from parseError.
     */
    public LoadError readError() {
        return new LoadError(11, labels.getParseErrorText());
    }

    public LoadError parseError() {
        return new LoadError(12, labels.getParseErrorText());
    }

    public LoadError connectionError() {
        return new LoadError(13, labels.getConnectionErrorText());
    }

    public LoadError serverError() {
        return new LoadError(500, "Server error, please try again later");
    }

    public LoadError httpError(int code) {
        return new LoadError(code, "HTTP error " + code);
    }

    public LoadError create(int code, String message) {
        return new LoadError(code, message);
    }
}
