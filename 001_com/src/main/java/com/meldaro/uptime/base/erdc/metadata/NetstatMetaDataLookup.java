/*
 * Base set of network statistics parameters. Both subclasses run after this constructor: each
 * re-adds out_bytes with its own units and adds in_bytes.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class NetstatMetaDataLookup extends MetaDataLookup {
	public NetstatMetaDataLookup() {
		addMetaData("out_bytes", "pkts/s", "Send rate", "Rate data is being sent");
		addMetaData("collisions", "collisions/s", "Collisions", "Number of collisions detected per second");
		addMetaData("in_errors", "", "Packets Received Errors", "Number of inbound packets rejected due to errors");
		addMetaData("out_errors", "", "Packets Outbound Errors", "Number of outbound packets rejected due to errors");
		addMetaData("tcp_retrans", "", "TCP Retransmits", "Number of TCP packets retransmitted");
	}
}
