package com.meldaro.uptime.base.erdcloader;

/**
 * A row of erdc_gui_type: the kind of input control a monitor or subtype parameter is shown with,
 * by name (for example "string" or "password"), and the class of the web front end that draws it.
 */
public class GuiTypeKey {
    private Long id;
    private String name;
    private String phpClass;

    public GuiTypeKey() {
    }

    /**
     * Takes the id explicitly, because ids in this table are fixed rather than generated.
     */
    public GuiTypeKey(Long id, String name, String phpClass) {
        this.id = id;
        this.name = name;
        this.phpClass = phpClass;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The class of the web front end that draws this control.
     */
    public String getPhpClass() {
        return phpClass;
    }

    public void setPhpClass(String phpClass) {
        this.phpClass = phpClass;
    }
}
