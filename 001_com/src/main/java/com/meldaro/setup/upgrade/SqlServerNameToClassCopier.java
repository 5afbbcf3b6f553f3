/*
 * Writes each of two base names into the class column of the erdc_base row found by that name.
 * install keeps the session in a field that the helpers read. Each name is handled separately, so
 * a base that is not found is skipped and the other name is still processed.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SqlServerNameToClassCopier extends Installer {
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        copyNameToClass("SQL Server (Basic Checks)");
        copyNameToClass("SQL Server (Advanced Metrics)");
    }

    private void copyNameToClass(String sqlBaseName) throws SQLException {
        ErdcBase sqlBase = getErdcBase(sqlBaseName);
        // No base with this name was found, so there is no row to update.
        if (sqlBase == null) {
            return;
        }
        updateClass(sqlBase, sqlBaseName);
    }

    private void updateClass(ErdcBase sqlBase, String sqlBaseName) throws SQLException {
        // The built ErdcBase no longer maps the 5.x "class" column, so it is written directly.
        PreparedStatement update = session.connection().prepareStatement("update erdc_base set class = ? where erdc_base_id = ?");
        // The finally block closes the statement even if binding or the update throws. The
        // exception then still propagates out of install.
        try {
            update.setString(1, sqlBaseName);
            update.setLong(2, sqlBase.getErdcBaseId());
            update.executeUpdate();
        } finally {
            update.close();
        }
    }

    private ErdcBase getErdcBase(String sqlBaseName) {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName(sqlBaseName);
        return loader.load(session);
    }
}
