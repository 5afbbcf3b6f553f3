/*
 * Answers GET_VIRTUAL_MACHINE_VIRTUAL_DISK with a JSON array of the virtual disks of one virtual
 * machine, each as a device name and a formatted capacity. getJsonData maps the query's entity id
 * to an object id through VirtualCenterCollection, loads the disk rows keyed by that object id,
 * and formats each provisioned size with KiloByteFormatter.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.util.KiloByteFormatter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VirtualMachineVirtualDisk;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VmwareConfigurationVirtualDiskTable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualMachineVirtualDiskQuery extends JsonQuery {

	@Override
	public String getName() {
		return "GET_VIRTUAL_MACHINE_VIRTUAL_DISK";
	}

	@Override
	public JsonResultData getJsonData() throws JSONException {
		Long vmwareObjectId = getVmwareObjectId();

		JSONArray result = new JSONArray();

		// An entity id that matches no object gives an empty array rather than an error.
		if (vmwareObjectId == null) {
			return buildResults(result);
		}

		List<VirtualMachineVirtualDisk> vDisks = getVDisks(vmwareObjectId);

		for (VirtualMachineVirtualDisk virtualMachineVirtualDisk : vDisks) {
			JSONObject vDiskInfo = new JSONObject();

			vDiskInfo.put("name", virtualMachineVirtualDisk.getDeviceName());
			Long provisioned = virtualMachineVirtualDisk.getProvisioned();
			// Capacity is the string returned by KiloByteFormatter.getScaledValueWithUnits, not
			// the raw provisioned number.
			vDiskInfo.put("capacity", formatKilobyte(provisioned));

			result.put(vDiskInfo);
		}

		return buildResults(result);
	}

	private String formatKilobyte(Long provisioned) {
		KiloByteFormatter formatter = new KiloByteFormatter();

		return formatter.getScaledValueWithUnits(provisioned);
	}

	/**
	 * Loads every disk row whose vmware_object_id column equals the given id; this is the object
	 * id, not the entity id from the request.
	 */
	private List<VirtualMachineVirtualDisk> getVDisks(Long virtualMachineId) {
		CascadingLoader<VirtualMachineVirtualDisk> loader = new CascadingLoader<>(new VmwareConfigurationVirtualDiskTable());
		loader.setDependentColumn("vmware_object_id");
		loader.setDependentId(virtualMachineId);
		return loader.execute(session);
	}

	/**
	 * Returns null when no object is registered for the entity id, which getJsonData turns into an
	 * empty array.
	 */
	private Long getVmwareObjectId() {
		Long entityId = getId();
		VmwareObject virtualMachine = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);

		if (virtualMachine == null) {
			return null;
		}
		return virtualMachine.getVmwareObjectId();
	}

}
