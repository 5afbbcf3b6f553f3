/*
 * Loads the MIBs its provider names into a fresh empty map with no protected nodes, so a later
 * file's node replaces an earlier one with the same OID.
 */
package com.meldaro.uptime.snmp.mibcache;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.ireasoning.protocol.snmp.SnmpOID;

import java.util.SortedMap;

class SimpleMibLoader implements MibLoader {
    private final MibFilesProvider provider;

    public SimpleMibLoader(MibFilesProvider provider) {
        this.provider = provider;
    }

    @Override
    public SortedMap<SnmpOID, MibNode> loadMibs() {
        return MibNodesBuilder.build(provider, Maps.<SnmpOID, MibNode>newTreeMap(), ImmutableSet.<MibNode> of());
    }

}
