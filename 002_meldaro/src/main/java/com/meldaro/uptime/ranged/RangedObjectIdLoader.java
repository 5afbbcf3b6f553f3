/*
 * Looks up the id of the stored ranged_object row matching a RangedObject's instance id, domain,
 * object name and object type, so callers can tell whether the object already exists.
 */
package com.meldaro.uptime.ranged;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RangedObjectIdLoader extends JdbcQuery<Long> {
    private RangedObject rangedObject;

    private final String query = "select id from ranged_object"
            + " where instance_id=?"
            + " and domain=?"
            + " and object_name=?"
            + " and object_type=?";

    @Override
    public String getSql() {
        return query;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Parameter positions follow the order of the placeholders in the query.
        stmt.setLong(1, rangedObject.getInstanceId());
        stmt.setString(2, rangedObject.getDomain());
        stmt.setString(3, rangedObject.getObjectName());
        stmt.setString(4, rangedObject.getObjectType());
    }

    @Override
    protected Long buildResult(ResultSet rs) throws SQLException {
        // Returns only the first matching id, or null when no row matches, which the saver reads
        // as a new object.
        if (rs.next()) {
            return rs.getLong("id");
        }
        return null;
    }

    public void setRangedObject(RangedObject statistics) {
        this.rangedObject = statistics;
    }

}
