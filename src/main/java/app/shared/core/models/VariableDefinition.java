/*
 * A named value with a display label and an icon name, all as text.
 */
package app.shared.core.models;

public class VariableDefinition {
    private String iconName;
    private String label;
    private String name;

    public String getIconName() { return iconName; }
    public String getLabel() { return label; }
    public String getName() { return name; }
}
