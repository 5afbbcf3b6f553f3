/*
 * Fetches SNMP values from one host by walking each requested OID subtree with bulk requests and
 * collecting the returned bindings. Each public retrieval method opens its own session from the
 * session factory, uses it for every OID, and closes it in a finally block. The session kept by
 * openSession is separate: retrieval never uses it, and only closeSession closes it. A request
 * failure for one OID becomes an error-message value for that OID while the other OIDs continue,
 * but a connection failure aborts the whole call as SnmpConnectionException.
 */
package com.meldaro.uptime.erdc.communication;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.ireasoning.protocol.snmp.SnmpSession;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.erdc.communication.snmp.OidValueBuilder;
import com.meldaro.uptime.erdc.communication.snmp.SimpleOidStringValue;
import com.meldaro.uptime.erdc.communication.snmp.SnmpConnectionException;
import com.meldaro.uptime.erdc.communication.snmp.SnmpRequestException;
import com.meldaro.uptime.erdc.communication.snmp.VarBindsCollector;
import com.meldaro.uptime.erdc.snmp.SnmpConnectionDefinition;
import com.meldaro.uptime.erdc.snmp.SnmpSessionFactory;
import com.meldaro.uptime.snmp.OidDescriptorCollection;
import com.meldaro.uptime.snmp.SnmpOidDescriptor;
import com.meldaro.uptime.snmp.mibcache.MibCache;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SnmpCommunicator implements Communicator {
    private static final Logger logger = LogManager.getLogger(SnmpCommunicator.class);
    /**
     * Set by openSession and returned by getSession; the retrieval methods below do not read it.
     */
    private SnmpSession sessionWrapper;
    private Long hostId;
    private final String hostname;
    private final MibCache mibCache;
    private final SnmpConnectionDefinition connectionDefinition;

    /**
     * Uses the shared MibCache instance; the cache is passed to every VarBindsCollector and
     * OidValueBuilder this class creates.
     */
    public SnmpCommunicator(final String hostname, final SnmpSettings snmpSettings) {
        this.mibCache = MibCache.getInstance();
        this.hostname = hostname;
        this.connectionDefinition = SnmpConnectionDefinition.createFrom(snmpSettings);    }

    /**
     * Same as the public constructor, but with a cache supplied by the caller instead of the
     * shared instance.
     */
    protected SnmpCommunicator(final String hostname, final SnmpSettings snmpSettings, final MibCache mibCache) {
        this.mibCache = mibCache;
        this.hostname = hostname;
        this.connectionDefinition = SnmpConnectionDefinition.createFrom(snmpSettings);
    }

    /**
     * IO failures propagate as IOException here, unlike the retrieval methods, which wrap
     * connection failures.
     */
    public void openSession() throws IOException {
        this.sessionWrapper = SnmpSessionFactory.getSession(hostname, connectionDefinition);
    }

    @Deprecated
    public SnmpSession getSession() {
        return this.sessionWrapper;
    }

    /**
     * Does nothing if openSession was never called.
     */
    public void closeSession() {
        if (sessionWrapper != null) {
            sessionWrapper.close();
        }
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(final Long hostId) {
        this.hostId = hostId;
    }

    /**
     * Each OID gets its own map entry; a repeated OID overwrites its earlier entry. A connection
     * failure escapes, and the results gathered so far are discarded. An empty collection still
     * opens and closes a session and returns an empty map.
     */
    public Map<String, SimpleOidStringValue> retrieveOids(Collection<String> oids) throws SnmpConnectionException {
        SnmpSession snmpSession = getSnmpSession();
        Map<String, SimpleOidStringValue> result = Maps.newHashMap();
        try {
            for (String oid : oids) {
                try {
                    result.put(oid, new SimpleOidStringValue(oid, getVarBinds(snmpSession, oid)));
                } catch (SnmpRequestException e) {
                    result.put(oid, new SimpleOidStringValue(e.getMessage()));
                }
            }
        } finally {
            snmpSession.close();
        }
        return result;
    }

    /**
     * The null initial value is never returned, because any exception propagates instead.
     */
    public Map<SnmpOidDescriptor, OidValue> retrieveOids(final OidDescriptorCollection oidDescriptors) throws SnmpConnectionException {
        SnmpSession snmpSession = getSnmpSession();
        Map<SnmpOidDescriptor, OidValue> oidValues = null;
        try {
            oidValues = getOidValues(snmpSession, oidDescriptors);
        } finally {
            snmpSession.close();
        }
        return oidValues;
    }

    /**
     * The return inside the catch still runs the finally block, so the session is closed before
     * the error value reaches the caller.
     */
    public SimpleOidStringValue retrieveOid(final String oid) throws SnmpConnectionException {
        SnmpSession snmpSession = getSnmpSession();
        List<SnmpVarBind> varBinds = null;
        try {
            varBinds = getVarBinds(snmpSession, oid);
        } catch (SnmpRequestException e) {
            return new SimpleOidStringValue(e.getMessage());
        } finally {
            snmpSession.close();
        }
        return new SimpleOidStringValue(oid, varBinds);
    }

    /**
     * Every exception from the factory, runtime ones included, is logged at debug with the
     * connection details and rethrown as SnmpConnectionException.
     */
    private SnmpSession getSnmpSession() throws SnmpConnectionException {
        SnmpSession snmpSession = null;
        try {
            snmpSession = SnmpSessionFactory.getSession(this.hostname, this.connectionDefinition);
        } catch (Exception e) {
            logger.debug("Exception thrown while connecting to SNMP agent: " + connectionDefinition.getDetailsForLogging(), e);
            throw new SnmpConnectionException(e);
        }
        return snmpSession;
    }

    /**
     * requestSnmpValues has already walked every descriptor OID and index-column OID, so the
     * lookups here use fetched data and send no further requests.
     */
    private Map<SnmpOidDescriptor, OidValue> getOidValues(SnmpSession snmpSession, OidDescriptorCollection oidDescriptors) throws SnmpConnectionException {
        OidValueBuilder oidValueBuilder = requestSnmpValues(snmpSession, oidDescriptors);
        Map<SnmpOidDescriptor, OidValue> result = Maps.newHashMap();
        for (SnmpOidDescriptor oidDescriptor : oidDescriptors) {
            result.put(oidDescriptor, oidValueBuilder.getOidValue(oidDescriptor));
        }
        return result;
    }

    private OidValueBuilder requestSnmpValues(SnmpSession snmpSession, OidDescriptorCollection oidDescriptors) throws SnmpConnectionException {
        OidValueBuilder oidValueBuilder = new OidValueBuilder(this.mibCache);
        // Merging into a set means each OID is walked once. For example, two descriptors on the
        // same OID plus one index column give two walks, not three.
        Set<String> oids = Sets.newHashSet(oidDescriptors.getUniqueOids());
        oids.addAll(oidDescriptors.getUniqueIndexTableColumnOids());
        for (String oid : oids) {
            try {
                // The time is taken before the walk and stored with its bindings.
                long currentTimeMillis = System.currentTimeMillis();
                oidValueBuilder.put(oid, getVarBinds(snmpSession, oid), currentTimeMillis);
            } catch (SnmpRequestException e) {
                oidValueBuilder.put(oid, e.getMessage());
            }
        }
        return oidValueBuilder;
    }

    /**
     * The collector receives the bulk-walk responses and accumulates the bindings under the given
     * OID. An IOException counts as a connection failure. An SnmpRequestException is not caught
     * here, so it reaches the callers, which turn it into a per-OID error value.
     */
    private List<SnmpVarBind> getVarBinds(SnmpSession snmpSession, String oid) throws SnmpConnectionException, SnmpRequestException {
        VarBindsCollector pduHandler = new VarBindsCollector(mibCache, oid);
        try {
            snmpSession.snmpBulkGetSubtree(oid, pduHandler);
        } catch (IOException e) {
            logger.debug("Exception thrown while connecting to SNMP agent: " + connectionDefinition.getDetailsForLogging(), e);
            throw new SnmpConnectionException(e);
        }
        return pduHandler.getVarBinds();
    }
}
