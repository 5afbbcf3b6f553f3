/*
 * Names the virtual-center network workload quick-graph query and hands
 * VmwareNetworkWorkloadMetricsEnum.Usage to the inherited quick-links query as its metric.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareVirtualCenterNetworkWorkloadQuickGraphsQuery extends AbstractVirtualCenterCustomGraphQuickLinksQuery {

    @Override
	public String getName() {
      return "VMWARE_VIRTUAL_CENTER_NETWORK_WORKLOAD_QUICK_GRAPHS_QUERY";
    }

	@Override
	protected CustomGraphingEnums getMetricEnum() {
		return VmwareNetworkWorkloadMetricsEnum.Usage;
	}
}
