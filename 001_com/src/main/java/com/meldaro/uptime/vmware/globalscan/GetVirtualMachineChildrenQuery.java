/*
 * Produces one row per child of subtype 18 under the entity given by getId(), with id, name and
 * description. When performance data exists, a row also gets power state, the aggregate's own
 * columns, and formatted CPU and memory limit and reservation. The session is a local variable
 * here, passed explicitly to the helpers that need it and closed in a finally block after
 * populateResults returns. Aggregates are loaded per child id into a map first; then the
 * VirtualMachine objects are loaded, and each row looks up its aggregate by host id.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.util.KiloByteFormatter;
import com.meldaro.uptime.base.util.MagnitudeFormatter;
import com.meldaro.uptime.base.util.MegaHertzFormatter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;
import com.meldaro.uptime.vmware.performance.LatestVmwareAggregateByEntityIdLoader;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class GetVirtualMachineChildrenQuery extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        Session session = SessionManager.getSession();
        try {
            Collection<Long> childrenIds = getChildrenIds(session);
            // populateResults needs the open session to load the children.
            return populateResults(session, childrenIds);
        } finally {
            session.close();
        }
    }

    /**
     * Rows come in the order the VirtualMachine loader returns them; perfMap is built before that
     * load and keyed by child id.
     */
    private BasicDataServiceResultSet populateResults(Session session, Collection<Long> childrenIds) {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        Map<Long, VmwarePerformanceAggregate> perfMap = getPerformanceMap(childrenIds);
        for(VirtualMachine vm : getChildren(session, childrenIds)){
            VmwarePerformanceAggregate perf = perfMap.get(vm.getHostId());
            VirtualMachineConfiguration conf = vm.getConfiguration();
            result.makeNewRow();
            result.setValue("entity_id", vm.getHostId());
            result.setValue("display_name", vm.getDisplayName());
            result.setValue("description", vm.getDescription());
            // Power state and configuration columns are written only when an aggregate exists, so
            // a VM without performance data gets none of them, even though its configuration was
            // read.
            if(perf != null){
            	addToResults(result, vm, perf, conf);
            }
        }
        return result;
    }

	/**
	 * Writes the marker column and the power state text from the configuration, then lets the
	 * aggregate write its own columns, and finally adds the CPU and memory configuration columns.
	 */
	private void addToResults(BasicDataServiceResultSet result, UptimeHost virtualMachine, VmwarePerformanceAggregate perf, VirtualMachineConfiguration conf) {
		result.setValue("hasperformancedata", "");
		result.setValue("power_state", conf.getPowerStateString());
		perf.populateResultSet(result);
		populateFromConfiguration(result, conf);
	}

    private void populateFromConfiguration(BasicDataServiceResultSet result, VirtualMachineConfiguration conf) {
        addCpuToResults(result, conf);
        addMemoryToResults(result, conf);
    }

    /**
     * Writes only limit and reservation, with usage coming from the aggregate's own columns; a -1
     * limit shows "Unlimited", and a 0 reservation shows "-", otherwise each value is scaled by
     * MegaHertzFormatter.
     */
    private void addCpuToResults(BasicDataServiceResultSet result, VirtualMachineConfiguration conf) {
        MagnitudeFormatter formatter = new MegaHertzFormatter();
        Long cpuLimit = conf.getCpuLimit();
        if(unlimited(cpuLimit)){
            result.setValue("cpu_limit", "Unlimited");
        } else {
            String cpuLimitString = formatter.getScaledValueWithUnits(cpuLimit);
            result.setValue("cpu_limit", cpuLimitString);
        }
        Long reserved = conf.getCpuReservation();
        if(reserved == 0){
            result.setValue("cpu_reservation", "-");
        } else {
            String reservationString = formatter.getScaledValueWithUnits(reserved);
            result.setValue("cpu_reservation", reservationString);
        }
    }

    /**
     * Only -1 means no limit; null and all other values are formatted.
     */
    private boolean unlimited(Long value) {
		return value != null && value == -1L;
	}

	/**
	 * The memory limit goes through getScaledValue, so a null limit gives a null cell; a 0
	 * reservation shows "-", and any other reservation is scaled directly by KiloByteFormatter.
	 */
	private void addMemoryToResults(BasicDataServiceResultSet result, VirtualMachineConfiguration conf) {
        MagnitudeFormatter formatter = new KiloByteFormatter();
        Long memoryLimit = conf.getMemoryLimit();
        if(unlimited(memoryLimit)){
            result.setValue("memory_limit", "Unlimited");
        } else {
            String memLimitString = getScaledValue(memoryLimit, formatter);
            result.setValue("memory_limit", memLimitString);
        }
        Long reservation = conf.getMemoryReservation();
        if(reservation == 0){
            result.setValue("memory_reservation", "-");
        } else {
            String reservationString = formatter.getScaledValueWithUnits(reservation);
            result.setValue("memory_reservation", reservationString);
        }
    }
    /**
     * Issues one load per child id with a reused loader; ids without an aggregate map to null,
     * which populateResults treats as no data.
     */
    private Map<Long, VmwarePerformanceAggregate> getPerformanceMap(Collection<Long> childrenIds) {
		Map<Long, VmwarePerformanceAggregate> result = new HashMap<Long, VmwarePerformanceAggregate>();
		LatestVmwareAggregateByEntityIdLoader loader = new LatestVmwareAggregateByEntityIdLoader();
		for (Long entityId : childrenIds) {
				loader.setEntityId(entityId);
				VmwarePerformanceAggregate perf = loader.load();
				result.put(entityId, perf);
		}
		return result;
	}

    /**
     * A null value gives a null cell instead of being formatted.
     */
    private  String getScaledValue(Long value, MagnitudeFormatter formatter) {
        if (value == null) {
            return null;
        }
        return formatter.getScaledValueWithUnits(value);
    }

    /**
     * Loads full VirtualMachine objects for the ids through the caller's still-open session.
     */
    private Collection<VirtualMachine> getChildren(Session session, Collection<Long> childrenIds) {
        VmwareObjectListLoader<VirtualMachine> loader = new VmwareObjectListLoader<VirtualMachine>();
        loader.setEntityIds(childrenIds);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    /**
     * Child ids of the fixed subtype 18 under getId(), queried through the caller's session.
     */
    private Collection<Long> getChildrenIds(Session session) {
        VmwareChildrenIdBySubTypeLoader childrenLoader = new VmwareChildrenIdBySubTypeLoader();
        childrenLoader.setParentId(getId());
        childrenLoader.setSubtypeId(18L);
        childrenLoader.setConnectorFromSession(session);
        return childrenLoader.execute();
    }
    
    @Override
    public String getName() {
        return "GET_VIRTUAL_MACHINE_CHILDREN";
    }
}
