/*
 * Reports the service group a clone reference belongs to and whether that reference is detached.
 * getResultSet takes the clone id from getId, looks the reference up by its clone_id column and
 * writes exactly one row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneTable;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetServiceGroupForInstance extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        Long cloneId = getId();
        ServiceGroupCloneReference clone = getClone(cloneId);
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        // A row is made before the null check, so a clone id with no match still yields one row
        // with no values set rather than an empty result.
        result.makeNewRow();
        if (clone != null) {
            result.setValue("service_group_id", clone.getServiceGroupId());
            setDetachedValueForPhp(result, clone);
        }
        return result;
    }

    /**
     * Detached is written as the integer 1 or 0 instead of a boolean, e.g. a detached clone gives
     * detached = 1.
     */
    private void setDetachedValueForPhp(BasicDataServiceResultSet result, ServiceGroupCloneReference clone) {
        if (clone.isDetached()) {
            result.setValue("detached", 1);
        } else {
            result.setValue("detached", 0);
        }
    }

    private ServiceGroupCloneReference getClone(Long cloneId) {
        CascadingLoader<ServiceGroupCloneReference> loader = new CascadingLoader<ServiceGroupCloneReference>(new ServiceGroupCloneTable());
        loader.setDependentColumn("clone_id");
        loader.setDependentId(cloneId);
        List<ServiceGroupCloneReference> clone = loader.execute();
        // Only the first match in the loader's order is used. No match gives null, which
        // getResultSet turns into an empty row.
        if (clone.isEmpty()) {
            return null;
        }
        return clone.get(0);
    }

    public String getName() {
        return "GET_SERVICE_GROUP_CLONE";
    }
}
