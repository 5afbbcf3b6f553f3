package com.meldaro.uptime.erdc.snmp.mib;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class SnmpReferencedValueCalculator {
    // Fixed locale so the formatted value can be parsed back by Double
    private static NumberFormat format = new DecimalFormat("#0.##", DecimalFormatSymbols.getInstance(Locale.US));
    private Double zero = new Double(0);

    public SnmpReferencedValueCalculator() {

    }

    // rawdifference should be ((diff in counters in ticks) * 100) and elapsed
    // time is diff in ticks
    public Double calculatePercent(Double rawDifference, Double elapsedTime) {
	if ((rawDifference != null) && (elapsedTime != null) && (!zero.equals(elapsedTime))) {
	    Double cpuSysPct = new Double((rawDifference.doubleValue()) / elapsedTime.doubleValue());
	    // Rounds to two decimals by formatting and parsing back. For example, 12.3456 becomes
	    // 12.35.
	    Double roundedCpuSysPct = new Double(format.format(cpuSysPct));
	    return roundedCpuSysPct;
	} else {
	    return null;
	}
    }

    public Double calculateElapsedTime(Long firstUptimeTicks, Long secondUptimeTicks) {
	// If either tick value is null, there is no elapsed time and null is returned.
	Long elapsed = calculateLongElapsedTime(firstUptimeTicks, secondUptimeTicks);
	if (elapsed == null)
	    return null;

	return new Double(elapsed);
    }

    private Long calculateLongElapsedTime(Long firstUptimeTicks, Long secondUptimeTicks) {
	if ((firstUptimeTicks != null) && (secondUptimeTicks != null)) {
	    return secondUptimeTicks - firstUptimeTicks;
	} else {
	    return null;
	}
    }

    public Double calculateRawDifference(Long firstValue, Long secondValue) {
	Long difference = calculateLongRawDifference(firstValue, secondValue);
	if (difference == null)
	    return null;

	return new Double(difference * 100);
    }

    public Long calculateLongRawDifference(Long firstValue, Long secondValue) {
	Long longMax = new Long(4294967295l);

	if ((firstValue != null) && (secondValue != null)) {
	    if (firstValue > secondValue) { // check overflow
		// Treats a drop as one 32-bit counter wrap. For example, going from 4294967290 to 5 gives
		// 5 + 4294967295 - 4294967290 = 10.
		secondValue = secondValue + longMax;
	    }
	    return secondValue - firstValue;
	} else {
	    return null;
	}
    }

}
