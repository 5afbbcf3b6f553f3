/*
 * Maps each comparison kind to an evaluator that tests a Double value against an Integer
 * threshold. The evaluators are built once in the static block and shared. Every one of them
 * returns false when the threshold is null, and a null comparison kind gets an evaluator that
 * always returns false.
 */
package com.meldaro.uptime.erdc.perfcheck;

import java.util.EnumMap;

public class ThresholdEvaluatorFactory
{
    /**
     * EnumMap keyed by comparison kind. It is filled only in the static block and is only read
     * afterwards.
     */
    private static final EnumMap<NumericComparison, ThresholdEvaluator<Integer, Double>> numericEvaluatorMap;
    private static ThresholdEvaluator<Integer, Double> NULL_EVALUATOR;

    static
    {
        numericEvaluatorMap = new EnumMap<>(
                NumericComparison.class);
        numericEvaluatorMap.put(NumericComparison.EqualTo, new ThresholdEvaluator<Integer, Double>()
        {
            @Override
            public boolean evaluate(Integer threshold, Double value)
            {
                // Equality rounds the value to the nearest whole number first, so 49.6 equals a
                // threshold of 50 while 49.4 does not.
                return threshold != null && Math.round(value) == threshold;
            }
        });

        numericEvaluatorMap.put(NumericComparison.NotEqualTo, new ThresholdEvaluator<Integer, Double>()
        {
            @Override
            public boolean evaluate(Integer threshold, Double value)
            {
                return threshold != null && Math.round(value) != threshold;
            }
        });

        // Ordering comparisons use the raw value with no rounding, so 50.2 is greater than a
        // threshold of 50.
        numericEvaluatorMap.put(NumericComparison.GreaterThan, new ThresholdEvaluator<Integer, Double>()
        {
            @Override
            public boolean evaluate(Integer threshold, Double value)
            {
                return threshold != null && value > threshold;
            }
        });

        numericEvaluatorMap.put(NumericComparison.LessThan, new ThresholdEvaluator<Integer, Double>()
        {
            @Override
            public boolean evaluate(Integer threshold, Double value)
            {
                return threshold != null && value < threshold;
            }
        });

        numericEvaluatorMap.put(NumericComparison.GreaterThanOrEqualTo, new ThresholdEvaluator<Integer, Double>()
        {
            @Override
            public boolean evaluate(Integer threshold, Double value)
            {
                return threshold != null && value >= threshold;
            }
        });

        numericEvaluatorMap.put(NumericComparison.LessThanOrEqualTo, new ThresholdEvaluator<Integer, Double>()
        {
            @Override
            public boolean evaluate(Integer threshold, Double value)
            {
                return threshold != null && value <= threshold;
            }
        });

        // Fallback that matches nothing, whatever the threshold or value.
        NULL_EVALUATOR = new ThresholdEvaluator<Integer, Double>()
        {
            @Override
            public boolean evaluate(Integer threshold, Double value)
            {
                return false;
            }
        };
    }

    /**
     * A comparison kind with no entry in the map yields null from EnumMap.get, unlike the
     * null-kind fallback.
     */
    public static ThresholdEvaluator<Integer, Double> get(NumericComparison thresholdType) {
        if (thresholdType == null)
        {
            return NULL_EVALUATOR;
        }
        return numericEvaluatorMap.get(thresholdType);

    }
    
}
