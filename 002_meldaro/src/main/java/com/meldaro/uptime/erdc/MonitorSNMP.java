/*
 * Polls a list of SNMP OIDs on one host and reports each value both in the monitor message and as
 * an output variable. setParameters must run first, because it stores the parameters and takes the
 * OIDs from the parameter key names. monitor opens a session through SnmpCommunicator and queries
 * each OID in order. It appends one entry per OID to results, using null when nothing came back,
 * then hands off to processMonitorValues, which walks oids and results in step. Any OID with no
 * data turns the run critical.
 */
package com.meldaro.uptime.erdc;

import com.ireasoning.protocol.TimeoutException;
import com.ireasoning.protocol.snmp.SnmpPdu;
import com.ireasoning.protocol.snmp.SnmpSession;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.SnmpSettings;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class MonitorSNMP extends MonitorWithMonitorVariables {
    private static final Logger logger = Logger.getLogger(MonitorSNMP.class);

    /**
     * OIDs in the order the parameter keys were iterated. results is filled in the same order, so
     * index i of each list refers to the same OID.
     */
    private final List<String> oids = new ArrayList<>();
    private final List<String> results = new ArrayList<>();
    private Parameters parameters;

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        setInstanceId(instanceId);

        parameters = params;

        //collect the oids from the "oid_input_" parameter keys
        for (String temp : params.keySet()) {
            if (temp.startsWith("oid_input_")) {
                // A key such as oid_input_1.2.3 yields the OID 1.2.3; the parameter's value is not
                // read here.
                oids.add(temp.replaceAll("oid_input_", ""));
            }
        }
    }

    @Override
    protected void monitor() throws SocketException, IOException {
        SnmpSession session = null;
        String hostname = getHostnameFromParameters(parameters);
        final SnmpCommunicator communicator = new SnmpCommunicator(hostname, SnmpSettings.createFromSnmpErdcParameters(parameters));

        communicator.openSession();
        session = communicator.getSession();
        // The message starts as "OK: " and each successful OID appends "oid: value ", e.g. "OK:
        // 1.2.3: 42 ".
        setMessage("OK: ");

        final StringBuilder failedList = new StringBuilder();
        boolean oneFailed = false;

        try {
            final Iterator<String> oidsIte = oids.iterator();

            //query each oid, falling back to a plain get when the subtree is empty
            while (oidsIte.hasNext()) {
                String oid = oidsIte.next();
                SnmpVarBind[] varbinds;
                String response = null;

                // A subtree walk is tried first, and a single get is issued only when the walk
                // gives nothing. The get's first varbind is wrapped in a one-element array so both
                // paths are handled alike below.
                varbinds = session.snmpGetSubtree(oid);
                if (varbinds == null || varbinds.length == 0) {
                    final SnmpPdu result = session.snmpGetRequest(oid);
                    if (result != null) {
                        varbinds = new SnmpVarBind[]{result.getFirstVarBind()};
                    }
                }

                oneFailed = false;
                // The OID counts as failed when neither query produced a varbind.
                if (varbinds == null) {
                    oneFailed = true;
                } else if (varbinds.length > 0) {
                    oneFailed = false;
                } else {
                    oneFailed = true;
                }
                if (oneFailed) {
                    //display some info to the user that something happened with a failed oid
                    oneFailed = true;
                    failedList.append(oid);
                    failedList.append(", ");
                    //add null as a placeholder to keep the lists matched up
                    results.add(null);
                } else {
                    if (varbinds != null) {
                        // Only the first varbind is reported, even when the subtree walk returned
                        // several.
                        response = varbinds[0].getValue().toString();
                    }
                    results.add(response);
                    setMessage(getMessage() + oid + ": " + response + " ");
                }
            }
            // Runs only if the loop completes; a timeout or other exception skips it, so no output
            // variables are added for that run.
            processMonitorValues();
        } catch (TimeoutException toe) {
            setMessage("Timed out making connection - check that the community string is correct.");
            setState(ErdcTransientState.CRIT);
            return;
        } catch (Exception e) {
            setMessage(e.toString());
            setState(ErdcTransientState.CRIT);
            return;
        } finally {
            // The session is closed on every path, including the early returns from the catch
            // blocks. Because finally runs after those returns, a failed OID overwrites the
            // timeout or exception message.
            communicator.closeSession();
            if (failedList.length() > 0) {
                setMessage("Following OIDS returned no data: " + failedList.toString());
                setState(ErdcTransientState.CRIT);
            }
        }
    }

    private String getHostnameFromParameters(Parameters parameters) {
        return parameters.getString("hostname");
    }

    /**
     * pairs each oid with its result and adds a variable for every non-null value
     */
    private void processMonitorValues() {
        final Iterator<String> oidsIte = oids.iterator();

        if (results == null) {
            logger.warn("SNMP: no results!");
        } else {
            final Iterator<String> values = results.iterator();
            while (oidsIte.hasNext()) {
                final String oid = oidsIte.next();
                String name;
                String value = null;

                try {
                    // If results has fewer entries than oids, next throws, value stays null, and
                    // that OID gets no variable.
                    value = values.next();
                } catch (Exception e) {
                    // ignore.
                }


                if (value != null) {
                    // The output name mirrors the input key, e.g. OID 1.2.3 becomes variable
                    // oid_output_1.2.3. Null placeholders from failed OIDs never reach this line.
                    name = "oid_output_" + oid;

                    addVariable(name, value);
                }
            }
        }
    }
}
