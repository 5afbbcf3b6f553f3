/*
 * Runs ExtraneousPerformanceParameterDeleter and then PerformanceParameterScreenOrderUpdater on
 * the same session. The renumbering runs last, so it closes whatever gaps remain in the screen
 * orders after the deletion step.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

public class PlatformPerformanceUnusedParameterDeleter extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        deleteParameters();
        updateScreenOrder();
    }

    private void deleteParameters() throws Exception {
        ExtraneousPerformanceParameterDeleter deleter = new ExtraneousPerformanceParameterDeleter();
        deleter.install(session);
    }

    private void updateScreenOrder() throws Exception {
        PerformanceParameterScreenOrderUpdater screenOrderUpdater = new PerformanceParameterScreenOrderUpdater();
        screenOrderUpdater.install(session);
    }
}
