/*
 * Loads action rows by name, using the column layout from ActionTable.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.ByNameLoader;

public class ActionByNameLoader extends ByNameLoader<Action> {

    public ActionByNameLoader() {
        super(new ActionTable());
    }
}
