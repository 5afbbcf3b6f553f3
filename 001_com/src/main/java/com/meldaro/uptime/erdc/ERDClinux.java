/*
 * Uses the default performance collector unchanged except for its class name.
 */
package com.meldaro.uptime.erdc;

public class ERDClinux extends PerfERDC {
	//constructor
	public ERDClinux() {
		erdcClass = "ERDClinux";
	}
}
