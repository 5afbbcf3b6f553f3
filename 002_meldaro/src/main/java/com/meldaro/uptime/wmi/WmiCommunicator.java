/*
 * Manages one WMI connection to a named host through JACOB COM calls and runs WQL queries over it.
 * connect initializes COM for the calling thread as a single-threaded apartment. It then opens
 * either a local moniker connection or a remote SWbemLocator.ConnectServer session with
 * credentials. Query methods need that connection, so connect must come first. releaseComObjects
 * must run on the same thread afterwards.
 */
package com.meldaro.uptime.wmi;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComFailException;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class WmiCommunicator {

	private static final Logger logger = LogManager.getLogger(WmiCommunicator.class);

	/**
	 * Passed as the seventh, security-flags argument of ConnectServer.
	 */
	private static int Two_Minute_Max_Connection_Attempt_Flag = 0x80;
	/**
	 * Compared with Integer.toHexString of the HRESULT, which yields lowercase hex. A negative int
	 * such as 0x80070005 prints all eight digits, matching these constants.
	 */
	private static String Access_Denied_Error_Code = "80070005";
	private static String RPC_Server_Error_Code = "800706ba";

	private final String hostname;
	/**
	 * Assigned only by a successful connect; the query methods read it.
	 */
	private ActiveXComponent connection;

	public WmiCommunicator(String hostname) {
		this.hostname = hostname;
	}

    public void connect(WmiErdcParameters parameters) throws WmiConnectionException {
        WmiLogin wmiAuthentication = parameters.getWmiAuthentication();
        connect(wmiAuthentication);
    }

    public void connect(String username, String password, String domain) throws WmiConnectionException {

		// Initialize COM for this thread as a single-threaded apartment before connecting
		ComThread.InitSTA();

        // Every failure releases COM for this thread before throwing. A COM failure is mapped by
        // its HRESULT, and any other exception is wrapped as the cause.
        try {
	        if (hostIsLocalhost())
	            connection = makeLocalConnection();
	        else
				connection = makeRemoteConnection(username, password, domain);
        } catch (ComFailException e) {
			releaseComObjects();
			throw getWmiConnectException(e);
        } catch (Exception e) {
	        releaseComObjects();
	        throw new WmiConnectionException(e);
        }
	}

	/**
	 * Only the two known HRESULTs get specific messages. Any other code gets the default message,
	 * and the original exception is not attached.
	 */
	private WmiConnectionException getWmiConnectException(ComFailException e) {
		int hResultCode = e.getHResult();
		String hexErrorCode = Integer.toHexString(hResultCode);
		if (Access_Denied_Error_Code.equals(hexErrorCode))
			return new WmiConnectionException("Invalid username or password for WMI connection.");
		else if (RPC_Server_Error_Code.equals(hexErrorCode))
			return new WmiConnectionException("WMI service unavailable.");
		else
			return new WmiConnectionException();
	}

	/**
	 * Returns false on any exception, after connect has already released COM. On success it
	 * releases COM itself.
	 */
	public boolean canConnect(WmiLogin wmiLogin) {
		try {
			connect(wmiLogin);
		} catch (Exception e) {
			return false;
		}

		releaseComObjects(); // clean up after ourselves

		return true;
	}

	public void connect(WmiLogin wmiLogin) throws WmiConnectionException {
		String username = wmiLogin.getUsername();
		String password = wmiLogin.getPassword();
		String domain = wmiLogin.getDomain();
		connect(username, password, domain);
	}

	/**
	 * A host counts as local if it resolves to the local host's address or to any loopback
	 * address. An unresolvable name counts as remote, so the credential path is tried.
	 */
	private boolean hostIsLocalhost() {
        try {
            InetAddress hostnameAddress = InetAddress.getByName(hostname);
            InetAddress localhost = InetAddress.getLocalHost();
            return hostnameAddress.equals(localhost) || hostnameAddress.isLoopbackAddress();
        } catch (UnknownHostException e) {
            logger.debug("Unable to determine if hostname is localhost.");
            return false;
        }
    }

    /**
     * The local moniker carries no credentials, so username, password and domain go unused for
     * local hosts.
     */
    private ActiveXComponent makeLocalConnection() {
        String connectionString = "winmgmts:{impersonationLevel=impersonate,(Security)}\\\\localhost\\root\\CIMV2";
        return new ActiveXComponent(connectionString);
    }

	private ActiveXComponent makeRemoteConnection(String username, String password, String domain) throws Exception {
		Variant[] arguments = getConnectServerArguments(username, password, domain);
		ActiveXComponent locator = new ActiveXComponent("WbemScripting.SWbemLocator");

		ActiveXComponent objActiveXComponent;
		Dispatch connectionDispatch = locator.invoke("ConnectServer", arguments).toDispatch();
		objActiveXComponent = new ActiveXComponent(connectionDispatch);
		return objActiveXComponent;
	}

	/**
	 * Builds the seven positional ConnectServer arguments. The user is qualified with the domain,
	 * or with the target hostname when the domain is null or empty. For example, hostname srv1,
	 * user admin and an empty domain give srv1\admin.
	 */
	private Variant[] getConnectServerArguments(String username, String password, String domain) {
		Variant[] arguments = new Variant[7];
		arguments[0] = new Variant(hostname); //target computer for WMI queries
		arguments[1] = new Variant("root\\cimv2"); //Default namespace for accessing the WMI
		if (StringUtils.isEmpty(domain)) {
			arguments[2] = new Variant(hostname + "\\" + username);
		} else {
			arguments[2] = new Variant(domain + "\\" + username);
		}
		arguments[3] = new Variant(password);
		arguments[4] = new Variant(""); //locale
		arguments[5] = new Variant(""); //authority
		arguments[6] = new Variant(Two_Minute_Max_Connection_Attempt_Flag);
		return arguments;
	}

	public void releaseComObjects() {
		ComThread.Release(); // releases COM for the current thread
	}

	/**
	 * Reads at most the factory's internal limit of rows. A runtime failure is logged at debug
	 * level with the host and query, then rethrown unchanged.
	 */
	public WmiResultSet query(String queryString) {
		try{
			Variant result = connection.invoke("ExecQuery", queryString);
			return JacobResultSetFactory.build(result, new WmiParser());
		} catch (RuntimeException e) {
			logQueryError(queryString);
			throw e;
		}
	}

	/**
	 * Same as query, but it also stops at resultSetLimit and then marks the set as having more
	 * results.
	 */
	public WmiResultSet query(String queryString, Integer resultSetLimit) {
		try {
			Variant result = connection.invoke("ExecQuery", queryString);
			return JacobResultSetFactory.build(result, new WmiParser(), resultSetLimit);
		} catch (RuntimeException e) {
			logQueryError(queryString);
			throw e;
		}
    }

	private void logQueryError(String queryString) {
		logger.debug("WMI query failed on (" + hostname + ") - " + queryString);
	}

	public WmiResult getFirstResultFromQuery(String queryString) {
		WmiResultSet result = query(queryString);
		if (result == null){
			return null;
		}
		return result.getFirstResult();
	}

	public WmiResult getFirstFromClass(String wmiClass) {
		WmiResultSet result = getClass(wmiClass);
		if (result == null) {
			return null;
		}
		return result.getFirstResult();
	}

	/**
	 * Selects every property of every instance; the class name is concatenated into the WQL
	 * unquoted.
	 */
	public WmiResultSet getClass(String wmiClass) {
		return query("SELECT * FROM " + wmiClass);
	}
}
