/*
 * Builds the parameter string sent to an upgrade portal, and either posts that string or forms a
 * URL from it. Each string is rebuilt on demand from the transport pairs, one pair per license
 * part, the installed core version, the OS properties, the local hostname and the virtual
 * appliance setting, joined with &. backgroundPost is shared state: getFrontEndString and
 * getBackgroundString set it before building, and it decides whether source is interactive or
 * core. The target is callhome.example on port 80 without SSL until a valid portal replaces it.
 */
package com.meldaro.uptime.base;

import com.meldaro.setup.BinaryVersion;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.configuration.UpgradePortal;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.configuration.VirtualApplianceInstallation;
import com.meldaro.uptime.erdc.http.HttpChecker;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicensePart;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class SupportGateway {

    /**
     * setUpgradePortal replaces the target only for a valid portal, and useSsl is only ever
     * switched on.
     */
    private boolean useSsl = false;
    private String hostname = "callhome.example";
    private Integer port = 80;
    private String file = "upgrade.php";
    private BinaryVersion installedVersion;
    private boolean backgroundPost;
    private UptimeConfig configuration = null;

    public String getPortalResponse() {
        HttpChecker httpCommunicator = getHttpCommunicator();
        // Posts the background string to the portal file with a 30-second timeout through the
        // configured HTTP proxy, and returns the checker's result.
        return httpCommunicator.checkHttp(useSsl, hostname, port, "/" + file);
    }

    public String getCallHomeUrl() {
        HttpChecker httpCommunicator = getHttpCommunicator();
        // The same background string is sent in the body set by getHttpCommunicator and in this
        // query string.
        return httpCommunicator.buildUrl(useSsl, hostname, port, "/" + file) + "?" + getBackgroundString();
    }

    private HttpChecker getHttpCommunicator() {
        HttpChecker httpCommunicator = new HttpChecker();
        httpCommunicator.setTimeout(new Seconds(30));
        httpCommunicator.setPostString(getBackgroundString());
        // Proxy settings always come from the global configuration, even when one has been set
        // with setConfiguration.
        UptimeConfig config = Uptime.getConfiguration();
        httpCommunicator.setProxyHost(config.getHttpProxyHost());
        httpCommunicator.setProxyPort(config.getHttpProxyPort());
        return httpCommunicator;
    }

    public void setUpgradePortal(UpgradePortal portal) {
        if (portal == null) {
            return;
        }
        if (portal.isValidPortal()) {
            this.port = new Integer(portal.getPort());
            this.hostname = portal.getHostname();
            this.file = portal.getFile();
            if ("https".equals(portal.getProtocol())) {
                this.useSsl = true;
            }
        }
    }

    public String getFrontEndString() {
        backgroundPost = false;
        return getPostString();
    }

    public String getBackgroundString() {
        backgroundPost = true;
        return getPostString();
    }

    private String getPostString() {
        Set<KeyValuePair<String, String>> params = collectAllPostParams();
        Imploder imploder = new Imploder();
        return imploder.implode("&", params);
    }

    private Set<KeyValuePair<String, String>> collectAllPostParams() {
        // Because the pairs are held in a HashSet, their order in the joined string follows the
        // set's iteration order, not the order they were added.
        Set<KeyValuePair<String, String>> pairs = new HashSet<>();
        pairs.addAll(createTransportPairs());
        pairs.addAll(createLicensePartPairs());
        pairs.add(createInstalledVersionPair());
        pairs.add(createOsPair());
        pairs.add(createHostnamePair());
        pairs.add(createVirtualAppliancePair());
        return pairs;
    }

    private KeyValuePair<String, String> createHostnamePair() {
        return createPair("hostname", getNormalizedHostname(getRawHostname()));
    }

    public String getNormalizedHostname(String rawHostname) {
        // A null or empty name becomes UNKNOWN, and any other value is returned unchanged.
        if (rawHostname == null || "".equals(rawHostname)) {
            return "UNKNOWN";
        }
        return rawHostname;
    }

    /**
     * Returns an empty string when the local host name cannot be resolved, which
     * getNormalizedHostname then turns into UNKNOWN.
     */
    private String getRawHostname() {
        String hostname = "";
        try {
            InetAddress addr;
            addr = InetAddress.getLocalHost();
            hostname = addr.getHostName();
        } catch (UnknownHostException e) {
        }
        return hostname;
    }

    public Set<KeyValuePair<String, String>> createTransportPairs() {
        Set<KeyValuePair<String, String>> pairs = new HashSet<>();
        pairs.add(createPair("type", "ms"));
        // Reads the shared flag, so backgroundPost must be set first. true gives core and false
        // gives interactive.
        String sourceValue = backgroundPost ? "core" : "interactive";
        pairs.add(createPair("source", sourceValue));
        return pairs;
    }

    private KeyValuePair<String, String> createOsPair() {
        return createPair("os", OsProperties.getProperties());
    }

    public KeyValuePair<String, String> createInstalledVersionPair() {
        // ver stays an empty string until setInstalledVersion supplies a version; after that it
        // holds that version's core version.
        KeyValuePair<String, String> pair = createPair("ver", "");
        if (installedVersion == null) {
            return pair;
        }
        pair.setValue(installedVersion.getCoreVersion());
        return pair;
    }

    public KeyValuePair<String, String> createVirtualAppliancePair() {
        // Defaults to false and takes the installation type's configuration setting when one is
        // present. It reads through getConfiguration, which prefers an injected configuration.
        KeyValuePair<String, String> pair = createPair("virtualAppliance", "false");
        VirtualApplianceInstallation installationType = getConfiguration().getStartupConfig().getVirtualApplianceInstallationType();
        if (installationType != null) {
            pair.setValue(installationType.getConfigurationSetting());
        }
        return pair;
    }

    public Set<KeyValuePair<String, String>> createLicensePartPairs() {
        Collection<LicensePart> parts = LicenseManager.getLicenseParts();
        Set<KeyValuePair<String, String>> pairs = new HashSet<>();
        for (LicensePart part : parts) {
            pairs.add(createLicensePair(part));
        }
        return pairs;
    }

    public KeyValuePair<String, String> createLicensePair(LicensePart part) {
        // Keys the pair by feature and joins notice, hostid, count and expiry with single spaces,
        // in that order.
        String value = part.getNotice() + " " + part.getHostid() + " " + part.getCount() + " " + part.getExpiry();
        return createPair(part.getFeature(), value);
    }

    public void setInstalledVersion(BinaryVersion version) {
        installedVersion = version;
    }

    private KeyValuePair<String, String> createPair(String key, String value) {
        KeyValuePair<String, String> pair = new KeyValuePair<>();
        pair.setKey(key);
        pair.setValue(value);
        return pair;
    }

    public void setBackgroundPost(boolean backgroundPost) {
        this.backgroundPost = backgroundPost;
    }

    private UptimeConfig getConfiguration() {
        // A configuration set with setConfiguration takes precedence. Otherwise the global
        // configuration is read on each call.
        if (configuration != null) {
            return configuration;
        }
        return Uptime.getConfiguration();
    }

    public void setConfiguration(UptimeConfig configuration) {
        this.configuration = configuration;
    }

}
