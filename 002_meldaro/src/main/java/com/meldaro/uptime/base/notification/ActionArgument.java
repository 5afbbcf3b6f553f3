package com.meldaro.uptime.base.notification;

/**
 * A named argument that an action takes, such as "Log File:" for the log file action.
 * @see ActionArgumentTable
 */
public class ActionArgument {
    private Long id;
    private String name;
    /**
     * Id of the action this argument belongs to.
     */
    private Long actionId;

    public ActionArgument() {
    }

    /**
     * Leaves id null until one is assigned.
     */
    public ActionArgument(String name, Long actionId) {
        this.name = name;
        this.actionId = actionId;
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

    public Long getActionId() {
        return actionId;
    }

    public void setActionId(Long actionId) {
        this.actionId = actionId;
    }
}
