/*
 * Holds one help tip as a mutable bean with a getter and setter per field: an id, a flag, the
 * section and sub-section it belongs to, and its text. Setters check nothing, so any field may
 * stay null until set.
 */
package com.meldaro.uptime.guisupport;

/**
 * A help tip shown in one section of the GUI; a row of the tip table (see TipTable).
 */
public class Tip {

    /**
     * A boxed Long, so it can be null, unlike the boolean flag below, which defaults to false.
     */
    private Long id;
    private boolean showOnEms;
    private String section;
    private String subSection;
    private String text;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isShowOnEms() {
        return showOnEms;
    }

    public void setShowOnEms(boolean showOnEms) {
        this.showOnEms = showOnEms;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSubSection() {
        return subSection;
    }

    public void setSubSection(String subSection) {
        this.subSection = subSection;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
