/*
 * Builds a map from each monitor instance id to its ErdcBase. buildResult first reads pairs of
 * instance id and base id from the query. It then loads every ErdcBase through a second loader on
 * the same session and joins the two in memory. setConnectorFromSession must run before the query
 * executes, because it also stores the session that the second load needs.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErdcInstanceIdToErdcBaseMapLoader extends JdbcQuery<Map<Long, ErdcBase>> {

    private Session session;

    @Override
    protected Map<Long, ErdcBase> buildResult(ResultSet rs) throws SQLException {
        // The result set is fully consumed before the second query is issued.
        Map<Long, Long> instanceIdToBaseId = getInstanceIdToBaseIdMap(rs);
        Map<Long, ErdcBase> erdcBases = getErdcBaseIdToErdcBaseMap();
        return createResult(instanceIdToBaseId, erdcBases);
    }

    private Map<Long, Long> getInstanceIdToBaseIdMap(ResultSet rs) throws SQLException {
        Map<Long, Long> instanceIdToBaseId = new HashMap();
        while (rs.next()) {
            Long instanceId = rs.getLong("erdc_id");
            Long baseId = rs.getLong("erdc_base_id");
            instanceIdToBaseId.put(instanceId, baseId);
        }
        return instanceIdToBaseId;
    }

    private Map<Long, ErdcBase> getErdcBaseIdToErdcBaseMap() {
        Map<Long, ErdcBase> result = new HashMap();
        InstanceListLoader<ErdcBase> erdcBaseLoader = new InstanceListLoader(new ErdcBaseTable());
        erdcBaseLoader.setConnectorFromSession(session);
        List<ErdcBase> list = erdcBaseLoader.execute();
        for (ErdcBase erdcBase : list) {
            result.put(erdcBase.getErdcBaseId(), erdcBase);
        }
        return result;
    }

    /**
     * Example: pairs {7→3, 8→5} with loaded bases {3→B} give {7→B, 8→null}. An instance whose base
     * id was not loaded maps to null rather than being left out.
     */
    private Map<Long, ErdcBase> createResult(Map<Long, Long> instanceIdToBaseId, Map<Long, ErdcBase> erdcBases) {
        Map<Long, ErdcBase> result = new HashMap();
        for (Map.Entry<Long, Long> instanceIdToBaseEntry : instanceIdToBaseId.entrySet()) {
            Long erdcBaseId = instanceIdToBaseEntry.getValue();
            ErdcBase erdcBase = erdcBases.get(erdcBaseId);
            result.put(instanceIdToBaseEntry.getKey(), erdcBase);
        }
        return result;
    }

    @Override
    public String getSql() {
        // The inner join drops instances whose configuration_id matches no configuration row, so
        // those instances are absent from the result.
        return "select instance.erdc_instance_id erdc_id, config.erdc_base_id erdc_base_id "
                + "from erdc_instance instance, erdc_configuration config "
                + "where config.id = instance.configuration_id";
    }

    @Override
    public void setConnectorFromSession(Session session) {
        // The session is kept for getErdcBaseIdToErdcBaseMap before it is handed to the base
        // class.
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
