/*
 * Runs one SQL update that binds the REGULAR type's name as its only parameter. It writes that
 * name into every servicegroup row whose type is null and leaves rows that already have a type
 * untouched.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.servicegroup.ServiceGroupType;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;

/**
 * This installer, Updates the type column in the servicegroup table,
 * to be the regular type for servicegroup with type 'null'
 *
 */
public class ServiceGroupTypeColumnUpdater extends Installer {
    @Override
    public void install(Session session) throws Exception {

        updateExistingServiceGroupsAsRegular(session);

    }

    private void updateExistingServiceGroupsAsRegular(Session session) {
        JdbcExecutor<Boolean> exector = new JdbcExecutor<Boolean>() {
            @Override
            public Boolean doWork(PreparedStatement stmt) throws Exception {
                stmt.setString(1,ServiceGroupType.REGULAR.getName());
                // For an update statement, JDBC execute returns false, so this result carries no
                // row count; the caller ignores the executor's value in any case.
                return stmt.execute();
            }
            @Override
            public String getSql() {
                return "update servicegroup set type = ? where type is null";
            }
        };
        exector.execute(session);
    }
}
