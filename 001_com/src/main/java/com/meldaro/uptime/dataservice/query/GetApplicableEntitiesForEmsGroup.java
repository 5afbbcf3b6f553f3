/*
 * Replaces the parent's type criteria entirely, so data centers are no longer excluded by them.
 * Rows are limited to visible applications and SLAs whose replication_group_id is null.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntityTypes;

public class GetApplicableEntitiesForEmsGroup extends GetAllEntitiesQuery {

    protected String getEntityTypeCriteria() {
        return " replication_group_id is null and ( " +
                "entity_type_id = " + EntityTypes.SystemType.Application.id + 
                " or " + "entity_type_id = " + EntityTypes.SystemType.ServiceLevelAgreement.id + ")";
    }
    
    public String getName() {
        return "GET_APPLICABLE_ENTITIES_FOR_EMS_GROUP";
    }

}
