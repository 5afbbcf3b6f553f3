/*
 * Builds the SQL that lists the current status of monitored service instances for every entity the
 * requesting user may see. getSql first loads the visible entity ids for the "user_id" parameter.
 * It then adds the entity ids found under any virtual center in that list and writes the whole
 * list inline through SqlHelper.getInClauseFor, so the statement has no placeholders to bind. Each
 * row joins the retention record, instance, configuration, entity and status type, and only
 * unhidden, monitored instances on monitored entities are kept.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.VmwareGroupWithVsphereMonitorsFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GetStatusQuery extends Query {

   @Override
   public String getSql() {
      // The visible ids are loaded before expansion because the expansion walks them; they are
      // never empty here, so the IN clause always gets at least one id.
      List<Long> visibleIds = getVisibleEntityIds();
      List<Long> entityIds = expandVirtualCenterIds(visibleIds);
      
      StringBuilder SQL = new StringBuilder();
      SQL.append("SELECT erdc_status_retention.last_check, entity.replication_group_id, ");
      SQL.append(" plugin_output, acknowledged, ack_comment, last_transition, ");
      SQL.append("erdc_status_mnemonic, erdc_sub_status_mnemonic, ");
      SQL.append("entity.name as entity_name, entity.display_name as entity_display_name, ");
      SQL.append("erdc_instance.name as erdc_instance_name, erdc_instance.erdc_instance_id, erdc_instance.monitored, entity.entity_id, ");
      // the retention id is aliased as erdc_status_id
      SQL.append(" erdc_status_retention.erdc_status_retention_id erdc_status_id ");
      SQL.append("FROM ");
        SQL.append(" erdc_status_retention INNER JOIN erdc_instance ON ");
            SQL.append("erdc_status_retention.erdc_status_retention_id ");
            SQL.append(" = ");
            SQL.append("erdc_instance.erdc_status_retention_id  ");
         SQL.append(" INNER JOIN erdc_configuration on erdc_configuration.id = erdc_instance.configuration_id ");
         SQL.append("INNER JOIN entity ON erdc_instance.entity_id = entity.entity_id ");
        SQL.append(" INNER JOIN status_type type ON type.mnemonic = erdc_status_mnemonic ");
      SQL.append("WHERE ");
            SQL.append(SqlHelper.getInClauseFor("entity.entity_id", entityIds));
            SQL.append(" AND (hidden = 0)");
            SQL.append(" AND (erdc_instance.target_type = 1)");
            SQL.append(" AND (erdc_instance.monitored = 1)");
            SQL.append(" AND (entity.monitored = 1) ");
        // Rows are sorted by the status type's sort_order, highest first. Ties are broken by the
        // acknowledged flag, then entity display name, then instance name.
        SQL.append(" ORDER BY type.sort_order desc, acknowledged, entity_display_name, erdc_instance_name");

      return SQL.toString();
   }

   /**
    * Only ids that resolve to a VirtualCenter in the shared collection contribute extra ids: the
    * entity ids of their descendants that pass the vSphere-monitor group filter. Descendant ids
    * come first and the input ids are appended at the end, with no duplicate removal. Example:
    * input [5, 9] where 5 is a virtual center with matching descendants 11 and 12 gives [11, 12,
    * 5, 9].
    */
   private List<Long> expandVirtualCenterIds(List<Long> entityList) {
      List<Long> expandedIds = new ArrayList<Long>();
      for (Long entityId : entityList) {
         VirtualCenter vc = VirtualCenterCollection.getInstance()
               .getVirtualCenterByEntityId(entityId);

         if (vc != null) {
            Collection<VmwareObject> descendants = vc.getDescendants(new VmwareGroupWithVsphereMonitorsFilter());
            for (VmwareObject vmwareObject : descendants) {
               expandedIds.add(vmwareObject.getEntityId());
            }
         }
      }
      expandedIds.addAll(entityList);
      return expandedIds;
   }

   private List<Long> getVisibleEntityIds() {
      VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader loader = new VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader();
      // Long.parseLong throws NumberFormatException when "user_id" is absent or not numeric, so
      // the query cannot be built without it.
      loader.setUserId(Long.parseLong(parameters.get("user_id")));
      List<Long> visibleIds = loader.execute();

      // When a user has no View in Browser, entity id 0, which
      // doesn't exist, should be used.
      // Therefore, even we don't have any entity ids here,
      // we should still return something, otherwise
      // "IN ()" will give us an error.
      if (visibleIds.isEmpty()) {
         visibleIds.add(0L);
      }

      return visibleIds;
   }

   public String getName() {
      return "GET_STATUS";
   }

}
