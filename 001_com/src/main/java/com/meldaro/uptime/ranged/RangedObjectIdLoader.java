/*
 * Looks up the id of a ranged_object row that matches the given object's instance id, domain,
 * object name and object type. It returns null when no row matches.
 */
package com.meldaro.uptime.ranged;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RangedObjectIdLoader extends JdbcExecutor<Long> {

    private RangedObject rangedObject;
    private String query =
            "select id from ranged_object where instance_id=? and domain=? and object_name=? and object_type=?";

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public Long doWork(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, rangedObject.getInstanceId());
        stmt.setString(2, rangedObject.getDomain());
        stmt.setString(3, rangedObject.getObjectName());
        stmt.setString(4, rangedObject.getObjectType());
        ResultSet rs = stmt.executeQuery();
        // Only the first matching row is read. RangedObjectSaver treats a null result as a sign
        // that the object is not stored yet.
        if (rs.next()) {
            return rs.getLong("id");
        }
        return null;
    }

    public void setRangedObject(RangedObject statistics) {
        this.rangedObject = statistics;
    }
}
