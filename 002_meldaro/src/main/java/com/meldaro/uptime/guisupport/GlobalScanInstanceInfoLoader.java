/*
 * Lists each monitored service instance on the requested monitored entities, one row per instance,
 * with its host id, hidden flag, current status mnemonic and acknowledged flag. The id list has to
 * be set before the query is built, because getSql puts it into an IN clause. buildResult maps
 * each row to a GlobalScanInstanceInfo in result-set order.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GlobalScanInstanceInfoLoader extends JdbcQuery<List<GlobalScanInstanceInfo>> {

    private List<Long> entities;

    @Override
    protected List<GlobalScanInstanceInfo> buildResult(ResultSet rs) throws SQLException {
        List<GlobalScanInstanceInfo> result = new ArrayList<GlobalScanInstanceInfo>();
        while (rs.next()) {
            GlobalScanInstanceInfo info = new GlobalScanInstanceInfo();
            info.setInstanceId(rs.getLong("erdc_instance_id"));
            info.setHostId(rs.getLong("host_id"));
            info.setHidden(rs.getBoolean("hidden"));
            info.setStateString(rs.getString("status"));
            info.setAcknowledged(rs.getBoolean("acknowledged"));
            result.add(info);
        }
        return result;
    }

    @Override
    public String getSql() {
        // The inner joins drop instances that lack a status retention row, a configuration row or
        // an entity row. Both the instance and its entity must have monitored set to 1.
        return "select i.erdc_instance_id, i.entity_id host_id, " +
                    "c.hidden, s.erdc_status_mnemonic status, s.acknowledged " +
                    "from erdc_instance i " +
                    "inner join erdc_status_retention s on i.erdc_status_retention_id = s.erdc_status_retention_id " +
                    "inner join erdc_configuration c on i.configuration_id = c.id " +
                    "inner join entity e on e.entity_id = i.entity_id " +
                    "where i.monitored = 1 and e.monitored = 1 and " +
                    SqlHelper.getInClauseFor("e.entity_id", entities);
    }

    public void setEntities(List<Long> entities) {
        this.entities = entities;
    }

}
