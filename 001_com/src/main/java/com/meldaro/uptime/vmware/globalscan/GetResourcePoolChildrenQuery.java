/*
 * Produces one row per resource pool, with identity columns and, when the pool's latest
 * performance exists, formatted CPU and memory figures. getResourcePools takes its ids from
 * getResourcePoolIds, which subclasses override. It loads the pools with the session that
 * getResultSet opens into the session field and closes in its finally block. Each pool's
 * performance is fetched on its own with a fresh loader. CPU amounts pass through a megahertz
 * formatter and memory amounts through a kilobyte formatter, with special text for unlimited
 * limits and zero reservations.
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
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.configuration.ResourcePoolConfiguration;
import com.meldaro.uptime.vmware.performance.LatestVmwarePerformanceByEntityLoader;
import com.meldaro.uptime.vmware.performance.ResourcePoolPerformance;
import com.meldaro.uptime.vmware.performance.ResourcePoolPerformanceMetaData;

import java.util.Collection;
import java.util.List;

public class GetResourcePoolChildrenQuery extends SimpleDataServiceQuery {

	private Session session;
	@Override
	public DataServiceResultSet getResultSet() {
		this.session = SessionManager.getSession();
		try {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		
		// Every loaded pool gets a row, made in createSummaryRow; only the performance columns
		// depend on perf being non-null.
		for(ResourcePool resPool: this.getResourcePools()) {
			ResourcePoolConfiguration conf = resPool.getConfiguration();
			ResourcePoolPerformance perf = getPerformance(resPool.getHostId());
			createSummaryRow(result, resPool, conf, perf);
		}
		return result;
		} finally {
			this.session.close();
		}
	}

	private void createSummaryRow(BasicDataServiceResultSet result,
			ResourcePool resPool, ResourcePoolConfiguration conf, ResourcePoolPerformance perf) {
		result.makeNewRow();
		result.setValue("entity_id", resPool.getHostId());
		result.setValue("display_name", resPool.getDisplayName());
		result.setValue("description", resPool.getDescription());
		this.addPerformanceToSummary(result, perf, conf);
	}

	/**
	 * A new loader is built on each call, so there is one performance load per pool, keyed by the
	 * pool's host id.
	 */
	private ResourcePoolPerformance getPerformance(Long entityId) {
		LatestVmwarePerformanceByEntityLoader<ResourcePoolPerformance> loader = 
			new LatestVmwarePerformanceByEntityLoader<ResourcePoolPerformance>(new ResourcePoolPerformanceMetaData());
		loader.setEntityId(entityId);
		return loader.load();
	}

	private void addPerformanceToSummary(BasicDataServiceResultSet result,
			ResourcePoolPerformance perf, ResourcePoolConfiguration conf) {
		// A pool without performance keeps only its identity columns, and its configuration values
		// are then never read or formatted.
		if (perf == null) {
			return;
		}

		result.setValue("hasperformancedata", "");
		this.addCpuToResults(result, perf, conf);
		this.addMemoryToResults(result, perf, conf);
	}

	private void addCpuToResults(BasicDataServiceResultSet result,
			ResourcePoolPerformance perf, ResourcePoolConfiguration conf) {
		MagnitudeFormatter formatter = new MegaHertzFormatter();
		// CPU usage and unreserved CPU go straight to the formatter, while the limit and
		// reservation go through the helpers that add the special texts.
		String usage = formatter.getScaledValueWithUnits(perf.getCpuUsed());
		String cpuLimit= this.getLimit(conf.getCpuLimit(), formatter);
		String reservation = this.getReservation(conf.getCpuReservation(), formatter);
		String unreserved = formatter.getScaledValueWithUnits(conf.getCpuUnreserved());
		result.setValue("cpu_limit", cpuLimit);
		result.setValue("cpu_reservation", reservation);
		result.setValue("cpu_usage", usage);
		result.setValue("cpu_unreserved", unreserved);
	}
	
	private void addMemoryToResults(BasicDataServiceResultSet result,
			ResourcePoolPerformance perf, ResourcePoolConfiguration conf) {
		MagnitudeFormatter formatter = new KiloByteFormatter();
		String usage = this.getScaledValue(perf.getMemoryUsed(), formatter);
		String memoryLimit = this.getLimit(conf.getMemoryLimit(), formatter);
		String size = this.getScaledValue(conf.getMemorySize(), formatter);
		String unreserved = this.getScaledValue(conf.getMemoryUnreserved(), formatter);
		String ballooned = this.getScaledValue(perf.getBalloonedMemory(), formatter);
		String swapped = this.getScaledValue(perf.getSwappedMemory(), formatter);
		String privateMem = this.getScaledValue(perf.getPrivateMemory(), formatter);
		String sharedMem = this.getScaledValue(perf.getSharedMemory(), formatter);
		String reserve = this.getReservation(conf.getMemoryReservation(), formatter);
		result.setValue("memory_ballooned", ballooned);
		result.setValue("memory_swapped", swapped);
		result.setValue("memory_private", privateMem);
		result.setValue("memory_shared", sharedMem);
		result.setValue("memory_usage", usage);
		result.setValue("memory_size", size);
		result.setValue("memory_unreserved", unreserved);
		result.setValue("memory_limit", memoryLimit);
		result.setValue("memory_reservation", reserve);
	}

	/**
	 * Returns "Unlimited" for -1, null for null, and the scaled value otherwise; for example, a
	 * CPU limit of -1 shows as Unlimited rather than as a negative figure.
	 */
	private String getLimit(Long limit, MagnitudeFormatter formatter) {
		if (this.unlimited(limit)) {
			return "Unlimited";
		} else {
			return this.getScaledValue(limit, formatter);
		}
	}

	/**
	 * A reservation of exactly 0 shows as "-"; any other value is scaled with the given formatter.
	 */
	private String getReservation(Long res, MagnitudeFormatter formatter) {
		if ( res == 0L ) {
			return "-";
		} else {
			return this.getScaledValue(res, formatter);
		}
	}

	/**
	 * Checks for null before comparing, because comparing a Long with -1L unboxes it; -1 is the
	 * value treated as no limit.
	 */
	private boolean unlimited(Long value) {
		return value != null && value == -1L;
	}

	/**
	 * Lets absent figures, such as ballooned or swapped memory, show as null cells instead of
	 * reaching the formatter.
	 */
	private String getScaledValue(Long value, MagnitudeFormatter formatter) {
		if (value == null) {
			return null;
		}
		return formatter.getScaledValueWithUnits(value);
	}

	private List<ResourcePool> getResourcePools() {
		Collection<Long> resourcePoolIds = getResourcePoolIds();
		VmwareObjectListLoader<ResourcePool>  loader = new VmwareObjectListLoader<ResourcePool>();
		loader.setEntityIds(resourcePoolIds);
		loader.setConnectorFromSession(session);
		return loader.execute();
	}

	/**
	 * Default id source: the children of this query's entity. Subclasses replace it to summarize a
	 * different set of pools.
	 */
	protected Collection<Long> getResourcePoolIds() {
		VmwareChildrenIdBySubTypeLoader childrenLoader = new VmwareChildrenIdBySubTypeLoader();
		childrenLoader.setParentId(this.getId());
		childrenLoader.setSubtypeId(19L);
		childrenLoader.setConnectorFromSession(this.session);
		return (Collection) childrenLoader.execute();
	}

	@Override
	public String getName() {
		return "GET_RESOURCE_POOL_CHILDREN";
	}

}
