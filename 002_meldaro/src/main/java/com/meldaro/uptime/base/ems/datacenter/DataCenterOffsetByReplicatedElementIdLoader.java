/*
 * Reads the offset of the data center whose replication group contains a given replicated element.
 * The query joins data_center_details to replication_group on the data center id, then to entity
 * on the group id, and filters by the element's entity_id. setReplicatedElementId must be called
 * before the query runs.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DataCenterOffsetByReplicatedElementIdLoader extends JdbcQuery<Integer> {
    private Long replicatedElementId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, replicatedElementId);
    }

    @Override
    protected Integer buildResult(ResultSet rs) throws SQLException {
        // Only the first row is read. No row gives null, while a row with a SQL NULL offset gives
        // 0, because that is what JDBC getInt returns for NULL.
        if (rs.next())
            return rs.getInt(1);
        else
            return null;
    }

    @Override
    public String getSql(){
        return " select offset  from data_center_details details " +
                "left join replication_group rg on rg.data_center_id = details.entity_id " +
                "left join entity e on e.replication_group_id = rg.id " +
                "where e.entity_id = ?";
    }

    public void setReplicatedElementId(Long replicatedElementId) {
        this.replicatedElementId = replicatedElementId;
    }
}
