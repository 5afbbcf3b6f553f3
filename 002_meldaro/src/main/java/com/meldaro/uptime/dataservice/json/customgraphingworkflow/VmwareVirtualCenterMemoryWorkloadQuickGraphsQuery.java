/*
 * Names the virtual-center memory workload quick-graph query and hands Consumed to the inherited
 * quick-links query as its metric.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareVirtualCenterMemoryWorkloadQuickGraphsQuery extends AbstractVirtualCenterCustomGraphQuickLinksQuery {

    @Override
	public String getName() {
      return "VMWARE_VIRTUAL_CENTER_MEMORY_WORKLOAD_QUICK_GRAPHS_QUERY";
    }
		
	@Override
	protected CustomGraphingEnums getMetricEnum() {
		return VmwareMemoryWorkloadMetricsEnum.Consumed;
	}

}
