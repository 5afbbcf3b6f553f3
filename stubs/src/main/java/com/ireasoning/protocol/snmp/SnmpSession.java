/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

import com.ireasoning.protocol.Listener;
import com.ireasoning.protocol.TimeoutException;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.SNMP4JSettings;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultTcpTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * A session with one SNMP agent. Version 0 is SNMPv1, 1 SNMPv2c and 3 SNMPv3 (after
 * {@link #setV3Params}); connection type 1 is TCP, anything else UDP. Requests that get no answer
 * within the timeout throw {@link TimeoutException}.
 */
public class SnmpSession {
    private static final int MAX_REPETITIONS = 20;

    private final Snmp snmp;
    private final Address address;
    private final String readCommunity;
    private final int version;
    private int timeout = 5000;
    private String v3User;
    private int v3SecurityLevel;

    /**
     * The write community is ignored in this stub, unlike iReasoning, whose session keeps it for
     * SET requests.
     */
    public SnmpSession(String host, int port, String readCommunity, String writeCommunity, int version,
            int connectionType) throws IOException {
        InetAddress inetAddress = InetAddress.getByName(host);
        TransportMapping<?> transport;
        if (connectionType == 1) {
            this.address = new TcpAddress(inetAddress, port);
            transport = new DefaultTcpTransportMapping();
        } else {
            this.address = new UdpAddress(inetAddress, port);
            transport = new DefaultUdpTransportMapping();
        }
        this.readCommunity = readCommunity;
        this.version = version;
        this.snmp = new Snmp(transport);
        transport.listen();
    }

    public void setTimeout(int timeoutInMillis) {
        this.timeout = timeoutInMillis;
    }

    /**
     * Sets the SNMPv3 user. The auth protocol is "HMAC-MD5" or "HMAC-SHA-1"; the privacy protocol
     * 0 is DES and 1 AES-128. Without an auth password the user has no authentication, without
     * a privacy password no privacy. The user is kept in this session's own USM.
     */
    public void setV3Params(String user, String authProtocol, String authPassword, int privProtocol,
            String privPassword) {
        USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
        ((MPv3) snmp.getMessageProcessingModel(MPv3.ID)).setSecurityModels(
                SecurityModels.getCollection(new SecurityModel[] { usm }));

        OID auth = null;
        OID priv = null;
        v3SecurityLevel = SecurityLevel.NOAUTH_NOPRIV;
        if (authPassword != null && authPassword.length() > 0) {
            auth = "HMAC-SHA-1".equals(authProtocol) ? AuthSHA.ID : AuthMD5.ID;
            v3SecurityLevel = SecurityLevel.AUTH_NOPRIV;
            if (privPassword != null && privPassword.length() > 0) {
                priv = privProtocol == 1 ? PrivAES128.ID : PrivDES.ID;
                v3SecurityLevel = SecurityLevel.AUTH_PRIV;
            }
        }
        // The agent sends the report telling why it refused a user (unknown user, wrong digest...)
        // without authentication; accept it so that the reason reaches the caller.
        SNMP4JSettings.setReportSecurityLevelStrategy(SNMP4JSettings.ReportSecurityLevelStrategy.noAuthNoPrivIfNeeded);
        usm.addUser(new OctetString(user), new UsmUser(new OctetString(user), auth,
                auth == null ? null : new OctetString(authPassword), priv,
                priv == null ? null : new OctetString(privPassword)));
        this.v3User = user;
    }

    public void close() {
        try {
            snmp.close();
        } catch (IOException e) {
            // nothing more to free
        }
    }

    public SnmpPdu snmpGetRequest(String oid) throws IOException {
        return snmpGetRequest(new String[] { oid });
    }

    /**
     * One GET request for all the OIDs. An OID the agent has no value for (noSuchObject,
     * noSuchInstance, endOfMibView) is left out of the result; with none left the result is null.
     * An SNMPv3 report (user, keys or engine refused) throws an IOException naming the reason.
     */
    public SnmpPdu snmpGetRequest(String[] oids) throws IOException {
        PDU request = createPdu(PDU.GET);
        for (String oid : oids) {
            request.add(new VariableBinding(toOid(oid)));
        }
        PDU response = send(request);
        if (response.getType() == PDU.REPORT) {
            throw new IOException(SnmpPdu.fromPdu(response).getErrorString());
        }
        for (int i = response.size() - 1; i >= 0; i--) {
            if (response.get(i).isException()) {
                response.remove(i);
            }
        }
        return response.size() == 0 ? null : SnmpPdu.fromPdu(response);
    }

    /**
     * Walks the subtree under the OID and returns its bindings, empty when the agent has none or
     * refused the request.
     */
    public SnmpVarBind[] snmpGetSubtree(String oid) throws IOException {
        final List<SnmpVarBind> result = new ArrayList<SnmpVarBind>();
        walk(oid, new Listener() {
            public void handleMsg(Object session, com.ireasoning.protocol.Msg msg) {
                SnmpPdu pdu = (SnmpPdu) msg;
                if (pdu.getErrorStatus() == 0 && !pdu.isSnmpV3AuthenticationFailed()) {
                    for (SnmpVarBind varBind : pdu.getVarBinds()) {
                        result.add(varBind);
                    }
                }
            }
        });
        return result.toArray(new SnmpVarBind[result.size()]);
    }

    /**
     * Walks the subtree under the OID with GETBULK requests (GETNEXT for SNMPv1) and hands every
     * response to the listener, holding only the bindings inside the subtree. The first response
     * is always handed on, even when it holds none; a response with an error status or an SNMPv3
     * report is handed on as it came and ends the walk.
     */
    public void snmpBulkGetSubtree(String oid, Listener listener) throws IOException {
        walk(oid, listener);
    }

    /**
     * Reads the table under the OID (the table object, e.g. ifTable): one row per index, its
     * bindings in column order. A column an agent left out of a row is left out of that row.
     */
    public SnmpTableModel snmpGetTable(String tableOid) throws IOException {
        SnmpOID table = new SnmpOID(tableOid);
        // entry OID is table.1, so a column binding is table.1.column.index...
        int columnPosition = table.getLength() + 1;
        Map<String, TreeMap<Integer, SnmpVarBind>> rows = new LinkedHashMap<String, TreeMap<Integer, SnmpVarBind>>();
        for (SnmpVarBind varBind : snmpGetSubtree(tableOid)) {
            int[] components = varBind.getName().getValue();
            if (components.length <= columnPosition + 1) {
                continue;
            }
            String index = varBind.getName().suboid(columnPosition + 1).toString();
            TreeMap<Integer, SnmpVarBind> row = rows.get(index);
            if (row == null) {
                row = new TreeMap<Integer, SnmpVarBind>();
                rows.put(index, row);
            }
            row.put(components[columnPosition], varBind);
        }
        List<SnmpVarBind[]> result = new ArrayList<SnmpVarBind[]>();
        for (TreeMap<Integer, SnmpVarBind> row : rows.values()) {
            result.add(row.values().toArray(new SnmpVarBind[row.size()]));
        }
        return new SnmpTableModel(result);
    }

    private void walk(String oid, Listener listener) throws IOException {
        OID root = toOid(oid);
        OID next = root;
        boolean first = true;
        while (true) {
            PDU request = createPdu(version == SnmpConstants.version1 ? PDU.GETNEXT : PDU.GETBULK);
            if (request.getType() == PDU.GETBULK) {
                request.setMaxRepetitions(MAX_REPETITIONS);
                request.setNonRepeaters(0);
            }
            request.add(new VariableBinding(next));
            PDU response = send(request);
            if (response.getErrorStatus() != 0 || response.getType() == PDU.REPORT) {
                listener.handleMsg(this, SnmpPdu.fromPdu(response));
                return;
            }
            List<SnmpVarBind> inSubtree = new ArrayList<SnmpVarBind>();
            boolean finished = response.size() == 0;
            for (VariableBinding binding : response.getVariableBindings()) {
                OID name = binding.getOid();
                if (binding.isException() || !name.startsWith(root) || name.compareTo(next) <= 0) {
                    finished = true;
                    break;
                }
                inSubtree.add(SnmpVarBind.fromVariableBinding(binding));
                next = name;
            }
            if (first || !inSubtree.isEmpty()) {
                listener.handleMsg(this, new SnmpPdu(response.getType(), 0,
                        inSubtree.toArray(new SnmpVarBind[inSubtree.size()])));
            }
            first = false;
            if (finished) {
                return;
            }
        }
    }

    private PDU createPdu(int type) {
        PDU pdu = (version == SnmpConstants.version3) ? new ScopedPDU() : new PDU();
        pdu.setType(type);
        return pdu;
    }

    private PDU send(PDU request) throws IOException {
        ResponseEvent event = snmp.send(request, createTarget());
        if (event == null || event.getResponse() == null) {
            if (event != null && event.getError() != null) {
                throw new IOException(event.getError().getMessage(), event.getError());
            }
            throw new TimeoutException("No response from " + address + " within " + timeout + " ms");
        }
        return event.getResponse();
    }

    private Target createTarget() {
        Target target;
        if (version == SnmpConstants.version3) {
            UserTarget userTarget = new UserTarget();
            userTarget.setSecurityName(new OctetString(v3User == null ? "" : v3User));
            userTarget.setSecurityLevel(v3SecurityLevel == 0 ? SecurityLevel.NOAUTH_NOPRIV : v3SecurityLevel);
            target = userTarget;
        } else {
            target = new CommunityTarget(address, new OctetString(readCommunity == null ? "" : readCommunity));
        }
        target.setAddress(address);
        target.setVersion(version);
        target.setTimeout(timeout);
        target.setRetries(1);
        return target;
    }

    static OID toOid(String oid) {
        return new OID(new SnmpOID(oid).getValue());
    }
}
