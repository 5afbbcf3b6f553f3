/*
 * Counts the entities whose replication group belongs to one data center; OraclePuller skips a
 * data center when this count is zero.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReplicatedElementsCountByDataCenterLoader extends JdbcQuery<Integer> {

    private Long dataCenterId;
    
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setDataCenterId must be called first, because setLong unboxes the Long and fails on
        // null.
        stmt.setLong(1, dataCenterId);
    }

    @Override
    protected Integer buildResult(ResultSet rs) throws SQLException {
        if (rs.next()) {
            return rs.getInt(1);
        }
        return 0;
    }

    @Override
    public String getSql() {
        return "select count(*) from entity e " +
               " left join replication_group rg on " +
               " e.replication_group_id = rg.id " +
               " where rg.data_center_id = ?";
    }
    
    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }
}
