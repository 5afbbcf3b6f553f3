/*
 * Compares the installed version with an upgrade portal's reply and publishes the result. run
 * builds a SupportGateway holding the installed version and portal address, takes the portal's
 * reply, turns it into a VersionCheckResponse and stores that on the Uptime instance. The whole
 * reply goes to the version parser for the status, while the second line is read as a package
 * title and the fifth as a release-notes link.
 */
package com.meldaro.uptime.base;

import com.meldaro.setup.BinaryVersion;
import com.meldaro.setup.BinaryVersionParser;

import java.io.IOException;

public class VersionCheckerTask implements Runnable {
    /**
     * Set as a side effect of getSupportGateWay or by setInstalledVersion; getStatusFromResponse
     * reads it, and a null here yields ERROR for any reply that reaches the parser.
     */
    private BinaryVersion installedVersion;

    @Override
    public void run() {
        SupportGateway gateway = getSupportGateWay();
        String postResponse = gateway.getPortalResponse();
        updateUptimeInstance(postResponse, gateway.getFrontEndString());
    }

    public String getCallHomeUrl() {
        SupportGateway gateway = getSupportGateWay();
        return gateway.getCallHomeUrl();
    }

    private void updateUptimeInstance(String postResponse, String postString) {
        VersionCheckResponse response = createVersionCheckResponse(postResponse, postString);
        UptimeInstance instance = Uptime.getUptimeInstance();
        instance.setVersionCheckResponse(response);
    }

    private VersionCheckResponse createVersionCheckResponse(String postResponse, String postString) {
        String status = getStatusFromResponse(postResponse);
        String relaseNotesLink = getReleaseLinkFromResponse(postResponse);
        String packageTitle = getPackageTitleFromResponse(postResponse);
        VersionCheckResponse response = new VersionCheckResponse();
        response.setVersionCheckStatus(status);
        response.setSupportGatewayPostParams(postString);
        response.setReleaseNotesLink(relaseNotesLink);
        response.setUpgradePackageTitle(packageTitle);
        return response;
    }

    private SupportGateway getSupportGateWay() {
        // Re-read on each run, so an upgrade installed while the server runs is seen at the next
        // check.
        installedVersion = getInstalledVersion();
        SupportGateway gateway = new SupportGateway();
        gateway.setInstalledVersion(installedVersion);
        gateway.setUpgradePortal(Uptime.getConfiguration().getUpgradePortal());
        return gateway;
    }

    public String getStatusFromResponse(String postResponse){
        String status = "OK";

        if ("No updates found".equals(postResponse)) {
            // already up to date
        } else if(postResponse == null || postResponse.startsWith("ERROR")) {
            status = "ERROR";
        }else{
            BinaryVersionParser parser = new BinaryVersionParser();
            BinaryVersion productionVersion = parser.parse(postResponse);

            if (productionVersion == null || installedVersion == null) {
                status = "ERROR";
            } else if(installedVersion.isLessThan(productionVersion)){
                status = "UPGRADE";
            }
        }
        return status;
    }

    private BinaryVersion getInstalledVersion() {
        try {
            return new BinaryVersion();
        } catch (IOException e) {
            return null;
        }
    }

    public void setInstalledVersion(BinaryVersion current) {
        installedVersion =  current;
    }

    public String getPackageTitleFromResponse(String response){
        return getLineFromResponse(response, 2);
    }


    public String getReleaseLinkFromResponse(String response){
        return getLineFromResponse(response, 5);
    }

    // lineNumber is 1-based; blank lines yield null
    private String getLineFromResponse(String response, int lineNumber) {
        if(response == null){
            return null;
        }
        // split drops trailing empty strings, so "a\nb\n" gives two lines, not three, and a
        // missing last line reads as absent.
        String[] lines = response.split("\n");
        if(lines.length >= lineNumber){
            lineNumber -= 1;
            String releaseLink = lines[lineNumber];
            if(releaseLink.trim().equals("")){
                releaseLink = null;
            }
            return releaseLink;
        }
        return null;
    }
}
