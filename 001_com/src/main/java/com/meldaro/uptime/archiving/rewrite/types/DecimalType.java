/*
 * Column type decimal: reads values as double and writes Double.toString text, so 2.5 stays 2.5
 * and 3 becomes 3.0, parsed back with Double.parseDouble.
 */
package com.meldaro.uptime.archiving.rewrite.types;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DecimalType extends ArchiveColumnMetaDataType {

    public DecimalType() {
        super("decimal");
    }

    @Override
    protected String getRepresentationFromResultSet(String columnName, ResultSet rs) throws Exception {
        double value = rs.getDouble(columnName);
        return Double.toString(value);
    }

    @Override
    protected void setRepresentationToStatement(PreparedStatement stmt, String value, int index) throws SQLException {
        // Text that is not a number throws NumberFormatException, which setRepresentation does not
        // catch.
        stmt.setDouble(index, Double.parseDouble(value));
    }

    @Override
    protected void setNullToStatement(PreparedStatement stmt, int index) throws SQLException {
        stmt.setNull(index, java.sql.Types.FLOAT);
    }

}
