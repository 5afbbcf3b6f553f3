/*
 * Holds one nav menu entry: the tab it is shown on, whether it is the default renderer, its menu
 * key, section names, render class names and two display flags. The parser fills one instance per
 * line of the menu file, and the table metadata maps each field to a database column.
 */
package com.meldaro.uptime.guisupport.navmenu;

/**
 * Model object to represent the data in the nav menu database table.
 */
public class NavMenuElement {
    /**
     * Boxed, so it stays null until set; the parser never sets it, which leaves parsed elements
     * without an id.
     */
    private Long id;
    /**
     * Compared against tab numbers such as 1, 2 and 3 in the tests; the parser reads it with
     * Integer.parseInt.
     */
    private int displayTab;
    /**
     * Primitive flags default to false and the int defaults to 0 when a setter is never called.
     */
    private boolean defaultRenderer;
    private String menuKey;
    private String uniqueSection;
    private String parentSection;
    private String sectionName;
    private String renderClass;
    private String renderClassSubsection;
    private boolean displayForReplicatedElement;
    private boolean displayOnEms;

    public boolean isDisplayForReplicatedElement() {
        return displayForReplicatedElement;
    }

    public void setDisplayForReplicatedElement(boolean showWhenEms) {
        this.displayForReplicatedElement = showWhenEms;
    }

    public boolean isDefaultRenderer() {
        return defaultRenderer;
    }

    public void setDefaultRenderer(boolean defaultRenderer) {
        this.defaultRenderer = defaultRenderer;
    }

    public int getDisplayTab() {
        return displayTab;
    }

    public void setDisplayTab(int displayTab) {
        this.displayTab = displayTab;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public String getParentSection() {
        return parentSection;
    }

    public void setParentSection(String parentSection) {
        this.parentSection = parentSection;
    }

    public String getRenderClass() {
        return renderClass;
    }

    public void setRenderClass(String renderClass) {
        this.renderClass = renderClass;
    }

    public String getRenderClassSubsection() {
        return renderClassSubsection;
    }

    public void setRenderClassSubsection(String renderSubClass) {
        this.renderClassSubsection = renderSubClass;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getUniqueSection() {
        return uniqueSection;
    }

    public void setUniqueSection(String uniqueSection) {
        this.uniqueSection = uniqueSection;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isDisplayOnEms() {
        return displayOnEms;
    }

    public void setDisplayOnEms(boolean displayOnEms) {
        this.displayOnEms = displayOnEms;
    }
}
