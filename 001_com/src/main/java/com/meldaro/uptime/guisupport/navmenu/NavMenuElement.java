/*
 * Holds one navigation menu entry. NavMenuParser fills every field except id from a tab-separated
 * line, and NavMenuElementMetaData maps each field to a nav_menu column, with id as the primary
 * key.
 */
package com.meldaro.uptime.guisupport.navmenu;

public class NavMenuElement {
    /**
     * Primary key from nav_menu; the parser leaves it null.
     */
    private Long id;
    /**
     * Column 0 of a parser line and the display_tab column. NavMenuParserTest treats 1, 2 and 3 as
     * the graphing, service and info tabs.
     */
    private int displayTab;
    /**
     * NavMenuParserTest requires that, for each erdcBaseClass and tab with entries, at least one
     * entry has this flag set.
     */
    private boolean defaultRenderer; 
    /**
     * NavMenuParserTest groups entries by this value.
     */
    private String erdcBaseClass;
    private String uniqueSection;
    private String parentSection;
    private String sectionName;
    private String renderClass;
    private String renderClassSubsection;
    /**
     * Stored in display_for_rep_element. Its setter's parameter is named showWhenEms, but the
     * setter writes this field.
     */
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
    public String getErdcBaseClass() {
        return erdcBaseClass;
    }
    public void setErdcBaseClass(String erdcBaseClass) {
        this.erdcBaseClass = erdcBaseClass;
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
        return this.sectionName;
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
