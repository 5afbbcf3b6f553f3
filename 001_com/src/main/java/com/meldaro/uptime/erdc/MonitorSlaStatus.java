/*
 * Reports the status of an SLA looked up by the monitored hostname. monitor loads the SLA details
 * and stops with an explanatory message if there are no objectives or none has member monitors; in
 * that case the state stays UNKNOWN. Otherwise it computes the current SLA period and its summary,
 * sets the state from it, and adds the percentUp and minutesDown variables.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.sla.SlaPeriod;
import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.SlaSummaryCalculator;

import java.util.Date;
import java.util.Set;

public class MonitorSlaStatus extends Monitor {
	public MonitorSlaStatus() {
		// UNKNOWN is set here so that both early returns in monitor leave this state.
		setState(ErdcTransientState.UNKNOWN);
	}

	@Override
	public void setParameters(final Parameters params, final Long instanceId) {
		super.setParameters(params, instanceId);
		// The hostname is required because getSlaDetails looks up the SLA by it.
		checkRequired("hostname");
	}

	@Override
	protected void monitor() {
		SlaSummaryCalculator calculator = new SlaSummaryCalculator();
		SlaDetails details = getSlaDetails(calculator);
		Set<ServiceLevelObjective> objectives = details.getObjectives();
		if (objectives.isEmpty()) {
			// if no SLOs have been defined we should have a message to let you
			// know this
			setMessage("There are no service level objectives for this SLA.");
			return;
		} else if (!hasErdcs(objectives)) {
			// if no SLO has an erdc defined then messaging back should say this
			setMessage("There are no service monitors for this SLA.");
			return;
		}

		SlaPeriod period = calculator.calculateSlaPeriod(details
				.getDurationType(), new Date());
		SlaSummary slaSummary = calculator.calculateSummary(details, period);

		// calculateStatus must return exactly the name of an ErdcTransientState constant,
		// otherwise Enum.valueOf throws IllegalArgumentException.
		setState(ErdcTransientState.valueOf(slaSummary.calculateStatus()));
		setMessage(slaSummary.getAnalysisString());
		addVariable("percentUp", slaSummary.getAvailabilityPercentage());
		addVariable("minutesDown", slaSummary.getMinutesDown());
	}

	/**
	 * Protected so that a subclass can supply the details without a lookup, as the test does.
	 */
	protected SlaDetails getSlaDetails(final SlaSummaryCalculator calculator) {
		String hostname = getHostname();
		return calculator.loadSlaDetails(hostname);
	}

	/**
	 * Returns true as soon as one objective has a non-empty member set; an empty objective set
	 * gives false.
	 */
	private boolean hasErdcs(final Set<ServiceLevelObjective> objectives) {
		for (ServiceLevelObjective objective : objectives) {
			Set<SloMembership> memberErdcs = objective.getMemberErdcs();
			if (!memberErdcs.isEmpty()) {
				return true;
			}
		}
		return false;
	}

}
