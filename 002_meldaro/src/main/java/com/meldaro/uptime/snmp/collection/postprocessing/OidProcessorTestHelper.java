/*
 * Static factories shared by the processor tests: SNMP descriptors for scalar and table OIDs, and
 * single-entry integer samples.
 */
package com.meldaro.uptime.snmp.collection.postprocessing;

import com.google.common.collect.Maps;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.snmp.BigIntegerOidValue;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.snmp.DataTypeHandling;
import com.meldaro.uptime.snmp.SnmpOidDescriptor;

import java.math.BigInteger;
import java.util.Map;

public class OidProcessorTestHelper {
	public static SnmpOidDescriptor getNonTableDescriptor(String oid,	DataType dataType, DataTypeHandling handling) {
		// Passes the OID string as both of the first two constructor arguments. The non-table form
		// leaves the row-label column OID null.
		return new SnmpOidDescriptor(oid, oid, dataType, handling, null);
	}

	public static SnmpOidDescriptor getTableDescriptor(String oid,
			DataType dataType, DataTypeHandling handling,	String rowLabelTableColumnOid) {
		return new SnmpOidDescriptor(oid, oid, dataType, handling, rowLabelTableColumnOid);
	}

	/**
	 * Maps one index to one value at the given timestamp; for example, the delta tests map Default
	 * to 30 at timestamp 0.
	 */
	public static BigIntegerOidValue getSingleIntegerValue(OidIndex oidIndex, BigInteger bigInt, long timestamp) {
		Map<OidIndex, BigInteger> indexToValueMap = Maps.newHashMap();
		indexToValueMap.put(oidIndex, bigInt);
		return new BigIntegerOidValue(indexToValueMap, timestamp);
	}
}
