/*
 * Reports ERDC status for a VMware object and everything beneath it. The "id" parameter is an
 * entity id, which the VirtualCenterCollection singleton resolves to a VmwareObject. A loader then
 * collects the ERDC instances of that object and its descendants. A single
 * ErdcStatusOutputGenerator writes the output for each instance into one shared result set.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.List;

public class GetVmwareContainerErdcStatusQuery extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        List<ErdcInstance> erdcToDisplay = getErdcInstances();
        return generateResults(erdcToDisplay);
    }

    private BasicDataServiceResultSet generateResults(List<ErdcInstance> erdcToDisplay) {
        // One generator and one result set are reused across the loop, so the output for each
        // instance is appended to the same set in list order.
        ErdcStatusOutputGenerator outputGenerator = new ErdcStatusOutputGenerator();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        for (ErdcInstance erdcInstance : erdcToDisplay) {
            outputGenerator.generateOutputFor(erdcInstance, resultSet);
        }

        return resultSet;
    }

    private List<ErdcInstance> getErdcInstances() {
        VmwareObject vmwareObject = getVmwareObject();
        SelfAndDescendantErdcInstancesByVmwareObjectListLoader loader = new SelfAndDescendantErdcInstancesByVmwareObjectListLoader();
        loader.setVmwareObject(vmwareObject);
        return loader.load();
    }

    private VmwareObject getVmwareObject() {
        Long entityId = parameters.getLong("id");
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
    }

    @Override
    public String getName() {
        return "GET_VMWARE_CONTAINER_ERDC_STATUS";
    }
}
