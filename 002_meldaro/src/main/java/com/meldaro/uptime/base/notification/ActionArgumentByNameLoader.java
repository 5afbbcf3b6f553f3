/*
 * Loads action argument rows by name, using the column layout from ActionArgumentTable.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.ByNameLoader;

public class ActionArgumentByNameLoader extends ByNameLoader<ActionArgument> {
    
    public ActionArgumentByNameLoader() {
        super(new ActionArgumentTable());
    }
}
