/*
 * Handles an auto-discovery request. It parses the baseIp parameter into IP ranges and reads the
 * WMI domain, username and password, then validates both. On bad input it answers with an #ERROR#
 * message and stops. Otherwise it stores the WMI login on its tracker, deletes stored results for
 * the same baseIp group, starts a background writer task, and then starts the background discovery
 * run. The writer and the discovery run share the one tracker, and execute returns without waiting
 * for either.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultWriterTask;
import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.wmi.WmiLogin;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AutoDiscoveryCommand extends BaseCommand {

    /**
     * One tracker per command instance, read by the writer task and filled by the discovery run.
     */
    private final AutoDiscoveryResultTracker tracker = new AutoDiscoveryResultTracker();

    @Override
    public void execute() throws IOException {
        String baseIp = params.get("baseIp");
        IpRangeParser parser = new IpRangeParser();
        List<String> ipRanges = parser.parseIpString(baseIp);

        WmiLogin wmiLogin = getWmiLogin(params);
        // IP ranges are checked before credentials, so a request that is wrong in both ways gets
        // only the IP error.
        if (isInputValid(ipRanges, wmiLogin)) {
            tracker.setWmiLogin(wmiLogin);
            startResultWriter(baseIp);
            doAutoDiscovery(ipRanges);
        }
    }

    /**
     * Sends exactly one error answer before returning false; returns true without sending
     * anything.
     */
    private Boolean isInputValid(List<String> ipRanges, WmiLogin wmiLogin) throws IOException {
        if (!validateIp(ipRanges)) {
            sendErrorResult("#ERROR#\nIP address given is not well formed.");
            return false;
        }
        if (!isValidWmiCredentials(wmiLogin)) {
            sendErrorResult("#ERROR#\nWindows username AND password must be supplied.");
            return false;
        }

        return true;
    }

    private void sendErrorResult(String errorMessage) throws IOException {
        Answerer communicator = getCommunicator();
        communicator.answer(errorMessage);
    }

    private WmiLogin getWmiLogin(Parameters params) {
        String domain = params.getString("wmiDomain");
        String username = params.getString("wmiUsername");
        String password = params.getString("wmiPassword");
        return new WmiLogin(domain, username, password);
    }

    private void startResultWriter(String baseIp) {
        // The delete runs synchronously, so the writer thread starts only after the old rows for
        // this baseIp group are gone.
        deleteOldDiscoveryResults(baseIp);
        AutoDiscoveryResultWriterTask autoDiscoveryResultWriterTask = new AutoDiscoveryResultWriterTask(tracker,
                baseIp);
        ExecutorService threadExecutor = Executors.newSingleThreadExecutor();
        threadExecutor.execute(autoDiscoveryResultWriterTask);
        threadExecutor.shutdown();
    }

    private void deleteOldDiscoveryResults(String baseIp) {
        AutoDiscoveryResultByIpGroupDeleter deleter = new AutoDiscoveryResultByIpGroupDeleter();
        deleter.setIpGroup(baseIp);
        deleter.execute();
    }

    private void doAutoDiscovery(List<String> ipRanges) {
        AutoDiscovery autoDiscovery = new AutoDiscovery();
        autoDiscovery.setTracker(tracker);
        // readCommunity is passed through unvalidated; only the SNMP stage uses it.
        autoDiscovery.setReadCommunity(params.get("readCommunity"));
        autoDiscovery.doChecks(ipRanges);
    }

    public boolean validateIp(List<String> ipRanges) {
        IpRangeValidator validator = new IpRangeValidator();
        return validator.isValid(ipRanges);
    }

    private boolean isValidWmiCredentials(WmiLogin wmiLogin) {
        // Accepts the login when either hasCredentials or hasEmptyCredentials is true; the error
        // text sent on rejection asks for username and password together.
        return isCredentialsBothFilledOrBothEmpty(wmiLogin);
    }

    private boolean isCredentialsBothFilledOrBothEmpty(WmiLogin wmiLogin) {
        return wmiLogin.hasCredentials() || wmiLogin.hasEmptyCredentials();
    }
}
