/*
 * Holds one profile's value for one action argument. It keeps only the argument's id and loads the
 * ActionArgument row through InstanceLoader whenever the argument or its name is asked for.
 * getArgument and the no-argument getName pass a null session, while getName(Session) uses the
 * caller's.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class ActionArgumentValue {
    private Long id;

    private Long actionArgumentId;

    private Long profileId;

    private String value;

    public Long getActionArgumentId() {
        return actionArgumentId;
    }

    public void setActionArgumentId(Long actionArgumentId) {
        this.actionArgumentId = actionArgumentId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ActionArgument getArgument() {
        return loadArgument(null);
    }

    /**
     * Runs a fresh single-row lookup by actionArgumentId on every call; nothing is cached, so
     * repeated getName calls each query again.
     */
    private ActionArgument loadArgument(Session session) {
        InstanceLoader<ActionArgument> loader = new InstanceLoader<ActionArgument>(new ActionArgumentTable());
        loader.setConnectorFromSession(session);
        loader.setId(actionArgumentId);
        return loader.execute();
    }

    /**
     * Keeps only the id of the given argument, so the argument must already carry its id; a null
     * argument throws NullPointerException.
     */
    public void setArgument(ActionArgument argument) {
        actionArgumentId = argument.getId();
    }

    public String getName() {
        return loadArgument(null).getName();
    }

    public String getName(Session session) {
        return loadArgument(session).getName();
    }

}
