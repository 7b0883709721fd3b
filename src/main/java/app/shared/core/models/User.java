/*
 * Carries only an access level, which reads 0 when absent.
 */
package app.shared.core.models;

public class User {
    private int accessLevel;

    public int getAccessLevel() { return accessLevel; }
}
