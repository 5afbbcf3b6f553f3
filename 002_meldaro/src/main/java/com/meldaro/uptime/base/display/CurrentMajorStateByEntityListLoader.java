/*
 * Loads the current status of each monitored service instance on a monitored entity, filtered on
 * the base's performance_type, and keeps only the rows whose entity is in a set supplied by the
 * caller. The SQL returns every such row and the entity filter runs in Java in buildResult, so
 * setEntityIds must be called before the query executes.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Returns the list of current states of the given entities, without the entity IDs they belong to.
 * This means the caller won't know what entity IDs correspond to which status.
 *
 */
public class CurrentMajorStateByEntityListLoader extends JdbcQuery<List<String>> {

    private Collection<Long> entityIds;
    
    @Override
    protected List<String> buildResult(ResultSet resultSet) throws SQLException {
        List<String> list = new ArrayList<String>();
        while(resultSet.next()){           
            long entityId = resultSet.getLong("entity_id");
            String status = resultSet.getString("erdc_status_mnemonic");
            
            // The long is boxed to Long for contains; one status is added per matching instance
            // row, so an entity with several instances contributes several states.
            if(entityIds.contains(entityId)){
                list.add(status);
            }
        }
        return list;
    }

    @Override
    public String getSql() {
        return "SELECT ret.erdc_status_mnemonic, e.entity_id " +
        		"FROM entity e, erdc_instance instance, " +
        		"erdc_configuration conf, erdc_status_retention ret, erdc_base base " +
                "WHERE e.entity_id = instance.entity_id " +
                "AND e.monitored <> 0 " +
                "AND instance.monitored <> 0 " +
                "AND instance.configuration_id = conf.id " +
                "AND conf.erdc_base_id = base.erdc_base_id " +
                "AND instance.erdc_status_retention_id = ret.erdc_status_retention_id "+
                "AND base.performance_type = 0";
    }

    public void setEntityIds(Collection<Long> ids) {
        this.entityIds = ids;
    }

}
