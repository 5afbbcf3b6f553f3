/*
 * Runs six upgrade installers one after another, in array order, on a single session. An exception
 * from any of them propagates out of install, and the later ones are skipped.
 */
package com.meldaro.setup.upgrade.version53.oldinstalls;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

public class MissedVersion4ServicePack3Updates extends Installer {
    @Override
    public void install(Session session) throws Exception {
        Installer[] updates = {
                new Esx3SubtypeInputAdder(),
                new EsxAndLparErdcAdder(),
                new LparSubTypesRenamer(),
                new LparVioSubTypeAdder(),
                new LparHmcSubTypeAdder(),
                new Esx3PerformanceCheckRenamer(),
        };
        // Each step sees the database changes made by the steps before it in the array.
        for (Installer update : updates) {
            update.install(session);
        }
    }
}
