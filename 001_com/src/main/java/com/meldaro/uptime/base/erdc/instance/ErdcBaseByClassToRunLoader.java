/*
 * Looks up one ERDC base by its class_to_run value. An anonymous InstanceLoader supplies the where
 * clause and binds classToRun.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ErdcBaseByClassToRunLoader {

    private String classToRun;

    public ErdcBase load(Session session) {
        InstanceLoader<ErdcBase> loader = new InstanceLoader<ErdcBase>(new ErdcBaseMetaData()) {
            @Override
            protected String getWhereClause() {
                return "where class_to_run = ?";
            }

            @Override
            protected void setParameters(PreparedStatement stmt) throws SQLException {
                // Reads the field when the statement runs, so setClassToRun must be called before
                // load.
                stmt.setString(1, classToRun);
            }
        };
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    public void setClassToRun(String name) {
        this.classToRun = name;
    }

    /**
     * Delegates with a null session.
     */
    public ErdcBase load() {
        return load(null);
    }
}
