/*
 * Gives both in_bytes and out_bytes pkts/s units. It is the netstats default for any base name not
 * switched to kbit/s.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class PacketsNetstatMetaDataLookup extends NetstatMetaDataLookup {
	public PacketsNetstatMetaDataLookup() {
		addMetaData("in_bytes", "pkts/s", "Receive rate", "Rate of incoming data");
		addMetaData("out_bytes", "pkts/s", "Send rate", "Rate data is being sent");
	}
}
