/*
 * Answers a request to discover managed servers from an HMC. It checks that hostname, username and
 * password are present, connects with a 30-second timeout, fetches info for all systems and
 * answers with an HTML page built from it. Every failure is answered as text prefixed with
 * "#ERROR#" and a newline, and several validation messages are joined with "|". The credential
 * fields are filled in execute before the helpers that read them are called.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.HmcAutoDiscoveryResultPageBuilder;
import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.lpar.HmcSystemInfoRetriever;
import com.meldaro.uptime.erdc.lpar.communication.HmcCommunicator;
import com.meldaro.uptime.erdc.lpar.parsing.HmcSystemInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LparHmcDiscoveryCommand extends BaseCommand {

    private String hmcHostname;
    private String username;
    private String password;

    @Override
    public void execute() throws IOException {
        // Validation runs before any parameter is read. Missing values produce one error answer
        // and stop execution.
        String errorMessage = checkForError(params);
        Answerer comm = getCommunicator();

        if (errorMessage != null) {
            comm.answer(errorMessage);
            return;
        }

        hmcHostname = getParameter("hostname");
        username = getParameter("username");
        password = getParameter("password");

        HmcSystemInfoRetriever systemInfoRetriever = createHmcInfoRetriever();

        String answer = null;
        String connectionErrorReason = null;
        try {
            List<HmcSystemInfo> systemInfos = systemInfoRetriever.getSystemInfoAll();
            answer = getHtmlPage(systemInfos);
        } catch (Exception e) {
            connectionErrorReason = e.getMessage();
        }
        if (connectionErrorReason != null) {
            errorMessage = "There was an error retrieving managed servers from the HMC: " + connectionErrorReason;
            answer = convertToFrontendErrorString(errorMessage);
        }
        comm.answer(answer);
    }

    private HmcSystemInfoRetriever createHmcInfoRetriever() {
        HmcCommunicator hmcCommunicator = new HmcCommunicator(hmcHostname, username, password);
        // Limits each HMC exchange to 30 seconds.
        hmcCommunicator.setTimeoutInSeconds(30);

        HmcSystemInfoRetriever systemInfoRetriever = new HmcSystemInfoRetriever();
        systemInfoRetriever.setCommunicator(hmcCommunicator);
        return systemInfoRetriever;
    }

    private String getHtmlPage(List<HmcSystemInfo> systemInfos) {
        HmcAutoDiscoveryResultPageBuilder htmlBuilder = new HmcAutoDiscoveryResultPageBuilder();

        htmlBuilder.setHmcHostname(hmcHostname);
        htmlBuilder.setUsername(username);
        // The page builder receives the credentials as well as the system infos.
        htmlBuilder.setPassword(password);
        htmlBuilder.setSystemInfos(systemInfos);
        return htmlBuilder.createNewPage();
    }

    private String getParameter(String key) {
        return params.get(key);
    }
    
    /**
     * Adds one message for each empty parameter, in the order hostname, username, password. It
     * returns null when all three are present. For example, an empty username and password give
     * "#ERROR#\nUsername is empty.|Password is empty.".
     */
    public String checkForError(Parameters params) {
        List<String> errors = new ArrayList<String>();
        if (params.isEmpty("hostname")) { 
            errors.add("Host name is empty.");
        }
        
        if (params.isEmpty("username")) {
            errors.add("Username is empty.");
        }
        
        if (params.isEmpty("password")) { 
            errors.add("Password is empty.");
        }

        return convertToFrontendErrorString(errors);
    }
    
    // Prefixes a single error message with the front end error marker.
    public String convertToFrontendErrorString(String error) {
        if (error == null) {
            return null;
        }
        return "#ERROR#\n" + error;
    }
    
    /**
     * A null or empty list gives null, which execute treats as "no error".
     */
    public String convertToFrontendErrorString(List<String> errors) {
        if (errors == null || errors.isEmpty()) {
            return null;
        } else {
            Imploder imploder = new Imploder();
            return convertToFrontendErrorString(imploder.implode("|", errors));
        }
    }
}
