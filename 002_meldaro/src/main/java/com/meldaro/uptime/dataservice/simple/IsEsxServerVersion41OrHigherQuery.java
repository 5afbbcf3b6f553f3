/*
 * Reports in one row whether the vCenter that owns the VMware object for the query's entity id has
 * an API version that EsxApiVersionHelper treats as 4.1 or higher. The lookup goes from entity id
 * to VmwareObject, then to its virtual center's VMware id, then to the VirtualCenter, its settings
 * and the API version string, and the helper evaluates that string.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.erdc.communication.EsxApiVersionHelper;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VmwareObject;

public class IsEsxServerVersion41OrHigherQuery extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        VmwareObject virtualMachine = getVirtualMachine();

        String apiVersion = getVirtualCenterApiVersion(virtualMachine);
        EsxApiVersionHelper esxApiVersionHelper = new EsxApiVersionHelper(apiVersion);
        esxApiVersionHelper.isVersion41OrHigher();
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setValue("version41orhigher", esxApiVersionHelper.isVersion41OrHigher());
        return rs;
    }

    private String getVirtualCenterApiVersion(VmwareObject virtualMachine) {
        // The virtual center is found by the VMware id stored on the object, not by the entity id.
        VirtualCenter virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(
                virtualMachine.getVirtualCenterVmwareId());

        VirtualCenterSettings settings = virtualCenter.getSettings();

        return settings.getApiVersion();
    }

    private VmwareObject getVirtualMachine() {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getId());
    }

    @Override
    public String getName() {
        return "IS_ESX_SERVER_VERSION_41_OR_HIGHER";
    }
}
