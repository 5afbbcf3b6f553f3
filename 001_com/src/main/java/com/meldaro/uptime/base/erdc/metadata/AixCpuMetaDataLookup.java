/*
 * Adds four AIX paging entries on top of those that the UnixCpuMetaDataLookup constructor has
 * already registered; because the parent constructor runs first, a same-named entry here replaces
 * the inherited one.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class AixCpuMetaDataLookup extends UnixCpuMetaDataLookup {
	public AixCpuMetaDataLookup() {
		addMetaData("pg_out_s", "num/s", "odio/s", "Non-paging disk I/O per second");
		addMetaData("pg_scan_s", "num/s", "cycle/s", "Number of page replacement cycles per second");
		addMetaData("pg_in_s", "num", "slots", "Number of free pages on the paging spaces");
		addMetaData("pflt_s", "num/s", "fault/s", "Number of page faults per second");
	}
	
}
