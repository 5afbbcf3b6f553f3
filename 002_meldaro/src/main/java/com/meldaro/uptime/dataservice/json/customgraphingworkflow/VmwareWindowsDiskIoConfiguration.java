/*
 * Configures the disk I/O graph for Windows agents, where the step-one object type chooses between
 * two metric families. When step1 names GuestDisks, the Windows agent disk metrics are offered.
 * Any other step1 value gets the generic VMware disk I/O metrics, each with its own pair of
 * defaults. Object types and their captions come from VmwareAgentDiskIoObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareWindowsDiskIoConfiguration extends CustomGraphingConfig {

    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        // step1 must be non-null, since equals is called on it; the match is against the
        // constant's toString, case-sensitive.
        if (step1.equals(VmwareAgentDiskIoObjectTypeEnum.GuestDisks.toString())) {
            return getMetricsAsList(VmwareWindowsDiskIoMetricsEnum.values());
        }
            
        return getMetricsAsList(VmwareDiskIoMetricsEnum.values());
    }
    
	@Override
	public Collection<? extends PerformanceMetricsEnums> getDefaults(String step1) {
		if (step1.equals(VmwareAgentDiskIoObjectTypeEnum.GuestDisks.toString())) {
            // For guest disks, Busy and BytesPerSec are preselected.
            return EnumSet.of(VmwareWindowsDiskIoMetricsEnum.Busy, VmwareWindowsDiskIoMetricsEnum.BytesPerSec );
        }
            
        // Any value other than GuestDisks, including an unknown string, falls through to these
        // defaults: TotalRWRate and TotalRWPerMin.
        return EnumSet.of(VmwareDiskIoMetricsEnum.TotalRWRate, VmwareDiskIoMetricsEnum.TotalRWPerMin);
	}

	@Override
	public List<CustomGraphingEnums> getObjectTypes() {
		 // Copies the object types into a new ArrayList, so the caller gets its own list.
		 ArrayList<CustomGraphingEnums> arrayList = new ArrayList<CustomGraphingEnums>();
		 List<CustomGraphingEnums> agent = getValuesAsList(VmwareAgentDiskIoObjectTypeEnum.values());
		 arrayList.addAll(agent);
		 return arrayList;
	}

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		return VmwareAgentDiskIoObjectTypeEnum.valueOf(step1UserInput).getCaption();
	}

}
