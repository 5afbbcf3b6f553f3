/*
 * Holds a process-wide, read-only map from dotted OID strings to MibNode, built once from a
 * MibLoader. getInstance triggers a lazy, one-time load guarded by double-checked locking.
 * loadMibs asks the loader for nodes sorted by OID and copies them into an immutable map. It then
 * clears the SNMP library's loaded MIBs and reloads only MIB-II plus a fixed list of base modules
 * from the bundled jar. Once loading is done, get and getAllNodes only read that map.
 */
package com.meldaro.uptime.snmp.mibcache;

import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.ireasoning.protocol.snmp.MibUtil;
import com.ireasoning.protocol.snmp.SnmpOID;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;
import java.util.jar.JarFile;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MibCache {

    private static final Logger logger = LogManager.getLogger(MibCache.class);

    private static final MibCache instance;

    static {
        instance = new MibCache(new UptimeMibLoader());
    }

    /**
     * Volatile so that a thread that sees true also sees the mibNodes map assigned before the flag
     * was set.
     */
    private volatile boolean initialized = false;

    private final MibLoader mibLoader;
    private Map<String, MibNode> mibNodes;
    public static MibCache getInstance() {
        instance.init();
        return instance;
    }

    protected MibCache(MibLoader mibLoader) {
        // Starts empty so that lookups made before loading return null instead of failing.
        this.mibNodes = Collections.emptyMap();
        this.mibLoader = mibLoader;
    }

    private void init() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    logger.debug("Initializing MIB cache...");
                    com.ireasoning.util.Logger.setUseLog4j(true);
                    loadMibs();
                    initialized = true;
                    logger.debug("Initialization of MIB cache complete.");
                }
            }
        }
    }

    public Collection<MibNode> getAllNodes() {
        return this.mibNodes.values();
    }

    public MibNode get(String oid) {
        return this.mibNodes.get(oid);
    }

    protected void loadMibs() {
        MibUtil.setResolveSyntax(true);

        mibNodes = createOidStringToMibNodeMap(mibLoader.loadMibs());
        // The node map is complete at this point, so the library's global MIB state is cleared and
        // rebuilt with only the modules loaded below.
        MibUtil.unloadAllMibs();
        loadMibsRequiredByNetSnmp();
    }

    private Map<String, MibNode> createOidStringToMibNodeMap(SortedMap<SnmpOID, MibNode> mibNodes) {
        ImmutableMap.Builder<String, MibNode> mapBuilder = new ImmutableMap.Builder<String, MibNode>();

        for (Map.Entry<SnmpOID, MibNode> entry: mibNodes.entrySet()) {
            // Keys use SnmpOID's string form with a leading dot, for example
            // ".1.3.6.1.6.3.1.1.4.1"; two OIDs that print the same string would make build()
            // throw.
            mapBuilder.put(entry.getKey().toString(), entry.getValue());
        }

        return mapBuilder.build();
    }

    private void loadMibsRequiredByNetSnmp() {
        MibUtil.loadMib2();

        loadMibsRequiredByNetSnmpFromJar();
    }

    private void loadMibsRequiredByNetSnmpFromJar() {
        JarFile mibJarFile = null;
        try {
            // The path is relative, so the jar is looked up under mibs in the working directory.
            mibJarFile = new JarFile(new File(MibFiles.MibsDir, MibFiles.MibJarFilename));
        } catch (SecurityException e) {
            StackLogger.error(this, e, "SecurityException loading mibs required by Net-SNMP. uptimeMibs.jar has been changed: ");
            return;
        } catch (Exception e) {
            StackLogger.error(this, e, "Error loading mibs required by Net-SNMP.");
            return;
        }

        try {
            JarMibFilesProvider provider = new JarMibFilesProvider(mibJarFile);
            // Order matters because each module imports definitions from ones before it, starting
            // with SNMPv2-SMI; the first module that fails to load stops the rest.
            for (String mibName: ImmutableList.of("SNMPv2-SMI", "SNMPv2-TC", "SNMPv2-CONF", "SNMPv2-MIB", "RFC1213-MIB", "IANAifType-MIB", "IF-MIB", "HOST-RESOURCES-MIB")) {
                Reader reader = null;
                try {
                    reader = provider.getReader(mibName);
                    MibUtil.loadMib(reader, false);
                } catch (Exception e) {
                    StackLogger.error(this, e, "Error loading MIB file: " + mibName);
                    return;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            StackLogger.error(this, e, "Error closing MIB file: " + mibName);
                        }
                    }
                }
            }
        } finally {
            try {
                mibJarFile.close();
            } catch (IOException e) {
                logger.debug("Unknown error closing " + MibFiles.MibJarFilename, e);
            }
        }
    }

    public static void main(String[] args) {
        final Stopwatch stopwatch = new Stopwatch();
        stopwatch.start();
        getInstance();
        stopwatch.stop();
    }
}
