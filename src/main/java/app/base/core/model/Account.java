package app.base.core.model;

/** The account a signed-in request answers with; the app reads none of its fields yet. */
public class Account {
}
