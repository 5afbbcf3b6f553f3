/*
 * Looks up the short_name of the data center whose replication group contains a given entity. It
 * joins data_center_details to replication_group on data_center_id, and replication_group to
 * entity on replication_group_id. The caller sets the entity id before running the query.
 */
package com.meldaro.uptime.base.ems.datacenter.details;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DataCenterShortNameByReplicatedElementIdLoader extends JdbcQuery<String> {

    private Long replicatedElementId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setLong takes a primitive, so a null replicatedElementId is unboxed here and throws
        // NullPointerException.
        stmt.setLong( 1, replicatedElementId );
    }

    @Override
    protected String buildResult(ResultSet rs) throws SQLException {
        // Only the first row is read, and the method returns null when nothing matches. The where
        // clause filters on e.entity_id, so rows where the left joins found no entity are dropped.
        if ( rs.next() ) {
            return rs.getString( 1 );
        } else {
            return null;
        }
    }

    @Override
    public String getSql() {
        return "select short_name " +
                " from data_center_details details " +
                "left join replication_group rg on rg.data_center_id = details.entity_id " +
                "left join entity e on e.replication_group_id = rg.id " +
                "where e.entity_id = ?";
    }

    public void setReplicatedElementId(Long replicatedElementId) {
        this.replicatedElementId = replicatedElementId;
    }
}
