/*
 * Provides metadata for per-disk Windows statistics, added in the constructor as key, unit, label
 * and description strings. diskname comes first with an empty unit because it names the disk
 * rather than measuring it.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class WindowsDiskStatsMetaDataLookup extends MetaDataLookup {

	public WindowsDiskStatsMetaDataLookup() {
		super();

		addMetaData("diskname", "", "Name of disk", "Name of disk");
		addMetaData("pct_time_busy", "%", "% Disk Time", "The percentage of time during which the disk drive is handling read or write requests.");
		addMetaData("avg_queue_req", "requests", "Current Disk Queue Length", "The number of outstanding requests on the disk.");
		addMetaData("rw_sec", "transfers/s", "Disk Transfers/sec", "The number of read and write operations on the disk that occur each second.");
		// Some key names do not match the Windows counters they carry: blocks_sec holds bytes per
		// transfer and avg_wait_time holds disk bytes per second, so go by the label, not the key.
		addMetaData("blocks_sec", "bytes", "Avg. Disk Bytes/Transfer", "The average number of bytes that have been transferred to or from the disk during write or read operations.");
		addMetaData("avg_wait_time", "bytes/sec", "Disk bytes/sec", "The amount of time, in seconds, at which bytes are transferred to or from the disk during write or read operations.");
		addMetaData("avg_serv_time", "ms", "Avg. Disk ms/Transfer", "Average amount of time taken to complete a disk transfer");
	}
}
