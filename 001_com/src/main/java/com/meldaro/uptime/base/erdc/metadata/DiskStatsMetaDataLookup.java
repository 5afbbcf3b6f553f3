/*
 * Describes the disk statistics parameters that ParameterMetaDataLookup uses for diskstats on
 * every base that is not a Windows one. Each entry carries its units plus a short and a long
 * description.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class DiskStatsMetaDataLookup extends MetaDataLookup {

	public DiskStatsMetaDataLookup() {
		// diskname carries no unit, since it holds a name rather than a measurement.
		addMetaData("diskname", "", "Name of disk", "Name of disk");
		addMetaData("pct_time_busy", "%", "% Busy", "Percent of elapsed time the disk was reading or writing");
		addMetaData("avg_queue_req", "requests", "Av. Queued Requests", "Average number of requests outstanding");
		addMetaData("rw_sec", "transfers/s", "Transfers per second", "Number of disk transfers per second");
		addMetaData("blocks_sec", "blocks/s", "Blocks per second", "Number of blocks transferred to or from the disk per second");
		addMetaData("avg_wait_time", "ms", "Average wait time", "Average time that requests wait idly in queue");
		addMetaData("avg_serv_time", "ms", "Average service time", "Average time for the disk to complete a transfer request (including seek, rotation latency, and data transfer times)");
	}

}
