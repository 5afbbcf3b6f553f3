/*
 * Pairs a column name with a type object. The type object both reads this column's representation
 * from a ResultSet by that name and binds a string value into a PreparedStatement, so
 * setTypeObject must come before getTypeName, getRepresentation or setRepresentation.
 */
package com.meldaro.uptime.archiving.rewrite;

import com.meldaro.uptime.archiving.rewrite.types.ArchiveColumnMetaDataType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ArchiveColumnMetaData {
    private String name;
    private ArchiveColumnMetaDataType typeObject;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getTypeName() {
        return typeObject.getName();
    }

    public void setTypeObject(final ArchiveColumnMetaDataType typeObject) {
        this.typeObject = typeObject;
    }

    public String getRepresentation(final ResultSet rs) {
        return typeObject.getRepresentation(name, rs);
    }

    public void setRepresentation(final PreparedStatement stmt, final String val, final int pos) {
        typeObject.setRepresentation(stmt, val, pos);
    }
}
