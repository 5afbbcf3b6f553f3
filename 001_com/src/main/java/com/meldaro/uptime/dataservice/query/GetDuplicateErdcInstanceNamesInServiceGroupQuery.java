/*
 * Reports whether a service group already has a master instance with a given name, as a single
 * Boolean has_duplicates row.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetDuplicateErdcInstanceNamesInServiceGroupQuery extends Query {

    @Override
    public String getSql() {
        return "select count(*) count from erdc_instance ei, servicegroup_masters sm " +
            "where ei.erdc_instance_id = sm.instance_id and sm.servicegroup_id = ? and ei.name = ?";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        // Null is returned when the query gives back no row.
        BasicDataServiceResultSet hasDuplicates = null;
        DataServiceResultSet rs = execute();        
        if (rs.next()) {
            hasDuplicates = new BasicDataServiceResultSet();
            hasDuplicates.makeNewRow();
            // Any count other than the text 0 counts as a duplicate; for example, a count of 2
            // gives true.
            hasDuplicates.setValue("has_duplicates", !rs.getString(1).equals("0"));
        }
        return hasDuplicates;
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        statement.setLong(1, parameters.getLong("serviceGroupId"));
        // The name is matched with " (master)" appended, so the input web is looked up as web
        // (master).
        statement.setString(2, parameters.get("name") + " (master)");
    }

    @Override
    public String getName() {
        return "GET_DUPLICATE_ERDC_INSTANCE_NAMES_IN_SERVICE_GROUP";
    }
}
