/*
 * Renames a monitor base found by its current name. Subclasses supply the old and new names. When
 * a base with the old name exists, install sets both its name and its class name to the new one
 * and saves it.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.Session;

public abstract class MonitorRenamer extends Installer {

    @Override
    public void install(Session session) throws Exception {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName(getOriginalName());

        ErdcBase base = loader.load(session);

        // When no base has the old name, for example after an earlier run, nothing is saved.
        if (base != null) {
            updateBase(base);
            ErdcBaseSaverDeleter saver = new ErdcBaseSaverDeleter();
            saver.setSession(session);
            saver.save(base);
        }
    }

    private void updateBase(ErdcBase base) {
        base.setName(getNewName());
        base.setClassName(getNewName());
    }

    protected abstract String getOriginalName();

    protected abstract String getNewName();
}
