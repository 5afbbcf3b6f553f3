/*
 * Builds one result row per child of subtype 20 under the entity given by getId(). getResultSet
 * opens a session and keeps it in a field, then loads the child ids. It fetches the latest
 * performance aggregate for each id into a map, then loads the VirtualApp objects for those ids
 * and writes a row for each one. Each row gets entity id, display name and description. Formatted
 * CPU and memory limit, reservation, usage and unreserved values are added only when an aggregate
 * was found for that app's host id. The session is closed in a finally block once the rows are
 * built.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.base.util.KiloByteFormatter;
import com.meldaro.uptime.base.util.MagnitudeFormatter;
import com.meldaro.uptime.base.util.MegaHertzFormatter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.configuration.VirtualAppConfiguration;
import com.meldaro.uptime.vmware.performance.LatestVmwareAggregateByEntityIdLoader;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class GetVirtualAppChildrenQuery extends SimpleDataServiceQuery {
    /**
     * Set at the start of getResultSet and read by getChildrenIds and getVirtualApps, so those
     * helpers work only while that call is running.
     */
    private Session session;

    @Override
    public DataServiceResultSet getResultSet() {
        session = SessionManager.getSession();
        try {
        Collection<Long> childrenIds = getChildrenIds();
        // Loaded before the apps so the row loop can look up each app's aggregate by id; a null
        // load result is stored as a null value, which the loop treats the same as a missing key.
        Map<Long, VmwarePerformanceAggregate> perfMap = getPerformanceMap(childrenIds);

        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        for(VirtualApp vApp : getVirtualApps(childrenIds)){
            // The host id is the key into perfMap, which was built from the child ids, so the
            // lookup finds data only when getHostId matches an id returned by the children loader.
            Long entityId = vApp.getHostId();
            VirtualAppConfiguration conf = vApp.getConfiguration();
            VmwarePerformanceAggregate perf = perfMap.get(entityId);
            
            result.makeNewRow();
            result.setValue("entity_id", vApp.getHostId());
            result.setValue("display_name", vApp.getDisplayName());
            result.setValue("description", vApp.getDescription());

            // Apps without an aggregate get only the three base columns; hasperformancedata is
            // written only in createSummaryRow, so its presence marks rows that carry the summary.
            if(perf != null){
            	createSummaryRow(result, perf, conf);
            }
        }
        return result;
        } finally {
            session.close();
        }
    }

    /**
     * Reuses one loader, resetting its entity id before each load, so there is one load per id; a
     * repeated id overwrites the same map entry.
     */
    private Map<Long, VmwarePerformanceAggregate> getPerformanceMap(Collection<Long> entityIds) {
        Map<Long, VmwarePerformanceAggregate> result = new HashMap<Long, VmwarePerformanceAggregate>();
        LatestVmwareAggregateByEntityIdLoader loader = new LatestVmwareAggregateByEntityIdLoader();
        for (Long entityId : entityIds) {
            loader.setEntityId(entityId);
            VmwarePerformanceAggregate perf = loader.load();
            result.put(entityId, perf);
        }
        return result;
    }

    private void createSummaryRow(BasicDataServiceResultSet result, VmwarePerformanceAggregate perf, VirtualAppConfiguration conf) {
    	// Set to an empty string, so the column works as a marker rather than carrying a value.
    	result.setValue("hasperformancedata", "");
        result.setValue("vms_on", perf.getVirtualMachinesOn());
        result.setValue("vms", perf.getVirtualMachineCount());
        addCpuToResults(result, perf, conf);
        addMemoryToResults(result, perf, conf);
    }
    
    /**
     * A limit of -1 becomes "Unlimited" and a reservation of 0 becomes "-". All other values, plus
     * usage and unreserved, are scaled to text by MegaHertzFormatter through getScaledValue, so a
     * null value gives a null cell.
     */
    private void addCpuToResults(BasicDataServiceResultSet result, VmwarePerformanceAggregate perf, VirtualAppConfiguration conf) {
        MagnitudeFormatter formatter = new MegaHertzFormatter();
        Long cpuLimit = conf.getCpuLimit();
        if (unlimited(cpuLimit)) {
            result.setValue("cpu_limit", "Unlimited");
        } else {
            String limit = getScaledValue(cpuLimit, formatter);
            result.setValue("cpu_limit", limit);
        }
        Long cpuReservation = conf.getCpuReservation();
        if (cpuReservation == 0) {
            result.setValue("cpu_reservation", "-");
        } else {
            String reservation = getScaledValue(cpuReservation, formatter);
            result.setValue("cpu_reservation", reservation);
        }
        String usage = getScaledValue(perf.getCpuUsed(), formatter);
        String unreserved = getScaledValue(conf.getCpuUnreserved(), formatter);

        result.setValue("cpu_usage", usage);
        result.setValue("cpu_unreserved", unreserved);
    }
    
    /**
     * Only -1 counts as the no-limit marker; null and every other value take the formatting path,
     * where a null limit yields a null cell.
     */
    private boolean unlimited(Long value) {
        return value != null && value == -1L;
    }

    /**
     * Same layout as addCpuToResults but scaled with KiloByteFormatter, and with the usage and
     * unreserved figures taken from the memory getters.
     */
    private void addMemoryToResults(BasicDataServiceResultSet result, VmwarePerformanceAggregate perf, VirtualAppConfiguration conf) {
        MagnitudeFormatter formatter = new KiloByteFormatter();
        Long memoryLimit = conf.getMemoryLimit();
        if (unlimited(memoryLimit)) {
            result.setValue("memory_limit", "Unlimited");
        } else {
            String limit = getScaledValue(memoryLimit, formatter);
            result.setValue("memory_limit", limit);
        }
        Long memoryReservation = conf.getMemoryReservation();
        if (memoryReservation == 0) {
            result.setValue("memory_reservation", "-");
        } else {
            String reservation = getScaledValue(memoryReservation, formatter);
            result.setValue("memory_reservation", reservation);
        }
        String usage = getScaledValue(perf.getMemoryUsed(), formatter);
        // memory_unreserved is filled from the unreserved memory figure, as cpu_unreserved is.
        String unreserved = getScaledValue(conf.getMemoryUnreserved(), formatter);
        result.setValue("memory_usage", usage);
        result.setValue("memory_unreserved", unreserved);
    }
    
    /**
     * A null value yields a null cell instead of being passed to the formatter.
     */
    private String getScaledValue(Long value, MagnitudeFormatter formatter) {
        if (value != null) {
            return formatter.getScaledValueWithUnits(value);
        }
        return null;
    }

    /**
     * Loads full VirtualApp objects for the ids through the query's session; rows follow the order
     * of this returned collection, not of childrenIds.
     */
    private Collection<VirtualApp> getVirtualApps(Collection<Long> entityIds) {
        VmwareObjectListLoader<VirtualApp> loader = new VmwareObjectListLoader<VirtualApp>();
        loader.setEntityIds(entityIds);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    /**
     * Protected, so a subclass can supply other child ids; it reads the session field, so it must
     * only be called after getResultSet has set it.
     */
    protected Collection<Long> getChildrenIds() {
        VmwareChildrenIdBySubTypeLoader childrenLoader = new VmwareChildrenIdBySubTypeLoader();
        childrenLoader.setParentId(getId());
        childrenLoader.setSubtypeId(20L);
        childrenLoader.setConnectorFromSession(session);
        return childrenLoader.execute();
    }

    @Override
    public String getName() {
        return "GET_VIRTUAL_APP_CHILDREN";
    }
}
