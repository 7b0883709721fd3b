/*
 * Immutable request built by one constructor. It has no getters, so its values can be reached only
 * by reflection, as in JSON serialization.
 */
package app.shared.core.models.requests;

import java.util.HashMap;

/** One request to the app server: the controller and action to run and the action's parameters. */
public class PostRequest {
    private final String key;
    private final String controller;
    private final String action;
    /**
     * The map is stored by reference, so later changes the caller makes to it show up in this
     * request.
     */
    private final HashMap<String, String> commands;

    public PostRequest(String key, String controller, String action, HashMap<String, String> commands) {
        this.key = key;
        this.controller = controller;
        this.action = action;
        this.commands = commands;
    }
}
