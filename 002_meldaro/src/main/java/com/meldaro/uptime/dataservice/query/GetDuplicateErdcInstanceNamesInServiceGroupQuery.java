/*
 * Reports whether a service group already has a master instance with a given name. The SQL counts
 * erdc instances linked to the group through servicegroup_masters whose name equals the "name"
 * parameter with " (master)" appended. getResultSet runs that count through the base Query and
 * turns it into one has_duplicates row.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetDuplicateErdcInstanceNamesInServiceGroupQuery extends Query {

    @Override
    public String getSql() {
        return "select count(*) count from erdc_instance ei, servicegroup_masters sm where ei.erdc_instance_id = sm.instance_id and sm.servicegroup_id = ? and ei.name = ?";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        // Stays null, and is returned as null, when the count query yields no row.
        BasicDataServiceResultSet hasDuplicates = null;

        final DataServiceResultSet rs = super.getResultSet();

        if (rs.next()){
            hasDuplicates = new BasicDataServiceResultSet();
            hasDuplicates.makeNewRow();
            // Any count other than "0" means a duplicate exists, e.g. "2" gives true and "0" gives
            // false.
            hasDuplicates.setBooleanDeprecated("has_duplicates", !rs.getString(1).equals("0") );
        }

        return hasDuplicates;
    }

    @Override
    public void bindVariables(final PreparedStatement statement) throws SQLException {
        statement.setLong(1, parameters.getLong( "serviceGroupId"));
        // A name parameter "db1" is matched against the stored name "db1 (master)".
        statement.setString(2, parameters.get("name")+" (master)");
    }

    @Override
    public String getName() {
        return "GET_DUPLICATE_ERDC_INSTANCE_NAMES_IN_SERVICE_GROUP";
    }

}
