/*
 * Builds the OID-to-node map in two layers. The first comes from MIB files packed in
 * mibs/uptimeMibs.jar, resolved against the working directory. The second comes from MIB files in
 * the mibs directory, laid on top. Nodes from the jar are protected, so user files can add OIDs
 * but never replace one the jar defines.
 */
package com.meldaro.uptime.snmp.mibcache;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Maps;
import com.ireasoning.protocol.snmp.SnmpOID;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.SortedMap;
import java.util.jar.JarFile;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

class UptimeMibLoader implements MibLoader {
    private static final Logger logger = LogManager.getLogger(UptimeMibLoader.class);

    @Override
    public SortedMap<SnmpOID, MibNode> loadMibs() {
        SortedMap<SnmpOID, MibNode> baseMibNodes = loadUptimeBaseMibs();
        return loadUptimeUserMibs(baseMibNodes);
    }

    private SortedMap<SnmpOID, MibNode> loadUptimeBaseMibs() {
        JarFile mibJarFile = null;
        // Any failure opening the jar, a SecurityException included, is logged and yields an empty
        // immutable map, so user MIBs can still load on their own.
        try {
            mibJarFile = new JarFile(new File("mibs", "uptimeMibs.jar"));
        } catch (IOException e) {
            StackLogger.error(this, e, "Error loading uptime base mibs: ");
            return ImmutableSortedMap.of();
        } catch (SecurityException e) {
            StackLogger.error(this, e, "SecurityException loading uptime base mibs. uptimeMibs.jar has been changed: ");
            return ImmutableSortedMap.of();
        } catch (Exception e) {
            StackLogger.error(this, e, "Error loading uptime base mibs: ");
            return ImmutableSortedMap.of();
        }

        JarMibFilesProvider jarMibFilesProvider = new JarMibFilesProvider(mibJarFile);
        SortedMap<SnmpOID, MibNode> nodes =
            MibNodesBuilder.build(jarMibFilesProvider, Maps.<SnmpOID, MibNode> newTreeMap(), ImmutableSet.<MibNode> of());
        // The jar is closed only after build has read every entry through the provider; a close
        // failure is logged at debug level only.
        try {
            mibJarFile.close();
        } catch (IOException e) {
            logger.debug("Unknown error closing uptimeMibs.jar", e);
        }
        return nodes;
    }

    private SortedMap<SnmpOID, MibNode> loadUptimeUserMibs(SortedMap<SnmpOID, MibNode> baseMibNodes) {
        DirMibFilesProvider dirMibFilesProvider = new DirMibFilesProvider(new File("mibs"));
        Set<MibNode> immutableNodes = ImmutableSet.copyOf(baseMibNodes.values());
        // If no user file parses, this returns baseMibNodes itself, which may be the empty
        // immutable map from a failed jar load.
        return MibNodesBuilder.build(dirMibFilesProvider, baseMibNodes, immutableNodes);
    }

}
