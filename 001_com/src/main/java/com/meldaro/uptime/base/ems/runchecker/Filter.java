/*
 * Generic yes/no test on a single candidate; accept returns true when the candidate passes.
 */
package com.meldaro.uptime.base.ems.runchecker;

public interface Filter<T> {
    boolean accept(T candidate);
}
