/*
 * Averages Long samples by keeping their sum and a count; getValue divides one by the other, so
 * adds of 2, 4 and 9 give 15 / 3 = 5.0.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class AveragingValueHolder implements ValueHolder<Double> {
	private Long value;
	private int count = 0;

	@Override
	public void addValue(Long value) {
		if (this.value == null) {
			this.value = value;
		} else {
			this.value += value;
		}
		count++;
	}

	@Override
	public void setValue(Long value) {
		this.value = value;
		count = 1;
	}

	@Override
	public Double getValue() {
		if (value == null)
			return null;
		return (((double) value) / (double) count);
	}

	@Override
	public void setValue(ValueHolder<Double> valueHolder) {
		Double otherValue = valueHolder.getValue();
		// The other holder's average is truncated to a long and stored as one sample, so 5.7
		// becomes 5.
		if (otherValue != null)
			setValue(otherValue.longValue());
	}
}
