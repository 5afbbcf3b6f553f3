/*
 * A runnable that is handed a database session before it runs.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.database.Session;

public interface BackgroundTask extends Runnable {
    public void setSession(Session session);
}
