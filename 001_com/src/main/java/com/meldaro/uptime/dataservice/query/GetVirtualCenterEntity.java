/*
 * Resolves one VMware object and returns a single row with its display name and entity id. The
 * Virtual Center is found by the "server_uuid" parameter in the shared VirtualCenterCollection.
 * Its inventory is then asked for the object named by a managed object reference, which is built
 * from the "MOR" parameter.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.vmware.vim25.ManagedObjectReference;

public class GetVirtualCenterEntity extends SimpleDataServiceQuery {

	@Override
    public DataServiceResultSet getResultSet() {
    	BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
    	VmwareObject vmWareObject = getVmWareObject();
        resultSet.makeNewRow();
        resultSet.setValue("name", vmWareObject.getDisplayName());
        resultSet.setValue("id", vmWareObject.getEntityId());
        return resultSet; 
    }
    
    private VmwareObject getVmWareObject() {
    	String uuid = parameters.get("server_uuid");
    	VirtualCenter virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByUuid(uuid);
    	VirtualCenterInventory inventory = virtualCenter.getInventory();
    	ManagedObjectReference mor = getMorReference();
    	return inventory.getVmWareObject(mor);
    }
    
	/**
	 * "MOR" must have the form type:value; for example "VirtualMachine:vm-42" gives type
	 * VirtualMachine and value vm-42. A string with no colon makes split[1] throw
	 * ArrayIndexOutOfBoundsException, and any text after a second colon is dropped.
	 */
	private ManagedObjectReference getMorReference() {
		ManagedObjectReference mor = new ManagedObjectReference();
		String morString = parameters.get("MOR");
		String[] split = morString.split(":");
		mor.setType(split[0]);
		mor.set_value(split[1]);
		return mor;
	}

    @Override
    public String getName() {
            return "GET_VIRTUAL_CENTER_ENTITY";
    }
}
