/*
 * Builds a result set with one row per child compute resource of the entity whose id the query
 * carries. getResultSet opens a session into the session field and gets the child ids from
 * getChildrenIds. It then loads each child's latest performance aggregate and the compute
 * resources themselves. Each row gets identity columns and power state, and when performance
 * exists also the aggregate's columns, configuration counts and effective CPU. Helpers that call
 * setConnectorFromSession need that field set, so they only work inside getResultSet, before its
 * finally block closes the session. Subclasses change which children are listed by overriding
 * getChildrenIds.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.base.util.MagnitudeFormatter;
import com.meldaro.uptime.base.util.MegaHertzFormatter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.configuration.ComputeResourceConfiguration;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.performance.LatestVmwareAggregateByEntityIdLoader;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class GetComputeResourceChildrenQuery extends SimpleDataServiceQuery {
	/**
	 * Set by getResultSet; it is protected so that subclass overrides of getChildrenIds can pass
	 * it to their loaders.
	 */
	protected Session session;

	@Override
	public DataServiceResultSet getResultSet() {
		// Must be assigned before getChildrenIds and the resource loader run, because both take
		// their connector from this field.
		session = SessionManager.getSession();
		try {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();

		Collection<Long> childrenIds = getChildrenIds();
		Map<Long, VmwarePerformanceAggregate> perfMap = getPerformanceMap(childrenIds);

		// Rows follow the order in which the resource loader returns them, and an id that this
		// loader does not return gets no row even if it has performance data.
		for(ComputeResource compRes: getComputeResources(childrenIds)) {
			ComputeResourceConfiguration conf = compRes.getConfiguration();
			// Performance is matched by host id; a missing or null entry leaves out every summary
			// column, but the row still gets identity and power state.
			VmwarePerformanceAggregate perf = perfMap.get(compRes.getHostId());

			result.makeNewRow();
			result.setValue("entity_id", compRes.getHostId());
			result.setValue("display_name", compRes.getDisplayName());
			result.setValue("description", compRes.getDescription());
			addHostPowerStateToResult(result, compRes);
			if (perf != null) {
			    this.createSummaryRow(result, perf, conf);
			}
		}

		return result;
		} finally {
			// In a finally block, so an exception above still closes the session.
			session.close();
		}
	}

	private void addHostPowerStateToResult(BasicDataServiceResultSet result,
			ComputeResource compRes) {
		HostSystemByComputeResourceLoader loader = new HostSystemByComputeResourceLoader();
		loader.setComputeResourceId(compRes.getHostId());
		HostSystem host = loader.execute();
		HostSystemConfiguration config = host.getConfiguration();
		result.setValue("power_state", config.getPowerStateString());
	}

	/**
	 * One loader is reused for every id, with its entity id reset before each load, giving one map
	 * entry per child id.
	 */
	private Map<Long, VmwarePerformanceAggregate> getPerformanceMap(Collection<Long> entityIds) {
		Map<Long, VmwarePerformanceAggregate> result = new HashMap<Long, VmwarePerformanceAggregate>();
		LatestVmwareAggregateByEntityIdLoader loader = new LatestVmwareAggregateByEntityIdLoader();

		for( Long entityId: entityIds ) {
			loader.setEntityId(entityId);
			VmwarePerformanceAggregate perf = loader.load();
			result.put(entityId, perf);
		}

		return result;
	}

	private void createSummaryRow(BasicDataServiceResultSet result, VmwarePerformanceAggregate perf, ComputeResourceConfiguration conf) {
		perf.populateResultSet(result);
		this.addMetricsFromConf(result, conf);
	}

	private void addMetricsFromConf(BasicDataServiceResultSet result,
			ComputeResourceConfiguration conf) {
		// Written with an empty value only on rows that have performance data, so the column's
		// presence marks those rows.
		result.setValue("hasperformancedata", "");
		result.setValue("effective_hosts", conf.getEffectiveHostCount());
		result.setValue("hosts", conf.getHostCount());
		result.setValue("cpu_cores", conf.getCpuCoreCount());
		MagnitudeFormatter formatter = new MegaHertzFormatter();
		String effective = this.getScaledValue(conf.getCpuEffective(), formatter);
		result.setValue("cpu_effective", effective);
	}

	/**
	 * A null effective-CPU value becomes a null cell instead of reaching the formatter.
	 */
	private String getScaledValue(Long value, MagnitudeFormatter formatter) {
		if (value != null) {
			return formatter.getScaledValueWithUnits(value);
		} else {
			return null;
		}
	}

	private Collection<ComputeResource> getComputeResources(
			Collection<Long> ids) {
		VmwareObjectListLoader<ComputeResource> loader = new VmwareObjectListLoader<ComputeResource>();
		loader.setEntityIds(ids);
		loader.setConnectorFromSession(this.session);
		return loader.execute();
	}

	protected Collection<Long> getChildrenIds() {
		VmwareChildrenIdBySubTypeLoader childrenLoader = new VmwareChildrenIdBySubTypeLoader();
		childrenLoader.setParentId(this.getId());
		childrenLoader.setSubtypeId(17L);
		childrenLoader.setConnectorFromSession(this.session);
		return (Collection) childrenLoader.execute();
	}


	@Override
	public String getName() {
		return "GET_COMPUTE_RESOURCE_CHILDREN";
	}
}
