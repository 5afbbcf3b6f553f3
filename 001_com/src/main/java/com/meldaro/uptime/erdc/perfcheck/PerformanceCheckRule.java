package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.fscap.WorstMonitorStatus;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Abstract superclass for "rules" that check performance results and create
 * warning/critical states as appropriate.
 *
 * @see AggregateRule
 * @see CpuRules
 * @see NetworkRules
 * @see ProcessRules
 * @see UsedSwapRules
 */
public abstract class PerformanceCheckRule {
    
	private Integer warn;
	private Integer crit;
	private String message = "";
    private String units = "%";
	
	protected abstract String getCheckName();
	
	public abstract Double getStat(DataSample s);

	
	public void setWarning(Integer warn) {
		this.warn = warn;
	}
	
	public Integer getCritical() {
	    return this.crit;
	}
	
	public Integer getWarning() {
	    return this.warn;
	}
	
	public void setCritical(Integer crit) {
		this.crit = crit;
	}
	
	/**
	 * A null sample becomes an empty collection, so it takes the no-data path rather than
	 * throwing.
	 */
	public void checkForDataSample(DataSample ra, WorstMonitorStatus wms) {
		Collection<DataSample> coll = new ArrayList<DataSample>();
		if (ra != null) {
			coll.add(ra);
		}
		check(coll, wms);
	}
	
	public void check(Collection<DataSample> coll, WorstMonitorStatus wms) {
	    // With no samples at all, a rule that has any threshold warns instead of passing silently;
	    // with no thresholds it leaves the status alone.
	    if (coll.isEmpty()) {
	        if (this.crit == null && this.warn == null) {
                return;
            } else {
                wms.setWarn(this);
                message = "Limited performance data available, no check completed.";
                return;
            }
		}
		// Thresholds are inclusive, and critical wins over warning when both are exceeded.
		double value = average(coll);
		// If neither threshold is reached, the message keeps its previous value rather than being
		// cleared.
		if (crit != null && value >= crit) {
			wms.setCrit(this);
			message = failure(value, crit);
		} else if (warn != null && value >= warn) {
			wms.setWarn(this);
			message = failure(value, warn);
		}
	}
	
    /** The direction of the check is GREATER THAN OR EQUAL. */
	protected String failure(double value, int threshold) {
		// Example: 8970.94 formats as "8970.94", 70 as "70.0" and 0.5 as "0.5"; grouping is off so
		// no thousands separator appears, while the decimal mark follows the default locale.
		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumIntegerDigits(1);
		formatter.setMinimumFractionDigits(1);
		formatter.setGroupingUsed(false);
		String formattedValue = formatter.format(value);
		return numberFormattedFailure(formattedValue, threshold);
	}

    private String numberFormattedFailure(final String formattedValue, final int threshold) {
        return getCheckName() + ": " + formattedValue + getUnits() + " >= " + threshold + getUnits();
    }
    
    /**
     * Average the result of the rule's getStat() method across the supplied
     * collection of samples.
     * <br><br>
     * Implementations of getStat() may choose to return <code>null</code>,
     * in which case any samples for which getStat() returns <code>null</code>
     * will not be recorded.
     * 
     * @param coll Collection of samples
     * @return result of getStat(), averaged over the collection.
     */
    public double average(Collection<DataSample> coll) {
        double sum = 0;
        int count = 0;
        for (DataSample ra : coll) {
            Double result = getStat(ra);
            if (result != null) {
                sum += result;
                count++;
            }
        }
        // Avoids dividing by zero when every sample returns null, so the result is then 0, which
        // no positive threshold will trip.
        if (count == 0) {
            return 0;
        }
        return sum / count;
    }
	
	public String getMessage() {
	    return message;
	}
	
	protected String getUnits() {
	    return units;
	}
}
