/*
 * Reports the current status of the service level agreement named by the monitor's hostname
 * parameter. monitor loads the SLA details and stops early with only a message when there are no
 * objectives, or when no objective has member monitors. Otherwise it computes a summary for the
 * SLA period that contains the current time. The summary supplies the state, the message, and the
 * percentUp and minutesDown variables.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.sla.SlaPeriod;
import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.SlaSummaryCalculator;

import java.util.Date;
import java.util.Set;

public class MonitorSlaStatus extends MonitorWithMonitorVariables {
    public MonitorSlaStatus() {
        // The state stays UNKNOWN when monitor returns early for an SLA without objectives or
        // member monitors.
        setState(ErdcTransientState.UNKNOWN);
    }

    @Override
    public void setParameters(final Parameters params, final Long instanceId) {
        super.setParameters(params, instanceId);
        // The hostname is the key used to load the SLA details, so it is required.
        checkRequired("hostname");
    }

    @Override
    protected void monitor() {
        final SlaSummaryCalculator calculator = new SlaSummaryCalculator();

        final SlaDetails details = getSlaDetails(calculator);
        final Set<ServiceLevelObjective> objectives = details.getObjectives();

        if (objectives.isEmpty()) {
            setMessage("There are no service level objectives for this SLA.");
            return;
        }

        if (!hasErdcs(objectives)) {
            setMessage("There are no service monitors for this SLA.");
            return;
        }

        // The period depends on the SLA's duration type and the current date, so the same SLA is
        // summarised over different periods as time passes.
        final SlaPeriod period = calculator.calculateSlaPeriod(details.getDurationType(), new Date());
        final SlaSummary slaSummary = calculator.calculateSummary(details, period);

        // calculateStatus must return the exact name of an ErdcTransientState constant, or valueOf
        // throws IllegalArgumentException.
        setState(ErdcTransientState.valueOf(slaSummary.calculateStatus()));
        setMessage(slaSummary.getAnalysisString());
        addVariable("percentUp", slaSummary.getAvailabilityPercentage());
        addVariable("minutesDown", slaSummary.getMinutesDown());
    }

    protected SlaDetails getSlaDetails(SlaSummaryCalculator calculator) {
        // Protected, so a subclass may override where the details come from.
        final String hostname = getHostname();
        return calculator.loadSlaDetails(hostname);
    }

    private boolean hasErdcs(Set<ServiceLevelObjective> objectives) {
        // Returns true at the first objective with any member, and false only when every objective
        // has none.
        for (ServiceLevelObjective objective : objectives) {
            Set<SloMembership> memberErdcs = objective.getMemberErdcs();

            if (!memberErdcs.isEmpty()) {
                return true;
            }
        }

        return false;
    }
}
