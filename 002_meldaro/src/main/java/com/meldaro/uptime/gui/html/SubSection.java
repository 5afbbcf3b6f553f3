/*
 * Enumerates page subsections, each carrying its constant name in lower case, which a static
 * initializer fills in once.
 */
package com.meldaro.uptime.gui.html;

public enum SubSection {
    VIEW,EDIT,LIST,CLONE,ADD,DELETE,HEADING;

    public String getSubSectionName() {
        return subSectionName;
    }

    private String subSectionName;

    static {
        for (SubSection subSection : SubSection.values()) {
            subSection.subSectionName = subSection.name().toLowerCase();
        }
    }
}
