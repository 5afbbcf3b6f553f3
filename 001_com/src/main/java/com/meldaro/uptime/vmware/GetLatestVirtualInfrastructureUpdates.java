/*
 * Returns the virtual inventory update log entries newer than the requested id, one result row per
 * entry with id, entity_id, operation and new_val columns. When the request's id cannot be parsed,
 * the filter is dropped and every entry is returned.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class GetLatestVirtualInfrastructureUpdates extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        final Long latestUpdateId = getLatestUpdateId();
        InstanceListLoader<UpdateLogEntry> loader = new InstanceListLoader<UpdateLogEntry>(new InventoryUpdateMetaData()){

            @Override
            public String getSql() {
                return super.getSql() ;
            }

            @Override
            protected String getWhereClause() {
                // The where clause and setParameters must agree: the placeholder exists only when
                // an id is present, so parameter 1 is bound only then.
                if(latestUpdateId == null) {
                    return "";
                }
                // With a requested id of 40, only entries whose id is greater than 40 come back.
                return "where id > ?";
            }

            @Override
            protected void setParameters(PreparedStatement stmt) throws SQLException {
                if(latestUpdateId != null) {
                    stmt.setLong(1, latestUpdateId);
                }
            }


        };
        List<UpdateLogEntry> updates = loader.execute();
        for(UpdateLogEntry update : updates){
            resultSet.makeNewRow();
            resultSet.setValue("id", update.getId());
            resultSet.setValue("entity_id", update.getEntityId());
            resultSet.setValue("operation", update.getOperation());
            resultSet.setValue("new_val", update.getValue());
        }
        return resultSet;
    }

    private Long getLatestUpdateId() {
        Long latestUpdateId = null;
        try {
            // getId can throw NumberFormatException; catching it leaves latestUpdateId null, which
            // selects the unfiltered query.
            latestUpdateId = getId();
        } catch (NumberFormatException ignored) {
            // no valid id given: return all updates
        }
        return latestUpdateId;
    }

    @Override
    public String getName() {
        return "GET_LATEST_VI_UPDATES";
    }


}
