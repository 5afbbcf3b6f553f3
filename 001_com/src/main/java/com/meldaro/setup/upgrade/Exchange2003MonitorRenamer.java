/*
 * Finds the monitor base registered under the old Exchange class-to-run value, points it at the
 * Exchange 2003 class, renames it, and saves it through an ErdcBaseSaverDeleter bound to the same
 * session. When no base carries the old value, nothing is changed.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.database.Session;

public class Exchange2003MonitorRenamer extends Installer {

    @Override
    public void install(Session session) throws Exception {
        ErdcBase base = getExchange2003Base(session);

        // Nothing to rename when the loader found no base under the old class-to-run value.
        if (base == null) {
            return;
        }

        updateBase(base);

        save(session, base);
    }

    private void updateBase(ErdcBase base) {
        // Changing classToRun is what stops this base from matching the lookup in
        // getExchange2003Base once it has been saved.
        base.setClassToRun("com.meldaro.uptime.erdc.MonitorExchange2003");
        base.setClassName("Exchange 2003");
        base.setName("Exchange 2003");
    }

    private void save(Session session, ErdcBase base) {
        ErdcBaseSaverDeleter saver = new ErdcBaseSaverDeleter();
        saver.setSession(session);

        saver.save(base);
    }

    private ErdcBase getExchange2003Base(Session session) {
        ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
        loader.setClassToRun("com.meldaro.uptime.erdc.MonitorExchange");

        return loader.load(session);
    }

}
