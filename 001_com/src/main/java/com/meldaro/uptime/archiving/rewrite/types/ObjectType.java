/*
 * Column type object: reads a Java-serialized object from a binary column and archives its
 * toString text. On write it turns that text back into a RecurrenceType constant via valueOf and
 * stores the serialized bytes. A round trip therefore needs the stored object's toString to be a
 * name valueOf accepts.
 */
package com.meldaro.uptime.archiving.rewrite.types;

import com.meldaro.uptime.base.timeperiod.RecurrenceType;
import com.meldaro.uptime.base.util.Debug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ObjectType extends ArchiveColumnMetaDataType {

    public ObjectType() {
        super("object");
    }

    @Override
    protected String getRepresentationFromResultSet(String columnName, ResultSet rs) throws Exception {
        InputStream stream = rs.getBinaryStream(columnName);
        ObjectInputStream objectStream = new ObjectInputStream(stream);
        Object object = objectStream.readObject();
        return object.toString();
    }

    @Override
    protected void setRepresentationToStatement(PreparedStatement stmt, String value, int index) throws SQLException {
        // stored objects are assumed to be RecurrenceTypes
        RecurrenceType object = RecurrenceType.valueOf(value);
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream outputStream = new ObjectOutputStream(byteArrayOutputStream);
            outputStream.writeObject(object);
            byte[] buffer = byteArrayOutputStream.toByteArray();
            stmt.setBytes(index, buffer);
        } catch (IOException e) {
            // On a serialization failure the error is only printed and the parameter stays
            // unbound.
            Debug.printStackTrace(e);
        }
    }

    @Override
    protected void setNullToStatement(PreparedStatement stmt, int index) throws SQLException {
        // have to make a reasonable assumption here about the object type since it's null
        stmt.setNull(index, java.sql.Types.LONGVARBINARY);
    }

}
