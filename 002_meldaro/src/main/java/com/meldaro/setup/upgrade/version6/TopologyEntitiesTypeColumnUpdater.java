/*
 * Fills in a missing type on topology entity rows with one parameterized SQL update. The update
 * writes the string form of the Regular membership type wherever the type column is null.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipType;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;

/**
 * Sets the type of existing topology entities that have no type to regular.
 */
public class TopologyEntitiesTypeColumnUpdater extends Installer {
    @Override
    public void install(Session session) throws Exception {
        updateExistingTopologyEntityMembershipEntitiesAsRegular(session);
    }

    private void updateExistingTopologyEntityMembershipEntitiesAsRegular(Session session) {
        // The anonymous executor pairs the SQL text with the step that binds its parameter, and
        // execute(session) runs them together. Rows that already have a type are untouched, so
        // running it again changes nothing.
        JdbcExecutor<Boolean> exector = new JdbcExecutor<Boolean>() {
            @Override
            public Boolean doWork(PreparedStatement stmt) throws Exception {
                stmt.setString(1, TopologyEntityMembershipType.Regular.toString());
                return stmt.execute();
            }

            @Override
            public String getSql() {
                return "update topology_entities set type = ? where type is null";
            }            
        };
        exector.execute(session);
    }
}
