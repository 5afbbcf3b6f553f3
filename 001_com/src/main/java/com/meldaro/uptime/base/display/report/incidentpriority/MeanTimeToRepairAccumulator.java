/*
 * Collects, per breakdown period, the length in minutes of each outage that is followed by an
 * available state and ends within that period.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

public class MeanTimeToRepairAccumulator extends Accumulator<SimpleDuration> {

	@Override
	protected boolean accept(final BreakdownPeriod breakdown,
			final SimpleDuration simpleDuration) {

		return simpleDuration.isOutage() && simpleDuration.nextIsAvailable()
				&& breakdown.dateFallsWithin(simpleDuration.getEnd());
	}

	@Override
	protected double getValue(final BreakdownPeriod breakdown,
			final SimpleDuration simpleDuration) {

		return simpleDuration.getDurationAsMinutesAsDouble();
	}

}
