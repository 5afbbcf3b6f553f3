/*
 * Stores a Properties object as text. Binding flattens it into a string with Properties.store, and
 * reading parses the string back with Properties.load. A null binds as a CLOB-typed SQL NULL and
 * reads back as null. The column type is inherited from TextColumnType.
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
        }
        return result;
    }

    @Override
    public void setValueToStatement(PreparedStatement stmt, int index, Object value) throws SQLException {
        if (value != null) {
            stmt.setString(index, flatten((Properties) value));
        } else {
            stmt.setNull(index, Types.CLOB);
        }
    }

    private String flatten(Properties properties) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // store writes the header comment and a timestamp comment line before the entries.
            // load skips comment lines, so only the key/value pairs come back.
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
            return props;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
