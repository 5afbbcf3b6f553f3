/*
 * Yields parsed MIB nodes sorted by OID, which MibCache re-keys by string.
 */
package com.meldaro.uptime.snmp.mibcache;

import com.ireasoning.protocol.snmp.SnmpOID;

import java.util.SortedMap;

interface MibLoader {
    SortedMap<SnmpOID, MibNode> loadMibs();
}
