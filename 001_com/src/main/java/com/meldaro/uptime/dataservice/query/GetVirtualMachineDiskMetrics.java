/*
 * Returns one row per disk of the virtual machine given by the "id" parameter, using the latest
 * disk metrics loaded for that entity. For each disk the path, total size and used size are shown,
 * each scaled with a KiloByteFormatter and paired with its units, along with the used percentage.
 * With no disks, the result has no rows.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.KiloByteFormatter;
import com.meldaro.uptime.base.util.MagnitudeFormatter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.performance.LatestVirtualMachineDiskByEntityIdListLoader;
import com.meldaro.uptime.vmware.performance.VirtualMachineDisk;

import java.util.List;

public class GetVirtualMachineDiskMetrics extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		
		Long vmEntityId = parameters.getLong("id");
		List<VirtualMachineDisk> disks = getLatestDiskMetrics(vmEntityId);
		for (VirtualMachineDisk disk : disks) 
		{
			addToResultSet(resultSet, disk);
		}
		
		return resultSet;
	}

	/**
	 * Used space is capacity minus free space, computed on unboxed Longs, so a null capacity or
	 * free value throws NullPointerException. Example: capacity 2000000 and free 500000 give used
	 * 1500000, and getPercent receives 1500000 and 2000000. Each units call directly follows the
	 * scaling of its own value, so total_units goes with total and used_units with used.
	 */
	private void addToResultSet(BasicDataServiceResultSet resultSet, VirtualMachineDisk disk) {
		Long total = disk.getCapacity();
		Long free = disk.getFreeSpace();
		Long used = total - free;
		MagnitudeFormatter formatter = new KiloByteFormatter();
		
		resultSet.makeNewRow();
		resultSet.setValue("name", disk.getPath());
		resultSet.setValue("total", formatter.getScaledDownValue(total));
		resultSet.setValue("total_units", formatter.getUnits());
		resultSet.setValue("used", formatter.getScaledDownValue(used));
		resultSet.setValue("used_units", formatter.getUnits());
		resultSet.setValue("used_percent", formatter.getPercent(used, total));
	}

	/**
	 * The loader's result is cast to a raw List to fit the typed return; its elements are expected
	 * to be VirtualMachineDisk.
	 */
	private List<VirtualMachineDisk> getLatestDiskMetrics(Long entityId) {
		LatestVirtualMachineDiskByEntityIdListLoader loader = new LatestVirtualMachineDiskByEntityIdListLoader();
		loader.setEntityId(entityId);
		return (List) loader.execute();
	}

	@Override
	public String getName()
	{
		return "GET_VIRTUAL_MACHINE_DISK_METRICS";
	}
	
}
