/*
 * Checks a vSphere statistic by averaging one value per sample against inherited warn and crit
 * thresholds. The VsphereCheckType supplies each value, the display name and the units. The two
 * NumericComparison values pick, through the factory, the evaluators that decide exceedance and
 * the symbol shown in messages. evaluate adds at most one status entry: a warning if no sample has
 * a value, otherwise a crit or warn message naming the entity, or nothing.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.vsphere;

import com.meldaro.uptime.erdc.perfcheck.NumericComparison;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckFormat;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.perfcheck.ThresholdEvaluator;
import com.meldaro.uptime.erdc.perfcheck.ThresholdEvaluatorFactory;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;

import java.util.Collection;

public class VsphereAverageRule<S> extends PerformanceRule<S> {
    private final VsphereCheckType<S> checkType;
    private final NumericComparison warnComparison;
    private final NumericComparison critComparison;
    protected ThresholdEvaluator<Integer, Double> warnEvaluator;
    protected ThresholdEvaluator<Integer, Double> critEvaluator;
    private final String entityName;

    public VsphereAverageRule(final VsphereCheckType<S> checkType, final NumericComparison warnComparison, final NumericComparison critComparison, final String entityName) {
        this.checkType = checkType;
        this.warnComparison = warnComparison;
        this.critComparison = critComparison;
        this.warnEvaluator = ThresholdEvaluatorFactory.get(warnComparison);
        this.critEvaluator = ThresholdEvaluatorFactory.get(critComparison);
        this.entityName = entityName;
    }

    @Override
    protected boolean isWarnThesholdExceeded(Double value) {
        return warnEvaluator.evaluate(warnThreshold, value);
    }

    @Override
    protected boolean isCritThesholdExceeded(Double value) {
        return critEvaluator.evaluate(critThreshold, value);
    }

    @Override
    public void evaluate(Collection<S> samples, PerformanceCheckStatus status) {

        // If every sample gives a null stat, including when the collection is empty, there is no
        // data, and this is reported as a warning instead of an average.
        if (allSamplesInvalid(samples)) {
            status.addWarn(getCheckName() + ": No recent valid samples");
            return;
        }
        final double value = average(samples);
        final String message;
        // Crit is tested first, so a value past both thresholds gives only the crit message; a
        // value past neither adds nothing.
        if (isCritThesholdExceeded(value)) {
            message = getFormattedMessage(critThreshold, value, critComparison.getSymbolicName());
            status.addCrit(message);
        } else if (isWarnThesholdExceeded(value)) {
            message = getFormattedMessage(warnThreshold, value, warnComparison.getSymbolicName());
            status.addWarn(message);
        }
    }

    private boolean allSamplesInvalid(final Collection<S> samples) {
        for (final S sample : samples) {
            final Double stat = getStat(sample);
            if (stat != null) {
                return false;
            }
        }
        return true;
    }

    private String getCheckName() {
        return checkType.getDisplayName();
    }

    private Double getStat(final S sample) {
        final Long stat = checkType.getStat(sample);
        if (stat == null) {
            return null;
        }
        return Double.valueOf(stat);
    }

    private String getUnits() {
        return checkType.getUnits();
    }

    private double average(Collection<S> samples) {
        double total = 0;
        int count = 0;
        for (S sample : samples) {
            final Double stat = getStat(sample);
            // Null and negative stats are skipped; for example, 10, null, 20 and -5 give 30 / 2 =
            // 15.
            if (stat != null && stat >= 0.0) {
                total += stat;
                count++;
            }
        }
        // Reached when every non-null stat was negative; the average is then 0 and is still
        // compared.
        if (count == 0) {
            return 0;
        }
        return total / count;
    }

    private String getFormattedMessage(final int threshold, final double value, final String comparison) {
        final double formattedValue = PerformanceCheckFormat.format(value);
        // The message is the name, the symbol, the threshold with the units directly after it, the
        // formatted value in parentheses, then "for" and the entity name.
        return getCheckName() + " " + comparison + " " + threshold + getUnits() + " (" + formattedValue + ") for " + entityName;
    }
}
