/*
 * Decides whether a value meets a threshold under one comparison.
 */
package com.meldaro.uptime.erdc.perfcheck;

public interface ThresholdEvaluator<T, V>
{
    boolean evaluate(T threshold, V value);
}
