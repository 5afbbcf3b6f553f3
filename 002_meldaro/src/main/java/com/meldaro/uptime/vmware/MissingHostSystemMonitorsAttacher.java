/*
 * Queues performance monitor discovery for licensed host systems that have no configuration ERDC
 * yet. run first loads, in one query, the entity ids of host systems that already have one. It
 * then walks the licensed host systems below each vCenter, skips those ids, and adds one discovery
 * task per remaining host, carrying that vCenter's settings. The queued tasks start only after
 * every vCenter has been scanned.
 */
package com.meldaro.uptime.vmware;

import com.google.common.collect.ImmutableSet;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.VmwareHostSystemConfigurationErdc;
import com.meldaro.uptime.vmware.filter.LicensedByTypeFilter;
import com.meldaro.uptime.vmware.tasks.BackgroundTaskExecutor;
import com.meldaro.uptime.vmware.tasks.HostSystemPerfErdcDiscoveryTask;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts discovery of monitors for licensed Host Systems that have no
 * configuration ERDC yet.
 * 
 * This is accomplished by iterating over the Host Systems of every vCenter,
 * skipping the ones that already have a configuration ERDC.
 */
public class MissingHostSystemMonitorsAttacher implements Runnable {


	private final static LicensedByTypeFilter<HostSystem> licensedHostSystemsFilter = new LicensedByTypeFilter<HostSystem>(HostSystem.class);

	private final List<VirtualCenter> virtualCenters;

	// Construction

	public MissingHostSystemMonitorsAttacher(List<VirtualCenter> virtualCenters) {
		this.virtualCenters = virtualCenters;
	}

	// Runnable

	@Override
	public void run() {
		BackgroundTaskExecutor executor = new BackgroundTaskExecutor("Missing Host System monitors executor");

		// Loaded once per run, before the loop, so each host is checked against a set rather than
		// by a query per host.
		Set<Long> entityIdsOfHostSystemsWithMonitors = getEntityIdsOfHostSystemsWithMonitors();


		for (VirtualCenter virtualCenter : virtualCenters) {
			for (HostSystem hostSystem : virtualCenter.getDescendants(licensedHostSystemsFilter)) {
				if (entityIdsOfHostSystemsWithMonitors.contains(hostSystem.getEntityId())) {
					continue;
				}

				executor.add(new HostSystemPerfErdcDiscoveryTask(
						hostSystem,
						virtualCenter.getSettings()));
			}
		}

		executor.run();
	}

	// Helpers

	private Set<Long> getEntityIdsOfHostSystemsWithMonitors() {
		EntityIdsOfHostSystemsWithMonitors loader = new EntityIdsOfHostSystemsWithMonitors();

		return loader.execute();
	}

	// Private static nested classes


	/**
	 * Loads the entity ids of Host Systems that have a configuration ERDC.
	 */
	private static class EntityIdsOfHostSystemsWithMonitors extends JdbcQuery<Set<Long>> {

		@Override
		protected Set<Long> buildResult(ResultSet rs) throws SQLException {
			Set<Long> result = new HashSet<Long>();


			while (rs.next()) {
				long entityId = rs.getLong("entity_id");

				result.add(entityId);
			}

			// Returns an unmodifiable copy, so callers cannot change the loaded ids.
			return ImmutableSet.copyOf(result);
		}

		@Override
		public String getSql() {
			// Joins each entity to its ERDC instances, their configurations and their bases,
			// keeping entities of the bound subtype whose base has the bound name. An entity with
			// several matching instances comes back more than once, and the set in buildResult
			// removes the repeats.
			return "SELECT e.entity_id AS entity_id FROM entity e, erdc_instance i, erdc_base b, erdc_configuration c WHERE e.entity_id = i.entity_id AND c.id = i.configuration_id AND c.erdc_base_id = b.erdc_base_id AND b.name = ? AND e.entity_subtype_id = ?";
		}



		@Override
		protected void bindVariables(PreparedStatement stmt) throws SQLException {
			// The base name is matched against the simple class name of
			// VmwareHostSystemConfigurationErdc, so renaming that class changes what the query
			// finds.
			stmt.setString(1, VmwareHostSystemConfigurationErdc.class.getSimpleName());
			stmt.setLong(2, EntitySubTypes.SubType.HostSystem.id);
		}
	}

}
