/*
 * Inserts one action argument row: the argument is set first, then save builds an insert-only
 * saver bound to the caller's session and runs it.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Session;

/**
 * Saves a new argument defined on an action.
 *
 */
public class ActionArgumentSaver {

    private ActionArgument actionArgument = null;

    /**
     * Requires setActionArgument to have been called first, since the field starts as null; each
     * call builds a new saver, so the same argument can be inserted again.
     */
    public void save(Session session) {
        InsertOnlySaver<ActionArgument> saver = new InsertOnlySaver<ActionArgument>(new ActionArgumentTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(actionArgument);
        saver.execute();
    }

    public void setActionArgument(ActionArgument actionArgument) {
        this.actionArgument = actionArgument;
    }
}
