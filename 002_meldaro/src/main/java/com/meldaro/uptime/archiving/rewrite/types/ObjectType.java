/*
 * Archives binary columns that hold a Java-serialized object. Reading deserializes the stream and
 * keeps only its toString text. Writing parses that text with RecurrenceType.valueOf and
 * serializes the result into bytes, so the write path expects the text to name a RecurrenceType.
 */
package com.meldaro.uptime.archiving.rewrite.types;

import com.meldaro.uptime.base.timeperiod.RecurrenceType;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class ObjectType extends ArchiveColumnMetaDataType {

    public ObjectType() {
        super("object");
    }

    @Override
    protected String getRepresentationFromResultSet(String columnName, ResultSet rs) throws Exception {
        InputStream stream = rs.getBinaryStream(columnName);
        // No stream means SQL NULL, and the base class turns that into "null".
        if (stream == null) {
            return null;
        }
        ObjectInputStream objectStream = new ObjectInputStream(stream);
        Object object = objectStream.readObject();
        // Only the string form survives, so the write side must rebuild the object from that name.
        return object.toString();
    }

    @Override
    protected void setRepresentationToStatement(PreparedStatement stmt, String colRep, int paramNumber) throws SQLException {
        RecurrenceType object = RecurrenceType.valueOf(colRep);
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream outputStream = new ObjectOutputStream(byteArrayOutputStream);
            outputStream.writeObject(object);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            stmt.setBytes(paramNumber, byteArray);
        } catch (IOException e) {
            // On a serialization failure the parameter is left unbound and only a debug log
            // remains.
            StackLogger.debug(this, e, "Error setting representation to statement.");
        }
    }

    @Override
    protected void setNullToStatement(PreparedStatement stmt, int paramNumber) throws SQLException {
        stmt.setNull(paramNumber, Types.LONGVARBINARY);
    }
}
