/*
 * Tests whether the global connection settings can reach one host and answers the caller with a
 * single readable result line. runConfigurationTest picks the test from the collection_method
 * parameter. For agent it uses the global agent settings; for WMI it pings the host, checks the
 * global credentials and tries to connect. Any other method reports success without contacting the
 * host. Failures are turned into message strings rather than exceptions, and execute sends
 * whatever string comes back.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiConnectionException;
import com.meldaro.uptime.wmi.WmiLogin;

import java.io.IOException;
import java.net.UnknownHostException;

public class GlobalElementSettingsTestConfigurationCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        String message = runConfigurationTest();
        Answerer communicator = getCommunicator();
        communicator.answer(message);
    }

    private String runConfigurationTest() {
        String collectionMethod = params.getString("collection_method");
        String hostname = params.getString("entity_name");
        if (hostname.isEmpty()) {
            return "No hostname provided to run the configuration test";
        }

        // Method names compare case-insensitively, so "AGENT" and "Wmi" match too.
        if (isAgentMethod(collectionMethod)) {
            AgentSettings agentSettings = Uptime.getGlobalAgentConnection();
            return doAgentConnectionTest(hostname, agentSettings);
        } else if (isWMIMethod(collectionMethod)) {
            WmiLogin wmiLogin = Uptime.getGlobalWmiConnection();
            return doWMIConnectionTest(hostname, wmiLogin);
        }

        return "Successful configuration test";
    }

    private String doWMIConnectionTest(String hostname, WmiLogin wmiLogin) {
        // The ping comes first, so an unreachable host is reported before the credentials are
        // looked at.
        if (!isHostAvailable(hostname)) {
            return "WMI connection failed: unknown host";
        }
        if (isEmptyWmiLogin(wmiLogin)) {
            return "WMI Agentless Global Credentials not specified";
        }
        WmiCommunicator comm = new WmiCommunicator(hostname);
        try {
            comm.connect(wmiLogin);
        } catch (WmiConnectionException we) {
            return "WMI connection failed: " + we.getMessage();
        } catch (Exception e) {
            // Any other exception from connect is reduced to a generic message, and its details
            // are not passed on.
            return "WMI connection failed: could not contact host";
        }
        return "WMI connection successful";
    }

    private boolean isHostAvailable(String hostname) {
        Pinger pinger = new Pinger();
        PingResult result = pinger.ping(hostname);
        return result.isHostAvailableForPing();
    }

    /**
     * Username and password are both required; the domain is not checked here.
     */
    private boolean isEmptyWmiLogin(WmiLogin login) {
        return (login == null
                || isEmpty(login.getUsername())
                || isEmpty(login.getPassword()));
    }

    private boolean isEmpty(String param) {
        return param == null || param.isEmpty();
    }

    private String doAgentConnectionTest(String hostname, AgentSettings agentSettings) {
        if (agentSettings == null) {
            // A null AgentSettings is reported to the caller as an invalid port.
            return "up.time Agent connection failed: invalid port";
        }
        
        Integer port = agentSettings.port;
        boolean useSsl = agentSettings.useSsl;
        
        // Port and SSL flag come from the global settings, not from the request.
        AgentChannel agentChannel = new AgentChannel(hostname, port, new Seconds(15), useSsl);
        try {
             String version = agentChannel.getAgentVersion();
             // A returned string starting with ERR counts as failure; substring(3) drops that
             // prefix, so "ERRtimeout" is answered as "up.time Agent connection failed: timeout".
             if (!version.startsWith("ERR")) {
                 return "Contacted up.time Agent successfully";
             } else {
                 return "up.time Agent connection failed: " + version.substring(3);
             }
       } catch (UnknownHostException e) {
            return "up.time Agent connection failed: unknown host";
        } catch (IOException e) {
            return "up.time Agent connection failed: " + e.getMessage();
        }
    }

    private boolean isAgentMethod(String method) {
        return "agent".equalsIgnoreCase(method);
    }

    private boolean isWMIMethod(String method) {
        return "wmi".equalsIgnoreCase(method);
    }
}
