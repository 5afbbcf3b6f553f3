package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Loads the single ERDC base whose class_to_run equals the configured value.
 */
public class ErdcBaseByClassToRunLoader {
    private String classToRun;

    public ErdcBase load(Session session) {
        // An anonymous InstanceLoader supplies the WHERE clause. Its single placeholder is bound
        // from the classToRun field when the query executes.
        InstanceLoader<ErdcBase> loader = new InstanceLoader<ErdcBase>(new ErdcBaseTable()) {

            @Override
            protected String getWhereClause() {
                return "where class_to_run = ?";
            }

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, classToRun);
            }

        };
        loader.setConnectorFromSession(session);

        return loader.execute();
    }

    /**
     * This must be set before load. The value is read when bindVariables runs, not when the loader
     * is created.
     */
    public void setClassToRun(String name) {
        this.classToRun = name;
    }

    /**
     * Loads without an explicit session.
     */
    public ErdcBase load() {
        return load(null);
    }
}
