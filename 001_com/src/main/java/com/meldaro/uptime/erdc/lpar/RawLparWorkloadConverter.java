/*
 * Fills RawLparWorkload objects from indexed name/value pairs of an agent reply. Each recognized
 * name is sent to one setter, with numbers going through convertToLong or convertToDouble and
 * yes/no flags compared as strings. getNewInstance supplies the empty workload the inherited
 * converter fills.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.parser.IndexedNameValuePair;
import com.meldaro.uptime.base.util.parser.IndexedNameValuePairListConverter;

public class RawLparWorkloadConverter extends IndexedNameValuePairListConverter<RawLparWorkload> {

	@Override
	protected void setAttributeFromLine(RawLparWorkload instance, IndexedNameValuePair pair) {
		// The reply uses lpar_-prefixed names for identity, unlike the "lpars" reply, which uses
		// name and hostname. Both end up in the same inherited fields.
		if (pair.matchesName("lpar_id")) {
			instance.setLparId(convertToLong(pair));
		} else if (pair.matchesName("lpar_name")) {
			instance.setInstanceName(pair.getValue());
		} else if (pair.matchesName("lpar_hostname")) {
			instance.setHostname(pair.getValue());
		} else if (pair.matchesName("purr")) {
			instance.setPurr(convertToLong(pair));
		} else if (pair.matchesName("timebase_last")) {
			instance.setLastTimebase(convertToLong(pair));
		} else if (pair.matchesName("entitlement")) {
			// entitlement is the only fractional value and goes through convertToDouble. For
			// example, "1.3" becomes 1.3.
			instance.setEntitlement(convertToDouble(pair));
		} else if (pair.matchesName("cpus")) {
			instance.setCpuCount(convertToLong(pair));
		} else if (pair.matchesName("capped")) {
			// Only the exact string "yes" gives true. For example, "no", "YES" or any other text
			// gives false.
			instance.setCapped(pair.getValue().equals("yes"));
		} else if (pair.matchesName("smt")) {
			instance.setSmt(pair.getValue().equals("yes"));
		} else if (pair.matchesName("memory_total")) {
			instance.setTotalMemory(convertToLong(pair));
		} else if (pair.matchesName("memory_used")) {
			instance.setUsedMemory(convertToLong(pair));
		} else if (pair.matchesName("net_packets_tx")) {
			instance.setNetPacketsOut(convertToLong(pair));
		} else if (pair.matchesName("net_packets_rx")) {
			instance.setNetPacketsIn(convertToLong(pair));
		} else if (pair.matchesName("net_bytes_tx")) {
			instance.setNetBytesOut(convertToLong(pair));
		} else if (pair.matchesName("net_bytes_rx")) {
			instance.setNetBytesIn(convertToLong(pair));
		} else if (pair.matchesName("disk_kbytes_out")) {
			instance.setDiskKBytesOut(convertToLong(pair));
		} else if (pair.matchesName("disk_kbytes_in")) {
			// Names with no branch, such as sample_time, are ignored, so their values are dropped
			// without error.
			instance.setDiskKBytesIn(convertToLong(pair));
		}
	}

	@Override
	protected RawLparWorkload getNewInstance() {
		return new RawLparWorkload();
	}
}
