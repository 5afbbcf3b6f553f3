/*
 * Returns exactly one row with friendly_system_type set to the subtype name of the entity given by
 * the query id. The column is left unset when the loaded subtype is not valid.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.graph.EntitySubtypeByHostIdLoader;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareHostSubType;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetFriendlyTypeOfSystemQuery extends SimpleDataServiceQuery {

    public DataServiceResultSet getResultSet() {
        Long entityId = getId();
        String entitySubTypeName = getEntitySubTypeName(entityId);

        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        // The row is created even when there is no name, so the caller always gets one row.
        if (entitySubTypeName != null) {
            rs.setValue("friendly_system_type", entitySubTypeName);
        }

        return rs;
    }

    /**
     * Returns null for an invalid subtype. A subtype whose id is 17 is swapped for a new
     * VmwareHostSubType, and that subtype's name is returned instead.
     */
    private String getEntitySubTypeName(Long entityId) {
        EntitySubtypeByHostIdLoader loader = new EntitySubtypeByHostIdLoader();
        loader.setEntityId(entityId);
        EntitySubType subType = loader.execute();

        if (!subType.isValid()) {
            return null;
        }

        if (isComputeResource(subType)) {
            subType = new VmwareHostSubType();
        }

        return subType.getName();
    }

    // Subtype id 17 is reported with the VMware host subtype name
    private boolean isComputeResource(EntitySubType subType) {
        return subType.getId().equals(17L);
    }

    @Override
    public String getName() {
        return "GET_FRIENDLY_TYPE_OF_SYSTEM";
    }

}
