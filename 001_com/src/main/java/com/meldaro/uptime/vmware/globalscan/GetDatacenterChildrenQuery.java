/*
 * Gets the datacenter's child ids, loads their slim host records and latest datacenter
 * performance, then emits one row per host with identity columns. Rows with performance also get
 * cluster and host counts from the DatacenterPerformance. They also get the metrics of the
 * aggregate loaded for that performance's sample id. The session field is opened at the start of
 * getResultSet, used by the host and children loaders, and closed in the finally block, so those
 * helpers only work during that call.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimByEntityIdsListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.performance.DatacenterPerformance;
import com.meldaro.uptime.vmware.performance.DatacenterPerformanceMetaData;
import com.meldaro.uptime.vmware.performance.LatestVmwarePerformanceByEntityLoader;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateBySampleLoader;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Global scan query that provides a summary of common performance metrics
 * for a datacenter's children.
 */
public class GetDatacenterChildrenQuery extends SimpleDataServiceQuery {

	private Session session;
	
	@Override
	public DataServiceResultSet getResultSet() {
		session = SessionManager.getSession();
		try {
		Collection<Long> childrenIds = getChildrenIds();
		// Child ids are loaded once and shared by the host lookup and the performance lookup.
		List<UptimeHost> hosts = getUptimeHosts(childrenIds);
		Map<Long, DatacenterPerformance> perfMap = getPerformanceMap(childrenIds);		
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();

		// Rows follow the host list rather than the id collection, so an id with no host record
		// gets no row; performance is matched by host id.
		for(UptimeHost host: hosts) {
			Long entityId = host.getHostId();
			DatacenterPerformance perf = perfMap.get(entityId);
			
			result.makeNewRow();
			result.setValue("entity_id", host.getHostId());
			result.setValue("display_name", host.getDisplayName());
			result.setValue("description", host.getDescription());
			if (perf != null) {
			    this.createSummaryRow(result, perf);
			}
		}
		return result;
		} finally {
			session.close();
		}
	}
		
	/**
	 * A single loader built with the datacenter metadata is reused, with the entity id reset for
	 * each child; this gives one map entry per id.
	 */
	private Map<Long, DatacenterPerformance> getPerformanceMap(Collection<Long> entityIds) {
		Map<Long, DatacenterPerformance> result = new HashMap<Long, DatacenterPerformance>();
		LatestVmwarePerformanceByEntityLoader<DatacenterPerformance> loader = 
			new LatestVmwarePerformanceByEntityLoader<DatacenterPerformance>(new DatacenterPerformanceMetaData());
		for( Long entityId: entityIds ) {
			loader.setEntityId(entityId);
			DatacenterPerformance perf = loader.load();
			result.put(entityId, perf); 
			
		}
		
		return result;
	}
	/**
	 * Second lookup step: the sample id stored on a DatacenterPerformance selects the aggregate
	 * that supplies the remaining metric columns.
	 */
	private VmwarePerformanceAggregate getAggregateBySample(Long sampleId) {
		VmwarePerformanceAggregateBySampleLoader loader = new VmwarePerformanceAggregateBySampleLoader();
		loader.setSampleId(sampleId);
		return loader.load();
	}
	
	private void createSummaryRow(BasicDataServiceResultSet result, DatacenterPerformance perf) {
		// Empty-valued marker, written only on rows that have performance data.
		result.setValue("hasperformancedata", "");
		result.setValue("clusters", perf.getClusterCount());
		result.setValue("effective_hosts", perf.getEffectiveHostCount());
		result.setValue("hosts", perf.getHostCount());
		// The counts are written first, then the aggregate adds its own columns to the same
		// current row.
		VmwarePerformanceAggregate aggregate = this.getAggregateBySample(perf.getSampleId());
		aggregate.populateResultSet(result);
	}

	private List<UptimeHost> getUptimeHosts(Collection<Long> entityIds) {
		UptimeHostSlimByEntityIdsListLoader loader = new UptimeHostSlimByEntityIdsListLoader();
		loader.setEntityIds(entityIds);
		loader.setConnectorFromSession(session);
		return (List) loader.execute();
	}
	
	private Collection<Long> getChildrenIds() {
		VmwareChildrenIdBySubTypeLoader childrenLoader = new VmwareChildrenIdBySubTypeLoader();
		childrenLoader.setParentId(this.getId());
		childrenLoader.setSubtypeId(14L);
		childrenLoader.setConnectorFromSession(session);
		return (Collection) childrenLoader.execute();
	}

	@Override
	public String getName() {
		return "GET_DATACENTER_CHILDREN";
	}
}
