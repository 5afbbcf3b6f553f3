/*
 * Base for counting monitored instances by status mnemonic within replication groups chosen by a
 * column and id that subclasses supply. doWork binds getDefiningId, runs getSql and builds a
 * mnemonic-to-count map. It then adds the host-check counts from
 * SlaAndApplicationHostStatusByContainingColumnLoader using the same column and id. The column
 * name goes into the SQL text; the id is a bound parameter.
 */
package com.meldaro.uptime.base.ems.globalscan;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractStatusMapByDefiningIdLoader extends JdbcExecutor<Map<String, Integer>> {

    @Override
    public Map<String, Integer> doWork(PreparedStatement stmt) throws Exception {

        // The id is unboxed to long here, so a subclass must have it set before execute.
        stmt.setLong(1, getDefiningId());
        ResultSet rs = stmt.executeQuery();

        Map<String, Integer> statusMap = new HashMap<String, Integer>();

        while (rs.next()) {
            String status = rs.getString(1);
            // Group by makes each mnemonic appear once, so put never overwrites within this loop.
            Integer count = rs.getInt(2);
            statusMap.put(status, count);
        }

        addInStatusesForSlasAndApplications(statusMap);

        return statusMap;
    }

    /**
     * Adds counts per status. If this map holds "ok"=5 and the second query gives "ok"=2, the
     * result is 7. Statuses found only by the second query are added with their own count.
     */
    private void addInStatusesForSlasAndApplications(Map<String, Integer> statusMap) {
        SlaAndApplicationHostStatusByContainingColumnLoader loader = new SlaAndApplicationHostStatusByContainingColumnLoader();
        loader.setDefiningColumn(getDefiningColumn());
        loader.setDefiningId(getDefiningId());

        Map<String, Integer> appSlaStatusMap = (Map<String, Integer>)loader.execute();
        Set<Map.Entry<String, Integer>> entries = appSlaStatusMap.entrySet();

        for (Map.Entry<String, Integer> entry : entries) {
            String appSlaStatus = entry.getKey();

            Integer storedCount = statusMap.get(appSlaStatus);
            if (storedCount == null)
                storedCount = 0;

            storedCount += entry.getValue();
            statusMap.put(appSlaStatus, storedCount);
        }
    }

    protected abstract Long getDefiningId();

    protected abstract String getDefiningColumn();

    /**
     * Counts only instances that are monitored and whose configuration is not hidden. Application
     * and service level agreement entity types are left out here, while host checks on types 3 and
     * 4 are added afterwards.
     */
    @Override
    public String getSql() {
        return "select status.erdc_status_mnemonic, count(*) " +
                " from erdc_instance ei " +
                " left join erdc_configuration conf" +
                "\t\ton ei.configuration_id = conf.id " +
                " left join entity e " +
                "\t\ton ei.entity_id = e.entity_id " +
                " left join replication_group rg " +
                " \ton e.replication_group_id = rg.id " +
                " left join erdc_status_retention status " +
                " \ton ei.erdc_status_retention_id = status.erdc_status_retention_id " +
                " where ei.monitored = 1 and conf.hidden = 0 and rg." + getDefiningColumn() + " = ? " +
                "   and (e.ENTITY_TYPE_ID <> " + EntityTypes.SystemType.Application.id + " AND e.ENTITY_TYPE_ID <> " + EntityTypes.SystemType.ServiceLevelAgreement.id + ")" +
                " group by status.erdc_status_mnemonic ";
    }
}
