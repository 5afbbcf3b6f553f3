package com.meldaro.uptime.erdc.snmp.mib;

import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SnmpInterfaceReferenceData;
import com.meldaro.uptime.erdc.performance.NetData;

/**
 * Turns two samples of the interface counters into per-second rates.
 */
public class InterfaceRateCalculator extends SnmpReferencedValueCalculator {
    public InterfaceRateCalculator() {
	super();
    }

    /**
     * Returns null when the tick count has not changed. It returns NetData with the name only when
     * either tick value is null. Any counter that is null throws NullPointerException.
     */
    public NetData calculate(InterfaceConfiguration currentIfData, SnmpInterfaceReferenceData newValues) {
	// Net rates and counters are stored per interface
	NetData netData = new NetData();
	netData.net_interface = currentIfData.getInterfaceName();

	// Get reference values for current interface
	SnmpInterfaceReferenceData referenceData = currentIfData.getSnmpReferenceData();

	Long oldTicks = referenceData.getSystemTicks();
	Long newTicks = newValues.getSystemTicks();
	if ((oldTicks != null) && (newTicks != null)) {
	    // Calculate elapsed time to find out rate
	    Long elapsedTime = newTicks - oldTicks;
	    // No time has elapsed, so no rate can be calculated
	    if (elapsedTime == 0) {
		return null;
	    }
	    Long inOctets;
	    Long inErrors;
	    Long outOctets;
	    Long outErrors;

	    if (elapsedTime < 0) {
		// Ticks went backwards: use the new values as they are
		elapsedTime = newTicks;
		inOctets = newValues.getInOctets();
		inErrors = newValues.getInErrors();
		outOctets = newValues.getOutOctets();
		outErrors = newValues.getOutErrors();
	    } else {
		inOctets = (calculateLongRawDifference(referenceData.getInOctets(), newValues.getInOctets()));
		inErrors = (calculateLongRawDifference(referenceData.getInErrors(), newValues.getInErrors()));
		outOctets = (calculateLongRawDifference(referenceData.getOutOctets(), newValues.getOutOctets()));
		outErrors = (calculateLongRawDifference(referenceData.getOutErrors(), newValues.getOutErrors()));
	    }

	    netData.inbytes = calculateRate(inOctets, elapsedTime);
	    netData.inerrs = calculateRate(inErrors, elapsedTime);
	    netData.outbytes = calculateRate(outOctets, elapsedTime);
	    netData.outerrs = calculateRate(outErrors, elapsedTime);
	}
	return netData;

    }

    private Long calculateRate(Long octets, Long elapsedTime) {
	// Ticks are hundredths of a second, so multiplying by 100 gives a per-second rate. For
	// example, 5000 octets over 250 ticks gives 2000 per second.
	return (octets * 100) / elapsedTime;
    }
}
