/*
 * Opens a WMI connection to one host over COM and runs WQL queries on it. A connect call resolves
 * the credentials, initialises the COM thread and then binds either locally or through a remote
 * locator. The resulting connection is held in a field that every query method uses, so a connect
 * must succeed before any query. Callers are expected to call releaseComObjects when done, whether
 * or not the connection succeeded.
 */
package com.meldaro.uptime.wmi;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComFailException;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class WmiCommunicator {
    /**
     * Passed as the last ConnectServer argument, after the locale and authority.
     */
    private static int Two_Minute_Max_Connection_Attempt_Flag = 0x80;
    /**
     * Compared against Integer.toHexString of the HRESULT, which gives lowercase digits with no
     * prefix, so both codes must be written in that form.
     */
    private static String Access_Denied_Error_Code = "80070005";
    private static String RPC_Server_Error_Code = "800706ba";
    private final String hostname;
    /**
     * Set only by a successful connect; the query methods dereference it directly.
     */
    private ActiveXComponent connection;

    public WmiCommunicator(String hostname) {
        this.hostname = hostname;
    }

    /**
     * Entry point for parameter-driven callers: takes the login chosen by WmiErdcParameters and
     * runs the same path as doConnect(WmiLogin).
     */
    public void connect(WmiErdcParameters parameters) throws WmiConnectionException {
        WmiLogin wmiAuthentication = parameters.getWmiAuthentication();
        doConnect(wmiAuthentication);
    }

    private void doConnect(String username, String password, String domain) throws WmiConnectionException {
        // Initialises COM for this thread before any ActiveXComponent is created; only the
        // doConnect paths do this, and the public three-argument connect does not.
        ComThread.InitSTA();
        if (domain != null && !domain.isEmpty()) {
            connect(username, password, domain);
        } else {
            // No domain given: the host name serves as the domain.
            connect(username, password, hostname);
        }
    }

    /**
     * For the local host the credentials are ignored and a moniker connection is made; any other
     * host goes through ConnectServer with the given domain and user.
     */
    public void connect(String username, String password, String domain) throws WmiConnectionException {
        try {
            if (hostIsLocalhost()) {
                connection = makeLocalConnection();
            } else {
                connection = makeRemoteConnection(username, password, domain);
            }
        } catch (ComFailException e) {
            // The COM thread is released before rethrowing, so a failed connect leaves nothing for
            // the caller to clean up.
            releaseComObjects();
            throw getWmiConnectException(e);
        } catch (Exception e) {
            releaseComObjects();
            // Any non-COM failure is reported with the generic message, and its cause is not kept.
            throw new WmiConnectionException();
        }
    }

    /**
     * Maps the two known HRESULTs to specific messages; every other code gets the default "Unable
     * to connect" message.
     */
    private WmiConnectionException getWmiConnectException(ComFailException e) {
        int hResultCode = e.getHResult();
        String hexErrorCode = Integer.toHexString(hResultCode);
        if (Access_Denied_Error_Code.equals(hexErrorCode)) {
            return new WmiConnectionException("Invalid username or password for WMI connection.");
        } else if (RPC_Server_Error_Code.equals(hexErrorCode)) {
            return new WmiConnectionException("WMI service unavailable.");
        } else {
            return new WmiConnectionException();
        }
    }

    /**
     * Returns true only when the connection succeeds, and in both outcomes the COM thread is
     * released, so the connection is not left usable for queries.
     */
    public boolean canConnect(WmiLogin wmiLogin) {
        try {
            doConnect(wmiLogin);
        } catch (Exception e) {
            return false;
        } finally {
            releaseComObjects();
        }
        return true;
    }

    public void doConnect(WmiLogin wmiLogin) throws WmiConnectionException {
        String username = wmiLogin.getUsername();
        String password = wmiLogin.getPassword();
        String domain = wmiLogin.getDomain();
        doConnect(username, password, domain);
    }

    /**
     * The host counts as local when it resolves to the machine's own address or to any loopback
     * address; an unresolvable name falls back to a remote connection.
     */
    private boolean hostIsLocalhost() {
        try {
            InetAddress hostnameAddress = InetAddress.getByName(hostname);
            InetAddress localhost = InetAddress.getLocalHost();
            return hostnameAddress.equals(localhost) || hostnameAddress.isLoopbackAddress();
        } catch (UnknownHostException e) {
            Logger logger = LogManager.getLogger(getClass());
            logger.debug("Unable to determine if hostname is localhost.");
            return false;
        }
    }


    private ActiveXComponent makeLocalConnection() {
        String connectionString = "winmgmts:{impersonationLevel=impersonate,(Security)}\\\\localhost\\root\\CIMV2";
        return new ActiveXComponent(connectionString);
    }

    private ActiveXComponent makeRemoteConnection(String username, String password, String domain) throws Exception {
        Variant[] arguments = getConnectServerArguments(username, password, domain);
        // The locator object's ConnectServer returns the service dispatch, which is wrapped so
        // that invoke can be called on it.
        final ActiveXComponent locator = new ActiveXComponent("WbemScripting.SWbemLocator");
        final Dispatch connectionDispatch = locator.invoke("ConnectServer", arguments).toDispatch();
        return new ActiveXComponent(connectionDispatch);
    }

    private Variant[] getConnectServerArguments(String username, String password, String domain) {
        Variant[] arguments = new Variant[7];
        arguments[0] = new Variant(hostname); // Server
        arguments[1] = new Variant("root\\cimv2"); // Namespace
        arguments[2] = new Variant(domain + "\\" + username); // User
        arguments[3] = new Variant(password); // Password
        arguments[4] = new Variant(""); // Locale
        arguments[5] = new Variant(""); // Authority
        arguments[6] = new Variant(Two_Minute_Max_Connection_Attempt_Flag);
        return arguments;
    }

    public void releaseComObjects() {
        ComThread.Release();
    }

    /**
     * Any runtime failure from ExecQuery or parsing is logged at debug level with the host and
     * query, then rethrown unchanged.
     */
    public WmiResultSet query(String queryString) {
        try {
            Variant result = connection.invoke("ExecQuery", queryString);
            return JacobResultSetFactory.build(result, new WmiParser());
        } catch (RuntimeException e) {
            logQueryException(queryString);
            throw e;
        }
    }

    /**
     * Same as query(String), except the builder is also given a row limit.
     */
    public WmiResultSet query(String queryString, Integer resultSetLimit) {
        try {
            Variant result = connection.invoke("ExecQuery", queryString);
            return JacobResultSetFactory.build(result, new WmiParser(), resultSetLimit);
        } catch (RuntimeException e) {
            logQueryException(queryString);
            throw e;
        }
    }

    private void logQueryException(String queryString) {
        Logger logger = LogManager.getLogger(getClass());
        logger.debug("WMI query failed on (" + hostname + ") - " + queryString);
    }

    /**
     * Runs the query and returns the first row as the result set reports it.
     */
    public WmiResult getFirstResultFromQuery(String queryString) {
        WmiResultSet result = query(queryString);
        return result.getFirstResult();
    }

    public WmiResult getFirstFromClass(String wmiClass) {
        WmiResultSet result = getClass(wmiClass);
        return result.getFirstResult();
    }

    /**
     * Selects every property of the named class; the class name is concatenated into the WQL text
     * as given.
     */
    public WmiResultSet getClass(String wmiClass) {
        return query("SELECT * FROM " + wmiClass);
    }
}
