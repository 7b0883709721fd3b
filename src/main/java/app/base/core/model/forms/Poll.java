package app.base.core.model.forms;

/** A poll as the server sends it; the app reads none of its fields yet. */
public class Poll {
}
