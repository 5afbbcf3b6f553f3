/*
 * Converts one column type between a JDBC row and archive text, and from that text back into a
 * statement parameter. Subclasses supply the typed read, the typed write and the typed null. This
 * base class adds the shared NULL handling and carries SQL NULL in the text as the string "null".
 */
package com.meldaro.uptime.archiving.rewrite.types;

import com.meldaro.uptime.base.util.StackLogger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class ArchiveColumnMetaDataType {

    private String name;

    public ArchiveColumnMetaDataType(String name) {
        this.name = name;
    }

    
    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }
    
	public String getRepresentation(String columnName, ResultSet rs) {
		try {
			String representation = getRepresentationFromResultSet(columnName, rs);
			// wasNull reports on the last column read, so it must come after the subclass read.
			if(!rs.wasNull()) {
				return representation;
			} else {
				return "null";
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected abstract String getRepresentationFromResultSet(String columnName, ResultSet rs) throws Exception;
	
	public void setRepresentation(PreparedStatement stmt, String colRep, int paramNumber) {
	    try {
    	    if("null".equals(colRep)) {
    	        setNullToStatement(stmt, paramNumber);
    	    } else {
    	        setRepresentationToStatement(stmt, colRep, paramNumber);
            }
    	} catch (SQLException e) {
    	    // A failed set is only logged at debug, so the parameter stays unbound.
    	    StackLogger.debug(this, e, "Error setting representation.");
        }
	}
	
	protected abstract void setNullToStatement(PreparedStatement stmt, int paramNumber) throws SQLException ;

	protected abstract void setRepresentationToStatement(PreparedStatement stmt, String colRep, int paramNumber) throws SQLException ;
}
