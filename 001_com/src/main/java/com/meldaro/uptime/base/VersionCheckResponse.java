/*
 * Holds the outcome of one version check: a status, the gateway's front-end string, and the
 * package title and release-notes line taken from the portal reply.
 */
package com.meldaro.uptime.base;

public class VersionCheckResponse {
    /**
     * Defaults to "OK"; VersionCheckerTask sets "OK", "ERROR" or "UPGRADE".
     */
    private String versionCheckStatus = "OK";
    private String supportGatewayPostParams;
    private String releaseNotesLink;
    private String upgradePackageTitle;

    public String getReleaseNotesLink() {
        return releaseNotesLink;
    }

    public void setReleaseNotesLink(String releaseNotesLink) {
        this.releaseNotesLink = releaseNotesLink;
    }


    public String getSupportGatewayPostParams() {
        return supportGatewayPostParams;
    }

    public void setSupportGatewayPostParams(String supportGatewayPostParams) {
        this.supportGatewayPostParams = supportGatewayPostParams;
    }

    public String getUpgradePackageTitle() {
        return upgradePackageTitle;
    }

    public void setUpgradePackageTitle(String upgradePackageTitle) {
        this.upgradePackageTitle = upgradePackageTitle;
    }

    public String getVersionCheckStatus()
    {
        return versionCheckStatus;
    }
    
    public void setVersionCheckStatus(String versionCheckStatus)
    {
        this.versionCheckStatus = versionCheckStatus;
    }

}
