/*
 * Builds the SQL that lists entities visible to a user, joined with their group name, platform
 * name and current configuration id. getSql first loads the visible ids and turns them into an IN
 * clause on e.entity_id. It then ANDs on the type criteria, which subclasses override to narrow
 * the rows, and sorts by entity name.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader;

import java.util.List;

public class GetAllEntitiesQuery extends Query {
    
    public String getSql() {
        List<Long> entityList = getVisibleEntityIds();
        
        String sql = "SELECT DISTINCT e.*, egroup.name AS entity_group_name, e.entity_id, e.name AS entity_name, " +
                        "conf.entity_configuration_id system_configuration_id, base.name platform " +
                        "FROM entity e " +
                        "inner join erdc_base base on base.erdc_base_id = e.defining_erdc_base_id " +
                        "left join entity_group egroup " +
                            " on egroup.entity_group_id =  e.entity_group_id " +
                        "left join entity_configuration_current curr " +
                            "on e.entity_id = curr.host_id " +
                        "left join entity_configuration conf " +
                            "on conf.entity_configuration_id = curr.configuration_id " +
                        "where " + this.getFormattedEntityList(entityList) +
                        " AND " + this.getEntityTypeCriteria() + 
                        " ORDER BY entity_name";
        return sql;
    }
    
    /**
     * The text of the IN clause comes from SqlHelper. The list reaching here always holds at least
     * one id, because getVisibleEntityIds pads an empty list.
     */
    private String getFormattedEntityList(List<Long> entityList) {
        return SqlHelper.getInClauseFor("e.entity_id", entityList);
    }
    
    private List<Long> getVisibleEntityIds() {
        VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader loader = new VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader();
        // The userId parameter must be present and numeric, because Long.parseLong throws
        // NumberFormatException otherwise and no SQL is built.
        long userId = Long.parseLong(parameters.get("userId"));
        loader.setUserId(userId);
        List<Long> visibleIds = loader.execute();
        if (visibleIds.isEmpty()) {
            // keeps the IN clause valid when nothing is visible
            visibleIds.add(0L);
        }
        return visibleIds;
    }

    /**
     * By default this leaves out data center entities. Subclasses override it, either appending
     * more AND conditions to the super result or replacing it outright.
     */
    protected String getEntityTypeCriteria() {
        return " e.entity_type_id <> " + EntityTypes.SystemType.DataCenter.id;
    }

    public String getName() {
        return "GET_ALL_ENTITIES";
    }

}
