/*
 * Base for vCenter performance monitors, typed by a performance sample that can check itself.
 * setErdcInstance resolves the vCenter from the host id. monitor() checks connectivity, asks the
 * subclass for a sample and grades it as OK, WARN or CRIT. getResults passes the sample and final
 * state to the subclass's typed getResults, or builds a plain result when there is no sample. The
 * calls must run in this order: setErdcInstance, monitor, getResults.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.performance.SelfCheckingPerformance;

public abstract class VirtualCenterPerformanceMonitor<T extends SelfCheckingPerformance> extends Monitor {
	protected VirtualCenter virtualCenter;
	/**
	 * Stays null until monitor() passes the connection check; getResults uses null to choose the
	 * plain result.
	 */
	private T collectedPerformance;
	
	protected abstract T retrieveMetrics(VirtualCenter virtualCenter);

	protected abstract ErdcRunResult getResults(T collectedPerformance, ErdcTransientState state, String message);
	
	@Override
	public void setErdcInstance(ErdcInstanceWrapper instance) {
		super.setErdcInstance(instance);
		Long entityId = instance.getHostId();
		this.virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByEntityId(entityId);
	}

	@Override
	protected void monitor() throws Exception {
		// An unreachable vCenter yields UNKNOWN rather than CRIT, and no metrics are requested.
		if (!virtualCenter.canConnect()) {
			setStateAndMessage(ErdcTransientState.UNKNOWN, "Problem connecting to vCenter.");
		} else {
			collectedPerformance = retrieveMetrics(virtualCenter);
			setStateFor(collectedPerformance);
		}
	}

	@Override
	public ErdcRunResult getResults() {
		ErdcTransientState state = getErdcTransientState();
		String message = getMessage();

        // No sample, so the subclass's typed getResults is never handed null from here.
        if(collectedPerformance == null){
            return new ErdcRunResult(state, message);
        }
		return getResults(collectedPerformance, state, message);
	}



	/**
	 * Starts at OK, drops to CRIT and stops when there are no metrics at all, otherwise moves to
	 * WARN when the missing-metrics message is non-null. For example, a partial sample with a
	 * message ends as WARN with that message, and a full sample with a null message stays OK.
	 */
	private void setStateFor(SelfCheckingPerformance virtualCenterPerformance) {
		setStateAndMessage(ErdcTransientState.OK, "All metrics collected successfully");
		
		if(virtualCenterPerformance.hasNoMetrics()){
			setStateAndMessage(ErdcTransientState.CRIT, "Data collection for all metrics failed");
			return;
		}

		MissingMetrics missingMetrics = virtualCenterPerformance.getMissingMetrics();
		String message = missingMetrics.getMessage();
		if (message != null) {
			setStateAndMessage(ErdcTransientState.WARN, message);
		}
	}

	private void setStateAndMessage(
			ErdcTransientState state,
			String message) {
		setState(state);
		setMessage(message);
	}
}
