/*
 * Renames a monitor base during upgrade. It loads the base by getOriginalName, sets getNewName on
 * that object and saves it through an ErdcBaseSaverDeleter in the same session. When no base has
 * the original name, nothing is changed or saved.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.Session;

abstract public class MonitorRenamer extends Installer {
    @Override
    public void install(Session session) throws Exception {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName(getOriginalName());
        ErdcBase base = loader.load(session);
        if (base != null) {
            updateBase(base);
            ErdcBaseSaverDeleter saver = new ErdcBaseSaverDeleter();
            saver.setSession(session);
            saver.save(base);
        }
    }

    private void updateBase(ErdcBase base) {
        base.setName(getNewName());
    }

    abstract protected String getOriginalName();

    abstract protected String getNewName();
}
