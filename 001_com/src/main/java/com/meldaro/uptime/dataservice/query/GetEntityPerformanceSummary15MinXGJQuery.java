/*
 * Reads the current rows of entity_performance_summary and copies every column into the result as
 * text. For network_in and network_out, it appends a space and the unit looked up for that
 * entity's netstats in_bytes or out_bytes parameter.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class GetEntityPerformanceSummary15MinXGJQuery extends Query {
    public String getSql() {
        return
            "SELECT * " +
            "FROM entity_performance_summary " +
            "WHERE (entity_performance_summary.is_current = 1) ";
    }

    protected void populateColumnsIntoRow(BasicDataServiceResultSet result, ResultSet rs, ResultSetMetaData metaData, int columnCount) throws SQLException {
        // entity_id is parsed from its string form so that each row's unit lookup uses that row's
        // entity; a null or non-numeric id makes parseLong throw NumberFormatException.
        Long entityId = Long.parseLong(rs.getString("entity_id"));
        for (int i = 1; i <= columnCount; i++) {
            String columnName = metaData.getColumnName(i);
            int type = metaData.getColumnType(i);
            String value = getFormattedValue(rs, entityId, columnName, type);
            result.setValue(columnName, value);
        }
    }

    private String getFormattedValue(ResultSet rs, Long entityId, String column, int type) throws SQLException {
        String value = getAsString(rs, column, type);
        // Column names are lower-cased before the comparison, so NETWORK_IN and network_in are
        // treated alike.
        if ("network_in".equals(column.toLowerCase())) {
            return valueWithNetworkUnits(value, entityId, "in_bytes");
        } else if ("network_out".equals(column.toLowerCase())){
            return valueWithNetworkUnits(value, entityId, "out_bytes");
        }
        return value;
    }

    private String valueWithNetworkUnits(String value, Long entityId, String parameterName) {
        // A new lookup is made for each network cell, so a row that has both columns makes two
        // lookups.
        ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
        String units = lookup.lookupUnit(entityId, "netstats", parameterName);
        // Example: the value "120" with unit U becomes "120 U".
        return value + " " + units;
    }

    public String getName() {
        return "GET_ENTITY_PERFORMANCE_SUMMARY_15_MIN_XGENERIC_JOIN";
    }
}
