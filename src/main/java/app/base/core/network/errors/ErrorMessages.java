package app.base.core.network.errors;

import app.shared.core.models.AppLabels;
import app.shared.core.models.LoadError;

/** Builds the LoadError of each way a request can fail, with the configured texts. */
public class ErrorMessages {
    public AppLabels resources;

    public ErrorMessages(AppLabels resources) {
        this.resources = resources;
    }

    public LoadError readError() {
        return new LoadError(11, resources.getParseErrorText());
    }

    public LoadError parseError() {
        return new LoadError(12, resources.getParseErrorText());
    }

    public LoadError connectionError() {
        return new LoadError(13, resources.getConnectionErrorText());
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
