/*
 * Supplies metadata for volume I/O statistics: read and write rates in operations and blocks per
 * second, plus average read and write times in milliseconds, all added in the constructor.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class VxVolStatMetaDataLookup extends MetaDataLookup {

	public VxVolStatMetaDataLookup() {
		super();
		addMetaData("rd_ops", "ops/s", "Read operations", "Read operations");
		addMetaData("wr_ops", "ops/s", "Write operations", "Write operations");
		addMetaData("rd_blks", "blocks/s", "Blocks read", "Blocks read");
		addMetaData("wr_blks", "blocks/s", "Blocks written", "Blocks written");
		addMetaData("avg_rd", "ms", "Average read time", "Average read time");
		addMetaData("avg_wr", "ms", "Average write time", "Average write time");
	}
}
