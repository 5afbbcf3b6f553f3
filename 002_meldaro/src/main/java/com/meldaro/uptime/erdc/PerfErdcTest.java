/*
 * Unit test checking that a performance ERDC run reports the ERDC instance id and the host id it
 * was configured with, even when the agent reply is an error. setUp replaces only the agent output
 * step with a canned error reply, so the test controls what the monitor sees from the agent. The
 * helpers wire an instance wrapper with host info and parameters into the ERDC, and only then are
 * monitor() and getResults() called.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.HostBasicInfo;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.helper.PerformanceErdcResult;

import junit.framework.TestCase;

public class PerfErdcTest extends TestCase {

	private PerfERDC perfErdc;

	@Override
	protected void setUp() throws Exception {
		// Anonymous subclass overrides just the agent output; everything else in the run is the
		// real ERDCwindows behaviour.
		perfErdc = new ERDCwindows() {
			@Override
			protected OutputMessageWithState getPerformanceOutput(
					AgentCommunicatorHolder agentHolder) {
				// An error-style reply, so the assertions show the ids are reported even when the
				// agent output is an error.
				return new OutputMessageWithState("ERR some error");
			}
		};
	}

	public void testResultContainsInstanceIdAndHostId() {
		Long erdcInstanceId = 1L;
		Long entityId = 1L;
		addErdcInformationToMonitor(erdcInstanceId, entityId);

		perfErdc.monitor();

		ErdcRunResult results = perfErdc.getResults();
		// The result must be the performance-specific type, otherwise the cast below would fail.
		assertTrue(results instanceof PerformanceErdcResult);

		PerformanceErdcResult perfResult = (PerformanceErdcResult) results;
		assertEquals(erdcInstanceId, perfResult.getInstanceId());
		assertEquals(entityId, perfResult.getEntityId());
	}

	private void addErdcInformationToMonitor(Long erdcInstanceId, Long entityId) {
		ErdcInstance instance = new ErdcInstance();
		instance.getConfiguration().setConfigurationCheck(false);
		ErdcInstanceWrapper instanceWrapper = new ErdcInstanceWrapper(instance);
		// The entity id travels through the wrapper's host info, while the instance id arrives
		// separately through setParameters.
		instanceWrapper.setHostBasicInfo(getHostBasicInfo(entityId));
		perfErdc.setErdcInstance(instanceWrapper);
		// Empty parameters are enough here; the id passed alongside them is the one asserted as
		// the instance id.
		perfErdc.setParameters(new Parameters(), erdcInstanceId);
	}

	private HostBasicInfo getHostBasicInfo(Long entityId) {
		HostBasicInfo hostInfo = new HostBasicInfo();
		hostInfo.setHostId(entityId);
		return hostInfo;
	}

}
