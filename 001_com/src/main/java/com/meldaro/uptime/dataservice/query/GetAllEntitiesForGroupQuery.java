/*
 * Narrows the parent entity query by also leaving out VMware object entities, reusing its SQL,
 * visibility filter and sorting unchanged.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntityTypes;

public class GetAllEntitiesForGroupQuery extends GetAllEntitiesQuery {

    @Override
    protected String getEntityTypeCriteria() {
        return super.getEntityTypeCriteria() + " AND e.entity_type_id <> " + EntityTypes.SystemType.VmwareObject.id;
        
    }

    public String getName() {
        return "GET_ALL_ENTITIES_FOR_GROUP";
    }

}
