/*
 * Turns a summarised value into its reported form, either unchanged, scaled by 1/100, or as a
 * percentage.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public interface ValueFormatter<T extends Number> {

    T format(T original);
}
