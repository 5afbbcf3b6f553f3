/*
 * Converts a datastore info property into its capacity in kilobytes for NAS and VMFS datastores,
 * via ByteUtil.toKiloByteAsLong.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.util.ByteUtil;
import com.meldaro.uptime.vmware.configuration.VmwareProperty;
import com.vmware.vim25.HostNasVolume;
import com.vmware.vim25.HostVmfsVolume;
import com.vmware.vim25.NasDatastoreInfo;
import com.vmware.vim25.VmfsDatastoreInfo;

public class DatastoreCapacityProperty extends VmwareProperty {

	@Override
	public Long convert(Object rawValue) {
		if (rawValue instanceof NasDatastoreInfo) {
			return getNasCapacity(rawValue);
		} else if (rawValue instanceof VmfsDatastoreInfo) {
			return getVmfsCapacity(rawValue);
		}
		// Any other info type, including a null raw value since instanceof fails on null, converts
		// to null.
		return null;
	}

	private Long getNasCapacity(Object rawValue) {
		NasDatastoreInfo info = (NasDatastoreInfo) rawValue;
		HostNasVolume nasVolume = info.getNas();
		// Info without a volume yields null rather than a capacity.
		if (nasVolume != null) {
			return ByteUtil.toKiloByteAsLong(nasVolume.getCapacity()); 
		}
		return null;
	}

	private Long getVmfsCapacity(Object rawValue) {
		VmfsDatastoreInfo info = (VmfsDatastoreInfo) rawValue;
		HostVmfsVolume vmfsVolume = info.getVmfs();
		if (vmfsVolume != null) {
			return ByteUtil.toKiloByteAsLong(vmfsVolume.getCapacity());
		}
		return null;
	}

}
