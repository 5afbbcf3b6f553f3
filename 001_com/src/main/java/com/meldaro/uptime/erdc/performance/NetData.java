/*
 * Per-interface network counter record with byte totals, collisions and errors, all defaulting to
 * zero.
 */
package com.meldaro.uptime.erdc.performance;

public class NetData {
	
	public String dateStr = "";
		public String net_interface = "";
	public long inbytes = 0;
	public long outbytes = 0;
	public long collisions = 0;
	public long inerrs = 0;
	public long outerrs = 0;
	
}
