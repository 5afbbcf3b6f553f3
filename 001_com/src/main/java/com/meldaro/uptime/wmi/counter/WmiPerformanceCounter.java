/*
 * The common contract for the counter calculators: given a counter property name, return its
 * computed value as a long.
 */
package com.meldaro.uptime.wmi.counter;

public interface WmiPerformanceCounter {
    long getValue(String counter);
}
