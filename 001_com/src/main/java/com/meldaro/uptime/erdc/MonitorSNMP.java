package com.meldaro.uptime.erdc;

import com.ireasoning.protocol.TimeoutException;
import com.ireasoning.protocol.snmp.SnmpPdu;
import com.ireasoning.protocol.snmp.SnmpSession;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.snmp.SnmpErdcParameters;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads the SNMP OIDs named by parameters and stores each value as an output variable.
 * setParameters collects every key prefixed "oid_input_" as an OID. monitor() opens a session
 * through SnmpCommunicator and tries each OID as a subtree walk, falling back to a single get. It
 * appends found values to the message and results list, then pairs results with OIDs in
 * processMonitorValues. Any OID with no data makes the run CRIT and lists it.
 */
public class MonitorSNMP extends Monitor {

    private static final Logger logger = Logger.getLogger(MonitorSNMP.class);
    /**
     * Holds OIDs in parameter key order; results is filled in the same order so the two lists stay
     * aligned by position.
     */
    private List<String> oids = new ArrayList<String>();
    private List<String> results = new ArrayList<String>();
    private boolean oneFailed;
    private SnmpErdcParameters parameters;

    @Override
    public void setParameters(final Parameters params, final Long instanceId) {
        // Only the instance id is set here; super.setParameters is not called.
        this.setInstanceId(instanceId);
        this.parameters = new SnmpErdcParameters(params);
        for (Object temp : params.keySet()) {
            if (temp.toString().startsWith("oid_input_")) {
                oids.add(temp.toString().replaceAll("oid_input_", ""));
            }
        }
    }

    @Override
    protected void monitor() throws SocketException, IOException {
        SnmpSession session = null;
        SnmpCommunicator communicator = new SnmpCommunicator();
        communicator.setParameters(parameters);
        communicator.openSession();
        session = communicator.getSession();

        setMessage("OK: ");
        setState(ErdcTransientState.TBD);
        String failedList = "";
        try {
            Iterator<String> oidsIte = oids.iterator();
            while (oidsIte.hasNext()) {
                String oid = oidsIte.next();
                String response = null;
                // A subtree walk is tried first; a leaf OID that returns nothing falls back to a
                // plain get.
                SnmpVarBind[] varbinds = session.snmpGetSubtree(oid);
                if (varbinds == null || varbinds.length == 0) {
                    SnmpPdu result = session.snmpGetRequest(oid);
                    if (result != null) {
                        varbinds = new SnmpVarBind[]{result.getFirstVarBind()};
                    }
                }

                // Reset for each OID so one failure does not mark the following OIDs as failed.
                oneFailed = false;

                if (varbinds != null) {

                    if (varbinds.length > 0) {
                        oneFailed = false;
                    } else {
                        oneFailed = true;
                    }
                } else {
                    oneFailed = true;
                }

                if (!oneFailed) {

                    if (varbinds != null) {
                        // Only the first varbind's value is used, even when the subtree returned
                        // several.
                        response = varbinds[0].getValue().toString();
                    }

                    results.add(response);
                    setMessage(getMessage() + oid + ": " + response + " ");

                } else {
                    oneFailed = true;
                    failedList += "" + oid + ", ";
                    // A null placeholder keeps results aligned with oids so later values pair with
                    // the right OID.
                    results.add(null);
                }

            }//end while

            processMonitorValues();

        } catch (TimeoutException toe) {
            setMessage("Timed out making connection - check that the community string is correct.");
            setState(ErdcTransientState.CRIT);
            // Returning inside try still runs finally, so the session is closed.
            return;
        } catch (Exception e) {
            setMessage(e.toString());
            setState(ErdcTransientState.CRIT);
            return;
        } finally {
            communicator.closeSession();
            // Runs after success or an exception, replacing the message with the failed list, e.g.
            // "Following OIDS returned no data: 1.2.3, ".
            if (!failedList.isEmpty()) {
                setMessage("Following OIDS returned no data: " + failedList);
                setState(ErdcTransientState.CRIT);
            }
        }
    }

    private void processMonitorValues() {
        Iterator<String> oidsIte = oids.iterator();
        if (results == null) {
            logger.warn("SNMP: no results!");
        } else {
            Iterator<String> values = results.iterator();
            int count = 0;
            while (oidsIte.hasNext()) {
                String oid = oidsIte.next();
                String value = null;
                try {
                    // If values runs out first, next() throws, the exception is swallowed and
                    // value stays null.
                    value = values.next();
                } catch (Exception e) {
                }

                // Null placeholders for failed OIDs add no variable; others become
                // "oid_output_<oid>".
                if (value != null) {
                    String name = "oid_output_" + oid;
                    this.addVariable(name, value);
                }
                count++;
            }
        }
    }
}
