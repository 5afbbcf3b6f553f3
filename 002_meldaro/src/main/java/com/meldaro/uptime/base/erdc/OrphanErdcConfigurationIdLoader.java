/*
 * Gives JdbcQuery a parameterless SQL text and a mapping from its rows to configuration ids.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Loads the ids of every monitor configuration that no monitor instance uses any more.
 */
public class OrphanErdcConfigurationIdLoader extends JdbcQuery<Collection<Long>> {

    @Override
    public String getSql() {
        // NOT EXISTS keeps a configuration only when no erdc_instance row has its id in
        // configuration_id.
        return "select c.id from erdc_configuration c where not exists "
                + "(select 1 from erdc_instance i where i.configuration_id = c.id)";
    }

    @Override
    protected Collection<Long> buildResult(ResultSet rs) throws SQLException {
        // An empty list, not null, when every configuration is in use.
        Collection<Long> result = new ArrayList<Long>();
        while (rs.next()) {
            result.add(rs.getLong(1));
        }
        return result;
    }
}
