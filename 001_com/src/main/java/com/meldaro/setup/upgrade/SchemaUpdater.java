/*
 * Brings the database schema up to date by creating an UptimeSchema and calling update on it. The
 * session argument is not read.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.schema.JdbcSchema;
import com.meldaro.uptime.database.schema.UptimeSchema;

public class SchemaUpdater extends Installer {

    @Override
    public void install(Session session) throws Exception {
        JdbcSchema schema = new UptimeSchema();
        schema.update();
    }

    public static void main(String[] args) {
        // Allows a standalone run through the no-argument install that this class inherits from
        // Installer.
        new SchemaUpdater().install();
    }
}
