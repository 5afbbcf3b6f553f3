/*
 * Checks one VMware object against configured performance rules and sets the monitor's state and
 * message from the outcome. monitor() opens a database session and finds the object through the
 * instance id. It then asks the subclass for rules keyed by the object's display name, loads
 * samples newer than the configured window, and runs every rule group through one
 * PerformanceRuleProcessor. setParameters must run before monitor(), because both the rules and
 * the sample window read the stored parameters.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.EntityIdByErdcLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.perfcheck.MonitorHostSystemCheckRules;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.perfcheck.PerformanceRuleProcessor;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Date;

public abstract class AbstractVcenterMonitor extends MonitorWithMonitorVariables {
	
	/**
	 * Kept from setParameters so monitor() can pass it to getRules and read the "timeInterval"
	 * window; it is null until setParameters runs.
	 */
	private Parameters parameters;

	/**
	 * Supplies the rule set for the object with the given display name; it is the only abstract
	 * hook here.
	 */
	protected abstract MonitorHostSystemCheckRules getRules(Parameters parameters, String hostName);

	@Override
	public void setParameters(Parameters params, Long instanceId) {
		super.setParameters(params, instanceId);
		parameters = params;
	}

	@Override
	protected void monitor() throws Exception {
		// The finally block closes the session whether loading or evaluation succeeds or throws,
		// and an exception still leaves monitor() after that cleanup.
		Session session = SessionManager.getSession();
		try {
			VmwareObject vmwareObject = getVmwareObject(session);
			MonitorHostSystemCheckRules rules = getRules(parameters, vmwareObject.getDisplayName());
			MonitorHostSystemSamples samples = getSamples(session, vmwareObject.getVmwareObjectId());

			PerformanceCheckStatus status = evaluate(rules, samples);

			// The processor's combined status sets both state and message; with no samples this is
			// the limited-data status.
			setState(status.getState());
			setMessage(status.getMessage());
		} finally {
			session.close();
		}
	}

	/**
	 * Loads the object's samples from the start of the configured window up to the present.
	 */
	protected MonitorHostSystemSamples getSamples(Session session, Long vmwareObjectId) {
		Integer timeInterval = getSampleTimeInterval();
		Date startSampleTime = getStartSampleTime(timeInterval);

		MonitorHostSystemSamplesLoader loader = new MonitorHostSystemSamplesLoader(vmwareObjectId, startSampleTime);
		MonitorHostSystemSamples samples = loader.load(session);
		return samples;
	}

	protected VmwareObject getVmwareObject(Session session) {
		// The monitor's instance id is used as the ERDC id: the database maps it to an entity id,
		// which VirtualCenterCollection then resolves to the in-memory object.
		Long erdcId = this.getInstanceId();

		EntityIdByErdcLoader entityIdLoader = new EntityIdByErdcLoader();
		entityIdLoader.setErdcId(erdcId);
		Long entityId = entityIdLoader.execute(session);

		return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
	}

	/**
	 * Goes back from the current clock by the window in minutes: with timeInterval 15, the start
	 * lies 15 * 60 * 1000 = 900000 ms before now.
	 */
	private Date getStartSampleTime(Integer timeInterval) {
		Date now = new Date();
		long millisAgo = TimeInterval.minutes(timeInterval).asMilliseconds();

		return new Date(now.getTime() - millisAgo);
	}

	private PerformanceCheckStatus evaluate(MonitorHostSystemCheckRules rules, MonitorHostSystemSamples samples) {
		// An empty sample set returns the limited-data status at once, so no processor is created
		// and no rule is evaluated.
		if (samples.isEmpty()) {
			return PerformanceCheckStatus.newLimitedDataStatus();
		}

		// One processor gathers outcomes across all eight rule groups, each paired with its
		// matching sample group, and getStatus reports them together.
		PerformanceRuleProcessor ruleProcessor = new PerformanceRuleProcessor();

		ruleProcessor.evaluate(rules.getAggregateRules(), samples.getAggregateSamples());

		ruleProcessor.evaluate(rules.getMemoryRules(), samples.getMemorySamples());
		ruleProcessor.evaluate(rules.getAdvancedMemoryRules(), samples.getAdvancedMemorySamples());

		ruleProcessor.evaluate(rules.getHostPowerStateRules(), samples.getHostPowerStateSamples());
		ruleProcessor.evaluate(rules.getVmPowerStateRules(), samples.getVmPowerStateSamples());

		ruleProcessor.evaluate(rules.getDiskIoRules(), samples.getDiskIoSamples());
		ruleProcessor.evaluate(rules.getNicsRules(), samples.getNicsSamples());
		ruleProcessor.evaluate(rules.getAdvancedDiskIoRules(), samples.getAdvancedDiskIoSamples());

		return ruleProcessor.getStatus();
	}

	private Integer getSampleTimeInterval() {
		// Reads the window length in minutes, so parameters must already be set.
		return parameters.getInteger("timeInterval");
	}
}
