/*
 * Decides whether an element, given by entity_id, together with an ERDC base, given by
 * erdc_base_id, counts as agent performance. The result is true only when the base reports
 * performance and the host's subtype is an agent system. getResultSet opens one session and stores
 * it in a field, and both loaders read that field, so getEntity and getErdcBase work only inside
 * getResultSet. The boolean is written to is_agent_performance.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class IsAgentPerformanceErdcBase extends SimpleDataServiceQuery {
    /**
     * Valid only while getResultSet runs. The helpers read this field instead of receiving the
     * session as an argument.
     */
    private Session session;

    @Override
    public DataServiceResultSet getResultSet() {
        // The session is shared by both loaders; it is closed on every path, including when a
        // load throws.
        session = SessionManager.getSession();
        try {
            UptimeHost entity = getEntity();
            // Both records are loaded before the check, so both loads happen even when the result
            // turns out false.
            ErdcBase erdcBase = getErdcBase();

            boolean agentPerformance = isAgentPerformance(erdcBase, entity);

            BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
            rs.makeNewRow();
            rs.setValue("is_agent_performance", agentPerformance);
            return rs;
        } finally {
            session.close();
        }
    }

    private boolean isAgentPerformance(ErdcBase erdcBase, UptimeHost entity) {
        // The subtype lookup runs before isPerformance is checked, so it happens even for bases
        // that are not performance bases.
        boolean uptimeAgentSystem = hasUptimeAgent(entity);
        return erdcBase.isPerformance() && uptimeAgentSystem;
    }

    private boolean hasUptimeAgent(UptimeHost entity) {
        int subTypeId = entity.getHostSubtypeId();
        EntitySubTypes subtypes = new EntitySubTypes();
        // The subtype is resolved from a new EntitySubTypes by the host's subtype id.
        EntitySubType subType = subtypes.getSubTypeById(subTypeId);
        return subType.isUptimeAgentSystem();
    }

    private UptimeHost getEntity() {
        Long entityId = parameters.getLong("entity_id");
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(entityId);
        // The host loader takes the session directly, while the ERDC base loader below takes the
        // session's connector.
        return loader.load(session);
    }

    private ErdcBase getErdcBase() {
        Long erdcBaseId = parameters.getLong("erdc_base_id");
        InstanceLoader<ErdcBase> loader = new InstanceLoader<ErdcBase>(new ErdcBaseMetaData());
        loader.setId(erdcBaseId);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    @Override
    public String getName() {
        return "IS_AGENT_PERFORMANCE_BASE";
    }
}
