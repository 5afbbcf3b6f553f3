/*
 * Builds a map from each ERDC instance id to the ErdcBase that the instance's configuration points
 * at. doWork first runs getSql's join of instances to configurations to get instance-to-base-id
 * pairs. It then loads all ErdcBase rows through an InstanceListLoader on the same session and
 * joins the two maps in memory. setConnectorFromSession must be called before doWork, because the
 * inner loader needs the session stored there.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErdcInstanceIdToErdcBaseMapLoader extends JdbcExecutor<Map<Long, ErdcBase>> {
    /**
     * Kept only to hand to the inner ErdcBase loader, which needs its own connector.
     */
    private Session session;

    @Override
    public Map<Long, ErdcBase> doWork(PreparedStatement stmt) throws Exception {
        Map<Long, Long> instanceIdToBaseId = getInstanceIdToBaseIdMap(stmt);
        Map<Long, ErdcBase> erdcBases = getErdcBaseIdToErdcBaseMap();

        return createResult(instanceIdToBaseId, erdcBases);
    }

    private Map<Long, Long> getInstanceIdToBaseIdMap(PreparedStatement stmt) throws SQLException {
        ResultSet rs = stmt.executeQuery();
        Map<Long, Long> instanceIdToBaseId = new HashMap<Long, Long>();
        while (rs.next()) {
            // getLong yields a primitive that is autoboxed, so an SQL NULL becomes 0, never null.
            Long instanceId = rs.getLong("erdc_id");
            Long baseId = rs.getLong("erdc_base_id");

            instanceIdToBaseId.put(instanceId, baseId);
        }
        return instanceIdToBaseId;
    }

    private Map<Long, ErdcBase> getErdcBaseIdToErdcBaseMap() {
        Map<Long, ErdcBase> result = new HashMap<Long, ErdcBase>();
        // Every ErdcBase is loaded, whether or not any instance refers to it.
        InstanceListLoader<ErdcBase> erdcBaseLoader = new InstanceListLoader<ErdcBase>(new ErdcBaseMetaData());
        erdcBaseLoader.setConnectorFromSession(session);
        List<ErdcBase> list = erdcBaseLoader.execute();
        for (ErdcBase erdcBase : list) {
            result.put(erdcBase.getErdcBaseId(), erdcBase);
        }
        return result;
    }

    private Map<Long, ErdcBase> createResult(Map<Long, Long> instanceIdToBaseId, Map<Long, ErdcBase> erdcBases) {
        Map<Long, ErdcBase> result = new HashMap<Long, ErdcBase>();
        for (Long instanceId : instanceIdToBaseId.keySet()) {
            Long erdcBaseId = instanceIdToBaseId.get(instanceId);
            // When no loaded base has this id, get returns null and the instance is still mapped,
            // to null.
            ErdcBase erdcBase = erdcBases.get(erdcBaseId);
            result.put(instanceId, erdcBase);
        }
        return result;
    }

    @Override
    public String getSql() {
        // This is an inner join, so an instance whose configuration_id matches no configuration is
        // absent from the result.
        return "select instance.erdc_instance_id erdc_id, config.erdc_base_id erdc_base_id "
                + "from erdc_instance instance, erdc_configuration config where config.id = instance.configuration_id";
    }

    @Override
    public void setConnectorFromSession(Session session) {
        // The session is stored before delegating so that getErdcBaseIdToErdcBaseMap can open its
        // own loader on it.
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
