/*
 * Lists the host checks on the entities the current user can see, with entity and check names. It
 * loads the visible entity ids first. The same id list is then used twice: to load slim host
 * records keyed by id, and to limit the erdc_instance query to host checks on those entities. Each
 * check is matched to its host through that map. Checks on applications or service level
 * agreements are skipped, and checks on VirtualCenter hosts are flagged as unchangeable.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimByEntityIdsListLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetAllHostChecksQuery extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet results = new BasicDataServiceResultSet();

		List<Long> visibleEntityIds = getVisibleEntityIds();
		Map<Long, UptimeHost> slimHosts = getSlimHostsMap(visibleEntityIds);

		for (ErdcInstance hostCheck : getHostChecks(visibleEntityIds)) {
			Long entityId = hostCheck.getEntityId();
			// A check whose entity has no slim host gives null here, and the next call would then
			// throw NullPointerException.
			UptimeHost host = slimHosts.get(entityId);

			if (isHostCheckImmutable(host)) {
				continue;
			}

			results.makeNewRow();
			results.setValue("entity_id", entityId);
			results.setValue("entity_name", host.getHostname());
			results.setValue("display_name", host.getDisplayName());
			results.setValue("erdc_instance_id", hostCheck.getId());
			results.setValue("erdc_instance_name", hostCheck.getName());
			// Only VirtualCenter rows get this column; other rows leave it unset instead of
			// setting "false".
			if (host.is(EntitySubTypes.SubType.VirtualCenter)) {
				results.setValue("host_check_unchangeable", "true");
			}
		}

		return results;
	}

	private boolean isHostCheckImmutable(UptimeHost host) {
		return host.isApplication() || host.isServiceLevelAgreement();
	}

	private Collection<ErdcInstance> getHostChecks(final List<Long> visibleEntityIds) {
		InstanceListLoader<ErdcInstance> loader = new InstanceListLoader<ErdcInstance>(new ErdcInstanceTable()) {

			@Override
			protected String getWhereClause() {
				// The IN clause is built from the visible id list, so checks on entities the user
				// cannot see are never loaded.
				return " WHERE is_host_check = ? AND " + SqlHelper.getInClauseFor("entity_id", visibleEntityIds);
			}

			@Override
			protected void bindVariables(PreparedStatement stmt) throws SQLException {
				// Sets the is_host_check placeholder at index 1 before the base binding runs,
				// matching the WHERE clause, where is_host_check comes before the IN list.
				stmt.setBoolean(1, true);
				super.bindVariables(stmt);
			}

		};
		return loader.execute();
	}

	private Map<Long, UptimeHost> getSlimHostsMap(List<Long> visibleEntityIds) {
		UptimeHostSlimByEntityIdsListLoader loader = new UptimeHostSlimByEntityIdsListLoader();
		loader.setEntityIds(visibleEntityIds);
		List<UptimeHost> slimHosts = (List) loader.execute();
		Map<Long, UptimeHost> result = new HashMap<>();
		for (UptimeHost host : slimHosts) {
			// If the loader returned the same id twice, the later host replaces the earlier one in
			// the map.
			result.put(host.getHostId(), host);
		}
		return result;
	}

	private List<Long> getVisibleEntityIds() {
		VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
		// The user comes from getUserId(), not from a "userId" parameter.
		loader.setUserId(getUserId());
		return (List) loader.execute();
	}

	@Override
	public String getName() {
		return "GET_ALL_HOST_CHECKS";
	}
}
