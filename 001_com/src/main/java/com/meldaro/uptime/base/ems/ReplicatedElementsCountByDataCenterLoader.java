/*
 * Counts the local entities whose replication group belongs to the given data center, which must
 * be set before execute.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ReplicatedElementsCountByDataCenterLoader extends JdbcExecutor<Integer> {

    private Long dataCenterId;

    @Override
    public Integer doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, dataCenterId);
        ResultSet rs = stmt.executeQuery();
        if ( rs.next() ) {
            return rs.getInt(1);
        }

        // A count(*) with no grouping always returns one row, so this zero only covers an empty
        // result.
        return 0;
    }

    @Override
    public String getSql() {
        // The where clause on rg drops unmatched rows, so this left join acts like an inner join.
        return "select count(*) from entity e "
                + " left join replication_group rg on "+
                " e.replication_group_id = rg.id "+
                " where rg.data_center_id = ?";
    }

    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }
}
