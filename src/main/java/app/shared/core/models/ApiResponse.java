/*
 * Gson-mapped reply envelope. fromJson builds it, and getBody hands the body back as JSON text for
 * a second parse.
 */
package app.shared.core.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/** The server's reply envelope: a code, a message, details and an optional body. */
public class ApiResponse {
    /**
     * code stays 0 when the reply omits it. message and details stay null in that case.
     */
    private int code;
    private String message;
    private String details;
    /**
     * Kept as a JsonElement, so an object, an array or a primitive body is accepted without
     * knowing its type here.
     */
    private JsonElement body;

    /** Parses a reply; bad, empty or blank text throws JsonParseException. */
    public static ApiResponse fromJson(String json) {
        ApiResponse response = new Gson().fromJson(json, ApiResponse.class);
        // Gson gives null rather than throwing for empty or blank text. This check turns that into
        // the same exception a malformed reply produces.
        if (response == null) {
            throw new JsonParseException("empty response");
        }
        return response;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    /** The body as JSON text, or null when the reply has none. */
    public String getBody() {
        // toString re-serializes the element as compact JSON. For example, a body of {"a": 1}
        // comes back as {"a":1}.
        return body == null ? null : body.toString();
    }
}
