/*
 * Names the virtual-center CPU workload quick-graph query and hands UsageMHz to the inherited
 * quick-links query as its metric.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareVirtualCenterCpuWorkloadQuickGraphsQuery extends AbstractVirtualCenterCustomGraphQuickLinksQuery {

    @Override
		public String getName() {
      return "VMWARE_VIRTUAL_CENTER_CPU_WORKLOAD_QUICK_GRAPHS_QUERY";
    }
		
	@Override
	protected CustomGraphingEnums getMetricEnum() {
		return VmwareVirtualCenterCpuWorkloadMetricsEnum.UsageMHz;
	}
}
