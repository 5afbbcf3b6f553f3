/*
 * Compares virtualization accumulators by their star value, handing that value to the inherited
 * comparison logic as the one to order on.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.report.MultiFieldComparator;

public class VirtualizationDataAccumulatorComparator extends MultiFieldComparator<VirtualizationDataAccumulator> {

	@Override
	public Comparable getValue(VirtualizationDataAccumulator object) {
		return object.getStarValue();
	}


}
