/*
 * Keeps non-data-center hosts that have a performance collector configured and whose subtype is
 * not excluded. preAcceptHook runs one query for entity id and subtype pairs whose collector base
 * is a performance type and whose configuration is not a configuration check. It drops pairs with
 * a blacklisted subtype and keeps the remaining ids, which accept then checks. The constructor
 * excludes the LPAR HMC server and VirtualCenter subtypes; subclasses add more with addExclusion
 * in their constructors, before any filtering run.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.subtypes.LparHmcServerSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareVirtualCenterSubType;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SystemWithPerfDataHostFilter extends HostFilter {

    /**
     * Holds one query row: the entity id and its subtype id.
     */
    private class EntityIdSubTypePair {

        Long entityId;
        Long subTypeId;
    }

    /**
     * The field initializer of the exclusion set runs before this body although it is declared
     * below, so addExclusion never sees null.
     */
    public SystemWithPerfDataHostFilter() {
        addExclusion(new LparHmcServerSubType());
        addExclusion(new VmwareVirtualCenterSubType());
    }
    
    /**
     * Subtype ids whose entities are never accepted.
     */
    private final Set<Long> blackListedSubTypes = new HashSet<Long>();

    @Override
    protected void preAcceptHook() {
        entitiesWithDeepMetrics = getEntitiesWithDeepMetrics();
    }

    protected void addExclusion(EntitySubType subType) {
        blackListedSubTypes.add(subType.getId());
    }
    /**
     * Null until preAcceptHook runs, and rebuilt on each filtering run.
     */
    private Collection<Long> entitiesWithDeepMetrics;

    @Override
    public boolean accept(UptimeHost t) {
        boolean entityHasMetrics = doesEntityHaveDeepMetrics(entitiesWithDeepMetrics, t);
        // Data centers are rejected even when their id is in the metrics set.
        return !t.isDataCenter() && entityHasMetrics;
    }

    private boolean doesEntityHaveDeepMetrics(Collection<Long> whiteListedEntities, UptimeHost candidate) {
        Long entityId = candidate.getHostId();
        return whiteListedEntities.contains(entityId);
    }

    private Set<Long> getEntitiesWithDeepMetrics() {
        Collection<EntityIdSubTypePair> execute = getEntitiesWithPerf();

        // keep the entities whose subtype is not excluded
        Set<Long> entitiesWithDeepMetrics = new HashSet<Long>();
        for (EntityIdSubTypePair entityIdSubTypePair : execute) {
            // An entity with several matching configurations appears in several rows but is stored
            // once; for example, two rows for entity 42 with an allowed subtype give one entry,
            // 42.
            if (subtypeHasDeepMetric(entityIdSubTypePair.subTypeId)) {
                entitiesWithDeepMetrics.add(entityIdSubTypePair.entityId);
            }
        }
        return entitiesWithDeepMetrics;
    }

    private boolean subtypeHasDeepMetric(Long subTypeId) {
        return !blackListedSubTypes.contains(subTypeId);        
    }

    private Collection<EntityIdSubTypePair> getEntitiesWithPerf() {
        // All entities and their subtype that have a performance monitor configured
        JdbcExecutor<Collection<EntityIdSubTypePair>> entitiesWithPerf = new JdbcExecutor<Collection<EntityIdSubTypePair>>() {

            @Override
            public Collection<EntityIdSubTypePair> doWork(PreparedStatement stmt) throws Exception {
                // Parameter order matches the two placeholders in getSql: performance_type first,
                // configuration_check second.
                stmt.setBoolean(1, true); // performance_type
                stmt.setBoolean(2, false); // configuration_check
                List<EntityIdSubTypePair> results = new ArrayList<EntityIdSubTypePair>();
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    EntityIdSubTypePair pair = new EntityIdSubTypePair();
                    // Column order matches the select list: entity id first, subtype id second.
                    pair.entityId = rs.getLong(1);
                    pair.subTypeId = rs.getLong(2);
                    results.add(pair);
                }
                return results;
            }

            @Override
            public String getSql() {
                // The where conditions on ec and eb discard rows where a left join found no match,
                // because comparisons with NULL never pass, so only entities with a matching
                // configuration are returned.
                return "select e.entity_id, e.entity_subtype_id from entity e "
                        + " left join erdc_instance ei on e.entity_id = ei.entity_id " 
                        + " left join erdc_configuration ec on ei.configuration_id = ec.id " 
                        + " left join erdc_base eb on ec.erdc_base_id = eb.erdc_base_id " 
                        + " where eb.performance_type = ? and ec.configuration_check = ?";
            }
        };
        return entitiesWithPerf.execute();
    }
}
