/*
 * Resolves the id parameter to a VMware object and supplies the ERDC instances, with
 * configuration, of that object and its descendants for the trends page. A TrendsResultSetCreator
 * formats the rows.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.query.TrendsResultSetCreator;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.List;

public class GetErdcsForVmwareContainerTrendsQuery extends AbstractProfilePageErdcQuery {

    @Override
    protected List<ErdcInstance> getErdcInstances() {
        VmwareObject vmwareObject = getVmwareObject();
        SelfAndDescendantErdcInstancesWithConfigByVmwareObjectListLoader loader = 
            new SelfAndDescendantErdcInstancesWithConfigByVmwareObjectListLoader();
        loader.setVmwareObject(vmwareObject);
        return loader.load();
    }

    private VmwareObject getVmwareObject() {
        Long entityId = parameters.getLong("id");
        // The lookup goes through VirtualCenterCollection.getInstance(), so the result depends on
        // what that collection holds at call time.
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
    }

    @Override
    protected ResultSetCreator getResultSetCreator() {
        return new TrendsResultSetCreator();
    }

    @Override
    public String getName() {
        return "GET_ERDCS_FOR_VMWARE_CONTAINER_TRENDS";
    }

}
