/*
 * Lists the virtual centers that belong to the group given by getId(). Each row holds id, name and
 * description, plus inventory counts and aggregated performance when those exist. getResultSet
 * opens a session kept in a field and loads the ids of subtype-13 entities in the group. It then
 * loads a slim host record and the latest VirtualCenterPerformance for each id and walks the
 * hosts. For a host with performance data, the aggregate for that performance's sample fills
 * further columns. The session is closed in a finally block.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimByEntityIdsListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.VirtualCenterPerformance;
import com.meldaro.uptime.vmware.performance.LatestVmwarePerformanceByEntityLoader;
import com.meldaro.uptime.vmware.performance.VirtualCenterPerformanceMetaData;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateBySampleLoader;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class GetVirtualCentersQuery extends SimpleDataServiceQuery {
    /**
     * Set at the start of getResultSet and passed to the list loaders; it is closed when that call
     * ends.
     */
    private Session session;

    @Override
    public DataServiceResultSet getResultSet() {
        session = SessionManager.getSession();
        try {
        Collection<Long> virtualCenterIds = getVirtualCenterIdsOfGroup();
        Collection<UptimeHost> virtualCenters = getVirtualCenters(virtualCenterIds);
        // Keyed by the same ids used to load virtualCenters, so each host is looked up by its host
        // id; a null load stays a null value and skips the performance columns.
        Map<Long, VirtualCenterPerformance> confMap = getPerformanceMap(virtualCenterIds);

        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        for (UptimeHost host : virtualCenters) {
            Long entityId = host.getHostId();
            VirtualCenterPerformance perf = confMap.get(entityId);
            result.makeNewRow();
            result.setValue("entity_id", host.getHostId());
            result.setValue("display_name", host.getDisplayName());
            result.setValue("description", host.getDescription());
            if (perf != null) {
                addPerformanceToSummaryRow(result, host, perf);
            }
        }
        return result;
        } finally {
            session.close();
        }
    }

    private Map<Long, VirtualCenterPerformance> getPerformanceMap(Collection<Long> entityIds) {
        Map<Long, VirtualCenterPerformance> result = new HashMap<Long, VirtualCenterPerformance>();
        // A single loader built with VirtualCenterPerformanceMetaData, reused with a new entity id
        // for each load.
        LatestVmwarePerformanceByEntityLoader<VirtualCenterPerformance> loader = new LatestVmwarePerformanceByEntityLoader<VirtualCenterPerformance>(new VirtualCenterPerformanceMetaData());
        for (Long entityId : entityIds) {
            loader.setEntityId(entityId);
            VirtualCenterPerformance perf = loader.load();
            result.put(entityId, perf);
        }
        return result;
    }

    private void addPerformanceToSummaryRow(BasicDataServiceResultSet result, UptimeHost host, VirtualCenterPerformance perf) {
    	result.setValue("hasperformancedata","");
        result.setValue("datacenters", perf.getDatacenterCount());
        result.setValue("clusters", perf.getClusterCount());
        result.setValue("effective_hosts", perf.getEffectiveHostCount());
        result.setValue("hosts", perf.getHostCount());
        // A second lookup: the performance record carries a sample id, and the aggregate for that
        // sample writes its own columns into the current row through populateResultSet.
        VmwarePerformanceAggregate aggregate = getAggregateBySample(perf.getSampleId());
        aggregate.populateResultSet(result);
    }

    private VmwarePerformanceAggregate getAggregateBySample(Long sampleId) {
        VmwarePerformanceAggregateBySampleLoader loader = new VmwarePerformanceAggregateBySampleLoader();
        loader.setSampleId(sampleId);
        return loader.load();
    }

    /**
     * Slim host records for the ids; the rows follow the order of this collection.
     */
    private Collection<UptimeHost> getVirtualCenters(Collection<Long> virtualCenterIds) {
        UptimeHostSlimByEntityIdsListLoader loader = new UptimeHostSlimByEntityIdsListLoader();
        loader.setConnectorFromSession(session);
        loader.setEntityIds(virtualCenterIds);
        return loader.execute();
    }

    /**
     * Uses getId() as the group id; the subtype filter lives in
     * VirtualCenterIdByGroupIdListLoader.
     */
    private Collection<Long> getVirtualCenterIdsOfGroup() {
        VirtualCenterIdByGroupIdListLoader loader = new VirtualCenterIdByGroupIdListLoader();
        loader.setGroupId(getId());
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    @Override
    public String getName() {
        return "GET_VIRTUAL_CENTERS";
    }
}
