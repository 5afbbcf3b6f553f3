/*
 * Stores java.util.Properties in a text column: Properties.store turns it into a string for
 * writing, and Properties.load parses it back when reading. A null value becomes a CLOB-typed SQL
 * NULL, and a null column reads back as null.
 */
package com.meldaro.uptime.database.metadata.column;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

public class PropertiesType extends TextColumnType {

    @Override
    public Object getValueFromResultSet(ResultSet rs, String columnName) throws SQLException {
        String result = rs.getString(columnName);
        if (result != null) {
            return expand(result);
        } else {
            return result;
        }
    }

    @Override
    public void setValueToStatement(PreparedStatement stmt, int index, Object value) throws SQLException {
        if (value == null) {
            stmt.setNull(index, Types.CLOB);
        } else {
            stmt.setString(index, flatten((Properties) value));
        }
    }

    private String flatten(Properties properties) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // Besides the "#properties" comment line, store writes a timestamp comment, which load
            // ignores; key order is not kept across the round trip.
            properties.store(output, "properties");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return output.toString();
    }

    private Properties expand(String value) {
        ByteArrayInputStream input = new ByteArrayInputStream(value.getBytes());
        Properties props = new Properties();
        try {
            props.load(input);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return props;
    }

}
