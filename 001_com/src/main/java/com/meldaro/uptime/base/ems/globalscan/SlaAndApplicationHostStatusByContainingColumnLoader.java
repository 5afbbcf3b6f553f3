/*
 * Counts host-check instances by status mnemonic for entities of type 3 or 4 whose replication
 * group's definingColumn equals definingId. Both setters must be called before execute, because
 * getSql reads definingColumn and doWork binds definingId.
 */
package com.meldaro.uptime.base.ems.globalscan;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

public class SlaAndApplicationHostStatusByContainingColumnLoader extends JdbcExecutor<Map<String, Integer>> {
    private String definingColumn;
    private Long definingId;

    @Override
    public Map<String, Integer> doWork(PreparedStatement stmt) throws Exception {

        // definingId is unboxed to long, so it must be non-null.
        stmt.setLong(1, definingId);
        ResultSet rs = stmt.executeQuery();

        Map<String, Integer> result = new HashMap<String, Integer>();
        while (rs.next()) {
            String status = rs.getString(1);
            Integer count = rs.getInt(2);
            result.put(status, count);
        }

        return result;
    }

    @Override
    public String getSql() {
        // The conditions on ei, e and rg drop every row the left joins leave empty. So a status
        // with no matching host-check instance is absent from the map rather than counted as zero.
        return " select status.erdc_status_mnemonic, count(*) " +
                " from erdc_status_retention status " +
                " left join erdc_instance ei on status.erdc_status_retention_id = ei.erdc_status_retention_id " +
                "left join entity e on ei.entity_id =  e.entity_id " +
                "left join replication_group rg on rg.id= e.replication_group_id " +
                "where ei.is_host_check = 1 and (e.entity_type_id = 3 or e.entity_type_id = 4) and rg." + definingColumn + " = ?" +
                " group by status.erdc_status_mnemonic";
    }

    public void setDefiningColumn(String definingColumn) {
        this.definingColumn = definingColumn;
    }

    public void setDefiningId(Long definingId) {
        this.definingId = definingId;
    }
}
