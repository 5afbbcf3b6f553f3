/*
 * Query that binds the view id into a select on entity_view and returns the name column of the
 * first matching row.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Loads the name of an Entity View by id
 * 
 *
 */
public class EntityViewNameByIdLoader extends JdbcQuery<String> {
    private Long viewId;
    @Override
    protected String buildResult(ResultSet rs) throws SQLException {
        if (rs.next()) {
            return rs.getString("name");
        }
        // No matching row yields an empty string rather than null.
        return "";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setId must be called first; a null id fails when unboxed for setLong.
        stmt.setLong(1, viewId);
    }

    @Override
    public String getSql() {
        return "select * from entity_view where id=?";
    }
    public void setId(Long viewId){
        this.viewId=viewId;
    }
    
}
