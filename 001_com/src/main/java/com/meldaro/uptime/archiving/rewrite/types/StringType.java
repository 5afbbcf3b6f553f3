/*
 * Column type string: text is read with getString and bound unchanged with setString, and SQL NULL
 * is bound as VARCHAR; archived text exactly null becomes NULL through the base class.
 */
package com.meldaro.uptime.archiving.rewrite.types;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class StringType extends ArchiveColumnMetaDataType {

    public StringType() {
        super("string");
    }

    @Override
    protected String getRepresentationFromResultSet(String columnName, ResultSet rs) throws SQLException {
        return rs.getString(columnName);
    }

    @Override
    protected void setRepresentationToStatement(PreparedStatement stmt, String value, int index) throws SQLException {
        stmt.setString(index, value);
    }

    @Override
    protected void setNullToStatement(PreparedStatement stmt, int index) throws SQLException {
        stmt.setNull(index, java.sql.Types.VARCHAR);
    }

}
