/*
 * Maps entity ids to the check interval of their ERDC configuration whose configuration_check is
 * 0. The query fetches rows for the requested ids plus every HostSystem entity. Virtual machines
 * without a row of their own then inherit their host's interval through a VM-to-host map, and the
 * result is filtered back to the requested ids. setEntityIds must be called first, because both
 * the SQL and the filter use the ids.
 */
package com.meldaro.uptime.guisupport;

import com.google.common.base.Predicates;
import com.google.common.collect.Maps;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EntityIdToPerformanceCheckIntervalMapLoader extends JdbcQuery<Map<Long, Long>> {

    private Collection<Long> entityIds;

    @Override
    public String getSql() {
        return "SELECT e.entity_id entity_id, c.check_interval check_interval " +
                "FROM erdc_instance i " +
                "INNER JOIN entity e ON e.entity_id = i.entity_id " +
                "INNER JOIN erdc_configuration c " +
                "ON c.id = i.configuration_id AND configuration_check = 0 " +
                "WHERE e.defining_erdc_base_id = c.erdc_base_id " +
                "AND  ( ( " + SqlHelper.getInClauseFor("e.entity_id", entityIds) + " ) OR ( e.entity_subtype_id = " + EntitySubTypes.SubType.HostSystem.id + " ) )";
    }

    @Override
    protected Map<Long, Long> buildResult(ResultSet rs) throws SQLException {
        Map<Long, Long> results = new HashMap<Long, Long>();
        while (rs.next()) {
            Long entityId = rs.getLong("entity_id");
            Long checkInterval = rs.getLong("check_interval");
            results.put(entityId, checkInterval);
        }

        injectVirtualMachineIntervals(results);
        // Maps.filterKeys returns a live filtered view over results, so hosts fetched only to feed
        // VMs are hidden from callers.
        return Maps.filterKeys(results, Predicates.in(entityIds));
    }

    public void setEntityIds(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }

    private void injectVirtualMachineIntervals(Map<Long, Long> results) {
        Map<Long, Long> virtualMachineIdToHostIdMap = getVirtualMachineEntityIdToHostSystemEntityIdMap();

        for (Map.Entry<Long, Long> vmEntityIdToHostEntityId : virtualMachineIdToHostIdMap.entrySet()) {
            Long vmEntityId = vmEntityIdToHostEntityId.getKey();
            // VMs with their own configuration row keep it; host intervals only fill the gaps.
            if (results.containsKey(vmEntityId)) {
                continue;
            }

            Long hostEntityId = vmEntityIdToHostEntityId.getValue();
            // If the host has no row, get returns null and the VM is mapped to a null interval.
            Long checkInterval = results.get(hostEntityId);
            results.put(vmEntityId, checkInterval);
        }
    }

    private Map<Long, Long> getVirtualMachineEntityIdToHostSystemEntityIdMap() {
        VirtualMachineEntityIdToHostSystemEntityIdExtractor extractor = new VirtualMachineEntityIdToHostSystemEntityIdExtractor();
        return extractor.extract(entityIds);
    }
}
