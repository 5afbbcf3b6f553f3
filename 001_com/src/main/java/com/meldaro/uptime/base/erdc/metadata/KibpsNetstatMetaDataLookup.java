/*
 * Runs after the NetstatMetaDataLookup constructor, so its out_bytes entry in kbit/s replaces the
 * inherited pkts/s one.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class KibpsNetstatMetaDataLookup extends NetstatMetaDataLookup {
	public KibpsNetstatMetaDataLookup() {
		addMetaData("in_bytes", "kbit/s", "Receive rate", "Rate of incoming data");
		addMetaData("out_bytes", "kbit/s", "Send rate", "Rate data is being sent");
	}
}
