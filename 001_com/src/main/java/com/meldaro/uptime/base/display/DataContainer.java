/*
 * Holds display settings shared by chart data containers: stacked-area and synchronous mode, Gantt
 * mode, an entity name with a flag for showing it, and the client locale. Stacked area can only be
 * switched on, through one of two setters that also fix the synchronous flag.
 */
package com.meldaro.uptime.base.display;

import java.util.Locale;

public abstract class DataContainer {

    private boolean stackedArea;
    private boolean gantt;
    private String entityName;
    private Locale clientLocale;
    private boolean displayEntityName;
    private boolean synchronous;

    /**
     * Entity name display starts on; synchronous and the locale keep their field defaults, false
     * and null.
     */
    public DataContainer() {
        super();
        stackedArea = false;
        gantt = false;
        entityName = null;
        displayEntityName = true;
    }

    public boolean isStackedArea() {
        return stackedArea;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    public void setAsynchronousStackedArea() {
        stackedArea = true;
        synchronous = false;
    }

    public void setSynchronousStackedArea() {
        stackedArea = true;
        synchronous = true;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(final String entityName) {
        this.entityName = entityName;
    }

    public void setClientLocale(final Locale clientLocale) {
        this.clientLocale = clientLocale;
    }

    public Locale getClientLocale() {
        return clientLocale;
    }

    public boolean isGantt() {
        return gantt;
    }

    public void setGantt(final boolean gantt) {
        this.gantt = gantt;
    }

    public boolean isDisplayEntityName() {
        return displayEntityName;
    }

    public void setDisplayEntityName(final boolean displayEntityName) {
        this.displayEntityName = displayEntityName;
    }

}
