/*
 * Collects one kind of metrics from a VMware host system through its vCenter's communicator and
 * turns the outcome into a state, message and run result. setErdcInstance records the host's
 * entity id, and monitor() uses it to find the host in VirtualCenterCollection. Any of four cases
 * ends the run as UNKNOWN before retrieval: the host is missing, the host is unlicensed, the
 * vCenter cannot connect, or the host is not connected and powered on. Subclasses do the
 * collection in retrieve(), and getRunResult() wraps the kept metrics when getResults() is called.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.performance.SelfCheckingPerformance;

public abstract class AbstractVmwareHostSystemErdc <T extends SelfCheckingPerformance> extends Monitor {
	
	/**
	 * Taken from the ERDC instance's host id, so setErdcInstance must run before monitor().
	 */
	private Long hostSystemEntityId;
	/**
	 * Assigned only when retrieve() returns; while it is null, getResults() builds a plain
	 * ErdcRunResult instead of calling getRunResult.
	 */
	private T retrievedMetrics;

	@Override
	public void setErdcInstance(ErdcInstanceWrapper instance) {
		super.setErdcInstance(instance);
		hostSystemEntityId = instance.getHostId();
	}
	
	protected abstract T retrieve(HostSystem hostSystem, EsxCommunicator communicator);

	/**
	 * Builds the subclass's run result from the current state, the message text and the metrics;
	 * it is called only when metrics exist.
	 */
	protected abstract ErdcRunResult getRunResult(ErdcTransientState message, String message2, T retrievedMetrics);
			
	@Override
	protected void monitor() {
		HostSystem hostSystem = getVmwareObject(hostSystemEntityId);
		// The checks run in this order, and the first one that fails sets its own UNKNOWN message
		// and returns.
		if(hostSystem == null) {
			setUnknownMessage("Host system with entity id " + hostSystemEntityId + " not found");
			return;
		}
		if(!hostSystem.isLicensed()) {
			String hostSystemName = hostSystem.getDisplayName();
			setUnknownMessage(hostSystemName + "; not licensed");
			return;
		}
		VirtualCenter virtualCenter = getVirtualCenter(hostSystem);
		if(!virtualCenter.canConnect()) {
			setUnknownMessage("Problem collecting data through vCenter");
			return;
		}
		if (!hostSystem.isConnectedAndPoweredOn()) {
			setUnknownMessage("Host system is not Connected or Powered On");
			return;
		}
		
		EsxCommunicator communicator = virtualCenter.getCommunicator();
		// Any exception from retrieval or from grading the metrics becomes UNKNOWN with a generic
		// message and is not rethrown.
		try {
			retrievedMetrics = retrieve(hostSystem, communicator);
			setStateFor(retrievedMetrics);
		} catch(Exception e) {
			setUnknownMessage("Unknown error, check log for details");
		}
	}

	private void setStateAndMessage(ErdcTransientState state, String message) {
		setState(state);
		setMessage(message);
	}
	
	private VirtualCenter getVirtualCenter(HostSystem hostSystem) {
		Long virtualCenterId = hostSystem.getVirtualCenterVmwareId();
		return VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(virtualCenterId);
	}
		
	private HostSystem getVmwareObject(Long hostSystemEntityId) {
		return (HostSystem) VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(hostSystemEntityId);
	}

	private void setUnknownMessage(String message) {
		setStateAndMessage(ErdcTransientState.UNKNOWN, message);
	}

	/**
	 * Starts from OK and then overrides it: CRIT when no metric was collected, or WARN with the
	 * missing-metrics text when some are missing; a null text leaves OK.
	 */
	private void setStateFor(SelfCheckingPerformance performance) {
		setStateAndMessage(ErdcTransientState.OK, "All metrics collected successfully");
		if(performance.hasNoMetrics()) { 
			setStateAndMessage(ErdcTransientState.CRIT, "Data collection for all metrics failed");
			return;
		}
		
		MissingMetrics missingMetrics = performance.getMissingMetrics();
		String message = missingMetrics.getMessage();
		if(message != null) {
			setStateAndMessage(ErdcTransientState.WARN, message);
		}
	}

	@Override
	public ErdcRunResult getResults() {
		// Reports the state and message left by monitor().
		ErdcTransientState state = getErdcTransientState();
		String message = getMessage();

		if(retrievedMetrics == null) return new ErdcRunResult(state, message);
		return getRunResult(state, message, retrievedMetrics);
	}
}
