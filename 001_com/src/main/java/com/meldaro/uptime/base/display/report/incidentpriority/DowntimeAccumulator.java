/*
 * Sums outage minutes into breakdown periods: only outage durations are accepted, and each adds
 * the length of the part of its timeline that getTimeLineThatFits returns for the period. In the
 * tests, an outage from minute 15 to 23 adds 5 to the period from 10 to 20.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.sla.time.timeline.TimeLine;

public class DowntimeAccumulator extends Accumulator<SimpleDuration> {

	@Override
	protected boolean accept(BreakdownPeriod breakdown, SimpleDuration simpleDuration) {
		return simpleDuration.isOutage();
	}

	@Override
	protected double getValue(BreakdownPeriod breakdown, SimpleDuration simpleDuration) {
		TimeLine timeLine = breakdown.getTimeLineThatFits(simpleDuration.getTimeLine());
		return timeLine.getDuration().asMinutesAsDouble();
	}
}
