/*
 * Names the virtual-center disk workload quick-graph query and hands
 * VmwareDiskWorkloadMetricsEnum.Usage to the inherited quick-links query as its metric.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareVirtualCenterDiskWorkloadQuickGraphsQuery extends AbstractVirtualCenterCustomGraphQuickLinksQuery {

    @Override
	public String getName() {
      return "VMWARE_VIRTUAL_CENTER_DISK_WORKLOAD_QUICK_GRAPHS_QUERY";
    }

	@Override
	protected CustomGraphingEnums getMetricEnum() {
		return VmwareDiskWorkloadMetricsEnum.Usage;
	}

}
