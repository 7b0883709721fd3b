package app.base.core.util;

/** Held by OnlineDAO for its requests; it carries no state of its own. */
public class RequestHelper {
}
