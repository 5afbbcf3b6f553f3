/*
 * Answers a data-service query that lists the ESX hosts reported by a VI3 server. It first checks
 * esx-username, esx-password and esx-hostname and returns one error row per empty parameter.
 * Otherwise it opens a session with those values, asks the server for its available hosts, and
 * returns one row per host. Each row is flagged by whether the host name is already among the
 * stored host names. Connection failures become a single error row, and closeSession runs on every
 * path after the communicator is built.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.axis.AxisFault;

public class EsxDiscoveryQuery extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "ESX_DISCOVERY_QUERY";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        // All three checks run before returning, so a request missing two parameters gets two
        // error rows, in the order username, password, hostname.
        List<String> errorMessages = validateParameters();
        if (!errorMessages.isEmpty()) {
            return getMultipleErrorResponse(errorMessages);
        }
        return buildEsxResult();
    }

    private BasicDataServiceResultSet buildEsxResult() {
        EsxCommunicator communicator = getEsxCommunicator();
        try {
            communicator.openSession();
            List<String> esxHosts = doDiscovery(communicator);
            return buildResult(esxHosts);
        } catch (AxisFault fault) {
            return getErrorResponse(parseAxisFault(fault));
        } catch (Exception e) {
            return getErrorResponse("Unable to connect to VI3 server: " + e.getMessage());
        } finally {
            communicator.closeSession();
        }
    }

    private BasicDataServiceResultSet getErrorResponse(String fault) {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        resultSet.setValue("error", fault);
        return resultSet;
    }

    private BasicDataServiceResultSet buildResult(List<String> hosts) {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // Stored host names are loaded once per call and reused for every host in the loop.
        Collection<String> hostnameMap = getAddedHostnames();
        for (String hostname : hosts) {
            resultSet.makeNewRow();
            resultSet.setValue("hostname", hostname);
            // For example, "esx01.lab" counts as added if the stored names include "esx01.lab" or
            // any prefix of it, such as "esx01".
            resultSet.setBooleanDeprecated("isAdded", hostAlreadyAdded(hostnameMap, hostname));
            // Every host row carries the same ESX subtype id and icon, whatever the host.
            resultSet.setValue("systemSubtypeId", EntitySubTypes.SubType.VmwareEsx.id);
            resultSet.setValue("iconUrl", "icon-multi-VMWare.gif");
        }
        return resultSet;
    }

    private List<String> validateParameters() {
        List<String> errorMessages = new ArrayList<String>();
        if (parameters.isEmpty("esx-username")) {
            errorMessages.add("Username is empty.");
        }
        if (parameters.isEmpty("esx-password")) {
            errorMessages.add("Password is empty.");
        }
        if (parameters.isEmpty("esx-hostname")) {
            errorMessages.add("Virtual Center host name is empty.");
        }
        return errorMessages;
    }

    /**
     * A host that cannot be resolved yields "Could not connect to host: " plus the cause's
     * message; any other fault yields its fault string.
     */
    private String parseAxisFault(AxisFault fault) {
        Throwable cause = fault.getCause();
        if (cause instanceof UnknownHostException) {
            return "Could not connect to host: " + cause.getMessage();
        }
        return fault.getFaultString();
    }

    private BasicDataServiceResultSet getMultipleErrorResponse(List<String> errorMessages) {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        for (String message : errorMessages) {
            resultSet.makeNewRow();
            resultSet.setValue("error", message);
        }
        return resultSet;
    }

    private boolean hostAlreadyAdded(Collection<String> hostnameMap, String hostname) {
        if (hostnameMap.contains(hostname)) {
            return true;
        }

        // Runs only after the exact match fails. A stored name that is a prefix also counts, and
        // an empty stored name would match every host.
        for (String name : hostnameMap) {
            if (hostname.startsWith(name)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Collection<String> getAddedHostnames() {
        UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
        loader.setHostnameOnly(true);
        Map<Long, String> map = loader.execute();
        // Only the map's values are used; the keys are dropped, and duplicate names do not change
        // the contains or prefix checks.
        Collection<String> hostnameMap = map.values();
        return hostnameMap;
    }

    private EsxCommunicator getEsxCommunicator() {
        String username = parameters.getString("esx-username");
        String password = parameters.getString("esx-password");
        String hostname = parameters.getString("esx-hostname");
        EsxErdcParameters param = new EsxErdcParameters(hostname, username, password);
        EsxCommunicator communicator = new EsxCommunicator();
        communicator.setParameters(param);
        return communicator;
    }

    private List<String> doDiscovery(EsxCommunicator communicator) {
        Vi3EsxServerDiscovery discovery = new Vi3EsxServerDiscovery();
        discovery.setCommunicator(communicator);
        List<String> hostsAvailable = discovery.getAvailableHosts();
        return hostsAvailable;
    }
}
