/*
 * Inserts a single action row through an insert-only saver; setAction must come before save.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Session;

/**
 * Saves a single notification action.
 *
 */
public class ActionSaver {

    private Action action = null;

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Builds a new saver per call bound to the caller's session, so one ActionSaver can insert the
     * current action again after setAction.
     */
    public void save(Session session) {
        InsertOnlySaver<Action> saver = new InsertOnlySaver<Action>(new ActionTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(action);
        saver.execute();
    }

}
