/*
 * Builds the SQL for one user's alert status list: current status rows of monitored ERDC instances
 * on monitored entities the user can see. It keeps only instances that the subquery finds in WARN
 * or CRIT and whose configuration links through an alert profile to a notification group the user
 * belongs to. Visible entity ids are computed in Java, widened with the group entity ids from
 * InMemoryVirtualCenter, and written into the SQL as an in-clause.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;
import com.meldaro.uptime.vmware.filter.InMemoryVirtualCenter;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GetStatusForAlertsQuery extends Query {

	@Override
	public String getSql() {
		// getVisibleEntityIds runs its loader on every getSql call, so the in-clause reflects
		// visibility at the time the SQL is built.
		String visibleEntitiesClause = SqlHelper.getInClauseFor("entity.entity_id", getVisibleEntityIds());
		// The where clause keeps rows whose monitor is not hidden or runs one of the two named
		// classes, whose target_type is 1, and whose instance and entity are both monitored. Rows
		// sort by status type sort_order descending, then acknowledged ascending, then entity
		// display name and instance name.
		String sql = new StringBuilder()
			.append(" select erdc_status_retention.last_check, plugin_output, acknowledged, ack_comment,")
			.append("     last_transition, erdc_status_mnemonic, erdc_sub_status_mnemonic, entity.name as")
			.append("     entity_name, entity.replication_group_id, entity.display_name as entity_display_name,")
			.append("     erdc_instance.name as erdc_instance_name, erdc_instance.erdc_instance_id,")
			.append("     erdc_instance.monitored, entity.entity_id,")
			.append("     erdc_status_retention.erdc_status_retention_id erdc_status_id")
			.append(" from erdc_status_retention").append(" inner join erdc_instance")
			.append(" on erdc_status_retention.erdc_status_retention_id =")
			.append("     erdc_instance.erdc_status_retention_id")
			.append(" inner join erdc_configuration on erdc_configuration.id = erdc_instance.configuration_id")
			.append(" inner join entity").append("             on erdc_instance.entity_id = entity.entity_id")
			.append(" inner join status_type type").append("   on type.mnemonic = erdc_status_mnemonic")
			.append(" inner join erdc_base base").append("     on base.erdc_base_id = erdc_configuration.erdc_base_id")
			.append(" where ").append(visibleEntitiesClause)
			.append(" and").append("(hidden = 0 or class_to_run =")
			.append("         'com.meldaro.uptime.erdc.MonitorSlaStatus' or class_to_run =")			
			.append("         'com.meldaro.uptime.erdc.VirtualCenterHealthCheckMonitor') and erdc_instance.target_type")
			.append("     = 1 and erdc_instance.monitored = 1 and entity.monitored = 1 and erdc_instance_id in")
			.append("     (").append("         select")
			.append("             ei.erdc_instance_id")
			.append("         from")
			.append("             notification_group_membership ngm")
			.append("         left join alert_notification_groups ang on ngm.notification_group_id =")
			.append("             ang.notification_group_id") 
			.append("         left join erdc_alert_profiles eap    on eap.alert_profile_id = ang.alert_profile_id")
			.append("         left join erdc_instance ei           on eap.configuration_id = ei.configuration_id")
			.append("         left join erdc_status_retention esr on esr.erdc_status_retention_id =")
			.append("             ei.erdc_status_retention_id").append("         where")
			.append("             ngm.user_id = ? and(esr.erdc_status_mnemonic = 'WARN' or")
			.append("                 esr.erdc_status_mnemonic = 'CRIT')")
			.append("     )")
			.append(" order by")
			.append("     type.sort_order desc, acknowledged, entity_display_name, erdc_instance_name").toString();
		return sql;
	}

	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		String userId = parameters.get("user_id");
		// Only placeholder 1 is bound: the user id inside the notification-group subquery, passed
		// as the raw string parameter, while getVisibleIds reads the same parameter as a Long.
		statement.setString(1, userId);
	}
	
	private Collection<Long> getVisibleEntityIds() {
		// Expanded ids come first and the visible ids are appended after them. For example,
		// visible [5, 9] where 5 expands to [21, 22] and 9 to nothing gives [21, 22, 5, 9]. The
		// result is a list, so ids found by both sources are kept twice.
		List<Long> entities = getVisibleIds();
		Collection<Long> allIds = getExpandedVirtualCenterIds(entities);
		allIds.addAll(entities);
		return allIds;
	}
	
	private Collection<Long> getExpandedVirtualCenterIds(List<Long> entities) {
		Collection<Long> expanded = new ArrayList<Long>();
		for (Long entityId : entities) {
			Collection<Long> vmwareGroupEntityIds = InMemoryVirtualCenter.getVmwareGroupEntityIds(entityId);
			expanded.addAll(vmwareGroupEntityIds);
		}
		return expanded;
	}
	
	private List<Long> getVisibleIds() {
		Long userId = parameters.getLong("user_id");
		VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
		loader.setUserId(userId);
		List<Long> entities = loader.execute();
		return entities;
	}

	@Override
	public String getName() {
		return "GET_STATUS_FOR_ALERTS";
	}
}
