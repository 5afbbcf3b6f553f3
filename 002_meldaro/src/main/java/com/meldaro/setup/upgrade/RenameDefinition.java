/*
 * Holds an old name, a new name and a description for one rename step, all in final fields.
 */
package com.meldaro.setup.upgrade;

public class RenameDefinition {
    public final String oldName;
    public final String newName;
    public final String description;

    public RenameDefinition(String oldName, String newName, String description) {
        this.oldName = oldName;
        this.newName = newName;
        this.description = description;
    }
}
