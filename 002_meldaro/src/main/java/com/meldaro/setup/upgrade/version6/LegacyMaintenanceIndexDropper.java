/*
 * Removes two indexes and then a foreign key from the maintenance table. install runs the index
 * drops before the foreign-key drop, and each step uses its own dropper helper on the same
 * session.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.ForeignKeyDropper;
import com.meldaro.setup.upgrade.IndexDropper;
import com.meldaro.uptime.database.Session;

/**
 * Drops maintenance table indexes...
 */
public class LegacyMaintenanceIndexDropper extends Installer {
    private static final String maintenanceTable = "maintenance";
    /**
     * This name is used twice: once as an index name in dropIndexes, and once as the name passed
     * to the foreign-key dropper.
     */
    private static final String indexFkName = "FK12EEF3136318562C";


    @Override
    public void install(Session session) throws Exception {
        dropIndexes(session);
        ForeignKeyDropper fkDropper = new ForeignKeyDropper(session, getDialect());
        fkDropper.drop(maintenanceTable, indexFkName);
    }

    private void dropIndexes(Session session) {
        IndexDropper dropper = new IndexDropper(session);
        dropper.dropIndex(maintenanceTable, "time_period_id");
        dropper.dropIndex(maintenanceTable, indexFkName);
    }
}
