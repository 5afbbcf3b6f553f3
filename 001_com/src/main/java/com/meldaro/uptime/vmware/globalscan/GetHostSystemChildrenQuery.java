/*
 * Lists the host-system children of the query's entity, one row per loaded host record, with
 * display name and description. The child ids drive three lookups: slim host records for the rows,
 * the latest performance aggregate per id, and a configuration map loaded in one call with the
 * session. Rows whose aggregate is present also get power state and the aggregate's columns. The
 * session field is assigned at the start of getResultSet and closed in its finally block, and
 * every session-based helper runs between the two.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimByEntityIdsListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.HostSystemConfigurationByEntityIdMapLoader;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.performance.LatestVmwareAggregateByEntityIdLoader;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetHostSystemChildrenQuery extends SimpleDataServiceQuery {

	private Session session;

	@Override
	public DataServiceResultSet getResultSet() {
		session = SessionManager.getSession();
		try {
		Collection<Long> childrenIds = getChildrenIds();
		List<UptimeHost> hosts = getUptimeHosts(childrenIds);
		Map<Long, VmwarePerformanceAggregate> perfMap = getPerformanceMap(childrenIds);
		Map<Long, HostSystemConfiguration> confMap = getConfigurationMap(childrenIds);

		BasicDataServiceResultSet result = new BasicDataServiceResultSet();

		for(UptimeHost host: hosts) {
			Long entityId = host.getHostId();
			VmwarePerformanceAggregate perf = perfMap.get(entityId);
			// Configuration is looked up apart from performance, but it is read only inside
			// createSummaryRow, so rows without performance never touch it.
			HostSystemConfiguration conf = confMap.get(entityId);

			result.makeNewRow();
			result.setValue("entity_id", host.getHostId());
			result.setValue("display_name", host.getDisplayName());
			result.setValue("description", host.getDescription());
			if (perf != null) {
				this.createSummaryRow(result, perf, conf);
			}
		}
		return result;
		} finally {
			session.close();
		}
	}

	private Map<Long, HostSystemConfiguration> getConfigurationMap(
			Collection<Long> childrenIds) {
		HostSystemConfigurationByEntityIdMapLoader confLoader = new HostSystemConfigurationByEntityIdMapLoader();
		confLoader.setEntityIds(childrenIds);
		// This map loader takes the session directly in load, while the list loaders get it
		// through setConnectorFromSession.
		return confLoader.load(this.session);
	}

	private Map<Long, VmwarePerformanceAggregate> getPerformanceMap(Collection<Long> entityIds) {
		Map<Long, VmwarePerformanceAggregate> result = new HashMap<Long, VmwarePerformanceAggregate>();
		// A single loader is reused for all ids, with the entity id reset before each load.
		LatestVmwareAggregateByEntityIdLoader loader = new LatestVmwareAggregateByEntityIdLoader();

		for( Long entityId: entityIds ) {
			loader.setEntityId(entityId);
			VmwarePerformanceAggregate perf = loader.load();
			result.put(entityId, perf);
		}

		return result;
	}

	private void createSummaryRow(BasicDataServiceResultSet result, VmwarePerformanceAggregate perf, HostSystemConfiguration conf) {
		// Power state is written only together with performance data, and the empty marker column
		// flags these rows.
		result.setValue("hasperformancedata", "");
		result.setValue("power_state", conf.getPowerStateString());
		perf.populateResultSet(result);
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
		childrenLoader.setSubtypeId(15L);
		childrenLoader.setConnectorFromSession(this.session);
		return (Collection) childrenLoader.execute();
	}

	@Override
	public String getName() {
		return "GET_HOST_SYSTEM_CHILDREN";
	}
}
