/*
 * Uses the default performance collector unchanged apart from its class name.
 */
package com.meldaro.uptime.erdc;

public class ERDChpux extends PerfERDC {
	
	//constructor
	public ERDChpux() {
		erdcClass = "ERDChpux";
	}
}
