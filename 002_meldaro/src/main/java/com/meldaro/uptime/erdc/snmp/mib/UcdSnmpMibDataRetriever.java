package com.meldaro.uptime.erdc.snmp.mib;

import com.ireasoning.protocol.snmp.SnmpPdu;
import com.ireasoning.protocol.snmp.SnmpSession;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.snmp.UcdData;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Retrieves all the interesting UCD-SNMP-MIB data from the target host.
 */
public class UcdSnmpMibDataRetriever extends SnmpDataRetriever {

    private static final Logger logger = LogManager.getLogger(UcdSnmpMibDataRetriever.class);

    /**
     * Request OIDs carry the scalar instance suffix ".0". Responses are matched on the full dotted
     * string, so each constant must match the form the agent echoes back exactly.
     */
    private static final String sysUptime = ".1.3.6.1.2.1.1.3.0";
    private static final String ssCpuRawUser = ".1.3.6.1.4.1.2021.11.50.0";
    private static final String ssCpuRawWait = ".1.3.6.1.4.1.2021.11.54.0";
    private static final String ssCpuRawKernel = ".1.3.6.1.4.1.2021.11.55.0";
    /**
     * Public base OID without the ".0" instance suffix, so other code can refer to the swap-total
     * object itself.
     */
    public static final String MemTotalSwapOid = ".1.3.6.1.4.1.2021.4.3";
    private static final String memTotalSwap = MemTotalSwapOid + ".0";
    private static final String memAvailSwap = ".1.3.6.1.4.1.2021.4.4.0";
    private static final String memTotalReal = ".1.3.6.1.4.1.2021.4.5.0";
    private static final String memAvailReal = ".1.3.6.1.4.1.2021.4.6.0";
    private static final String memTotalFree = ".1.3.6.1.4.1.2021.4.11.0";


    /**
     * Constructor
     *
     * @param communicator SnmpCommunicator associated with the target host.
     */
    public UcdSnmpMibDataRetriever(SnmpCommunicator communicator) {
        super(communicator);
    }


    /**
     * Entry point that retrieves the data from the UCD-SNMP-MIB.
     *
     * @return The Bean that contains all of the information from the target host.
     * @throws IOException When there is a SNMP timeout.
     */
    public UcdData runSnmpQuery() throws IOException {
        // Both loads share one session and run one after the other. An IOException from the first
        // stops the second, and no partial data is returned.
        SnmpSession session = getSnmpSession();
        UcdData data = new UcdData();

        // System stats are requested before memory. Each call is its own GET request, so the two
        // sets of values are not taken at the same instant.
        data.setSystemStats(loadSystemStats(session));
        data.setMemory(loadMemory(session));

        return data;
    }


    /**
     * Load memory.
     *
     * @param session SnmpSession used to retrieve data.
     * @return UcdSnmpMemory with populated values.
     * @throws IOException When there is a SNMP timeout.
     */
    private UcdSnmpMemory loadMemory(SnmpSession session) throws IOException {
        UcdSnmpMemory memory = new UcdSnmpMemory();
        String[] systemOids = new String[]{
                memTotalSwap,
                memAvailSwap,
                memTotalReal,
                memAvailReal,
                memTotalFree};

        // All five memory values are fetched in a single GET, so they come from one response.
        SnmpPdu pdu = session.snmpGetRequest(systemOids);
        SnmpVarBind[] varBinds = pdu.getVarBinds();

        // A varbind whose OID matches no constant is logged and dropped. The field it would have
        // set stays unset, and no exception is thrown.
        for (SnmpVarBind bind : varBinds) {
            String oid = bind.getName().toString();
            String value = bind.getValue().toString();

            // Each value is stored as the agent's string form, unparsed. Callers must do any
            // numeric conversion themselves.
            if (memTotalSwap.equals(oid)) {
                memory.setMemTotalSwap(value);
            } else if (memAvailSwap.equals(oid)) {
                memory.setMemAvailSwap(value);
            } else if (memTotalReal.equals(oid)) {
                memory.setMemTotalReal(value);
            } else if (memAvailReal.equals(oid)) {
                memory.setMemAvailReal(value);
            } else if (memTotalFree.equals(oid)) {
                memory.setMemTotalFree(value);
            } else {
                logger.warn("unknown OID map for " + oid);
            }
        }

        return memory;
    }


    /**
     * Load various system statistics into a UcdSnmpSystemStats object.
     *
     * @param session SNMP session context.
     * @return UcdSnmpSystemStats with populated values.
     * @throws IOException When there is a SNMP timeout.
     */
    private UcdSnmpSystemStats loadSystemStats(SnmpSession session) throws IOException {
        UcdSnmpSystemStats systemStats = new UcdSnmpSystemStats();
        // The order of this array does not matter, because responses are matched by OID rather
        // than by position.
        String[] systemOids = new String[]{sysUptime, ssCpuRawUser, ssCpuRawKernel, ssCpuRawWait};

        SnmpPdu pdu = session.snmpGetRequest(systemOids);
        SnmpVarBind[] varBinds = pdu.getVarBinds();

        for (SnmpVarBind bind : varBinds) {
            String oid = bind.getName().toString();
            String value = bind.getValue().toString();

            // Unlike loadMemory, an unmatched OID is silently ignored here and nothing is logged.
            if (ssCpuRawUser.equals(oid)) {
                systemStats.setSsCpuRawUser(value);
            } else if (ssCpuRawKernel.equals(oid)) {
                systemStats.setSsCpuRawSystem(value);
            } else if (ssCpuRawWait.equals(oid)) {
                systemStats.setSsCpuRawWait(value);
            } else if (sysUptime.equals(oid)) {
                // sysUpTime is stored as system ticks so callers can relate CPU counter deltas to
                // elapsed time.
                systemStats.setSystemTicks(value);
            }
        }

        return systemStats;
    }
}
