/*
 * Turns the collected per-instance metric lists into a collection of T.
 */
package com.meldaro.uptime.erdc.esx.collector;

import java.util.Collection;

public interface VirtualMachineMetricsConverter<T> {

    Collection<T> convert(EsxInstanceWithMetricsCollection metrics);

}
