/*
 * Accepts hosts that are not data centers and whose entity id is in a set built from a database
 * query. The query returns entities whose ERDC base has a performance type and whose configuration
 * is not a configuration check; entities with excluded subtypes are then dropped from the set. The
 * set is filled in preAcceptHook, so that hook must run before accept, which only reads it.
 * Subclasses can extend the exclusion list through addExclusion.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SystemWithPerfDataHostFilter extends HostFilter {

    /**
     * Subtypes whose entities are dropped from the set even when the query returns them; the
     * constructor adds HMC LPARs, virtual centers and network devices.
     */
    private final Set<EntitySubTypes.SubType> blackListedSubTypes = new HashSet<EntitySubTypes.SubType>();

    /**
     * Null until preAcceptHook runs; it holds the entity ids that accept looks up for each host.
     */
    private Collection<Long> entitiesWithDeepMetrics;

    public SystemWithPerfDataHostFilter() {
        addExclusion(EntitySubTypes.SubType.LparHmc);
        addExclusion(EntitySubTypes.SubType.VirtualCenter);
        addExclusion(EntitySubTypes.SubType.NetworkDevice);
    }

    @Override
    protected void preAcceptHook() {
        entitiesWithDeepMetrics = getEntitiesWithDeepMetrics();
    }

    /**
     * An exclusion affects the set only if it is added before preAcceptHook builds it; later
     * additions take effect the next time the hook runs.
     */
    protected void addExclusion(EntitySubTypes.SubType systemSubType) {
        blackListedSubTypes.add(systemSubType);
    }

    @Override
    public boolean accept(UptimeHost host) {
        boolean entityHasMetrics = doesEntityHaveDeepMetrics(entitiesWithDeepMetrics, host);
        // A data center is rejected even when its id is in the set.
        return !host.isDataCenter() && entityHasMetrics;
    }


    private boolean doesEntityHaveDeepMetrics(Collection<Long> whiteListedEntities, UptimeHost candidate) {
        Long entityId = candidate.getHostId();
        return whiteListedEntities.contains(entityId);
    }

    private Set<Long> getEntitiesWithDeepMetrics() {
        Collection<EntityIdSubTypePair> execute = getEntitiesWithPerf();
        Set<Long> entitiesWithDeepMetrics = new HashSet<Long>();
        // Example: rows (10, NetworkDevice) and (11, SnmpV2) give the set {11}, because the
        // constructor excludes NetworkDevice.
        for (EntityIdSubTypePair entityIdSubTypePair : execute) {
            if (subtypeHasDeepMetric(entityIdSubTypePair.subType)) {
                entitiesWithDeepMetrics.add(entityIdSubTypePair.entityId);

            }
        }
        return entitiesWithDeepMetrics;
    }

    private boolean subtypeHasDeepMetric(EntitySubTypes.SubType subType) {
        return !blackListedSubTypes.contains(subType);
    }

    private Collection<EntityIdSubTypePair> getEntitiesWithPerf() {
        JdbcQuery<Collection<EntityIdSubTypePair>> query = new JdbcQuery<Collection<EntityIdSubTypePair>>() {

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                // Parameter 1 binds performance_type to true and parameter 2 binds
                // configuration_check to false, matching the order of the placeholders in getSql.
                stmt.setBoolean(1, true);
                stmt.setBoolean(2, false);

            }

            @Override
            protected Collection<EntityIdSubTypePair> buildResult(ResultSet rs) throws SQLException {

                List<EntityIdSubTypePair> results = new ArrayList<EntityIdSubTypePair>();
                while (rs.next()) {

                    EntityIdSubTypePair pair = new EntityIdSubTypePair();
                    pair.entityId = rs.getLong(1);
                    pair.setSubType(rs.getLong(2));
                    results.add(pair);
                }
                return results;
            }

            @Override
            public String getSql() {
                // Because the where clause tests columns of the left-joined eb and ec tables for
                // equality, rows whose joins found no match fail it, so only entities with a full
                // ERDC chain are returned.
                return ""
                        + "select e.entity_id, e.entity_subtype_id"
                        + " from entity e "
                        + " left join erdc_instance ei on e.entity_id = ei.entity_id "
                        + " left join erdc_configuration ec on ei.configuration_id = ec.id "
                        + " left join erdc_base eb on ec.erdc_base_id = eb.erdc_base_id "
                        + " where eb.performance_type = ? and ec.configuration_check = ?";
            }

        };
        Collection<EntityIdSubTypePair> execute = query.execute();
        return execute;
    }

    private static class EntityIdSubTypePair {
        protected Long entityId;
        protected EntitySubTypes.SubType subType;

        public void setSubType(long subTypeId) {
            subType = EntitySubTypes.SubType.getType(subTypeId);
        }
    }


}
