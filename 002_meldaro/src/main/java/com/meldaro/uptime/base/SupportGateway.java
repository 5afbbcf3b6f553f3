/*
 * Builds the parameter string sent to a support upgrade portal, and either posts it over HTTP or
 * appends it to the portal URL. Each request gathers transport, license, version, OS, local
 * hostname and virtual-appliance pairs, then joins them with "&". The backgroundPost field is
 * shared state: getFrontEndString and getBackgroundString set it before building, and
 * createTransportPairs reads it to choose the "source" value. setUpgradePortal may replace the
 * default host, port, file and scheme before any request is made. The virtual-appliance setting
 * comes from an injected configuration when one is set, otherwise from the global one.
 */
package com.meldaro.uptime.base;

import com.meldaro.setup.BinaryVersion;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.configuration.ProxyConfig;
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
    private boolean useSsl = false;

    private String hostname = "support.vendor.example";
    private Integer port = 80;

    private String file = "upgrade.php";

    private BinaryVersion installedVersion;
    private boolean backgroundPost = false;
    private UptimeConfig configuration = null;

    /**
     * Sends the background parameter string as the POST body to the portal path and returns
     * whatever the checker returns.
     */
    public String getPortalResponse() {
        HttpChecker httpCommunicator = getHttpCommunicator();

        return httpCommunicator.checkHttp(useSsl, hostname, port, "/" + file);
    }

    /**
     * The URL carries the background string twice: once as the checker's post string and once
     * after "?". Both calls set backgroundPost to true.
     */
    public String getCallHomeUrl() {
        HttpChecker httpCommunicator = getHttpCommunicator();

        return httpCommunicator.buildUrl(useSsl, hostname, port, "/" + file) + "?" + getBackgroundString();
    }

    /**
     * Creates a new checker on every call, with a 30-second timeout and the proxy from the global
     * configuration, not from the injected one.
     */
    private HttpChecker getHttpCommunicator() {
        HttpChecker httpCommunicator = new HttpChecker();
        httpCommunicator.setTimeout(new Seconds(30));
        httpCommunicator.setPostString(getBackgroundString());

        UptimeConfig config = Uptime.getConfiguration();
        ProxyConfig httpProxy = config.getHttpProxy();
        httpCommunicator.setHttpProxy(httpProxy);

        return httpCommunicator;
    }

    /**
     * A null or invalid portal leaves every current value unchanged. The port is trimmed and
     * parsed, so " 443 " becomes 443, and a non-numeric port throws NumberFormatException. useSsl
     * is only ever set to true here, so a later non-https portal keeps the earlier setting.
     */
    public void setUpgradePortal(UpgradePortal portal) {
        if (portal != null) {
            if (portal.isValidPortal()) {
                port = Integer.valueOf(portal.getPort().trim());
                hostname = portal.getHostname();
                file = portal.getFile();
                if ("https".equals(portal.getProtocol())) {
                    useSsl = true;
                }
            }
        }
    }

    public String getFrontEndString() {
        this.backgroundPost = false;
        return getPostString();
    }

    public String getBackgroundString() {
        this.backgroundPost = true;
        return getPostString();
    }

    /**
     * Each call rebuilds the full parameter set, so every value reflects the state at the time of
     * the call.
     */
    private String getPostString() {
        Set<KeyValuePair<String, String>> params = collectAllPostParams();

        return Imploder.implode("&", params);
    }

    private Set<KeyValuePair<String, String>> collectAllPostParams() {
        // Pairs are held in a HashSet, so the joined string follows hash iteration order, not the
        // order in which they were added.
        Set<KeyValuePair<String, String>> pairs = new HashSet<KeyValuePair<String, String>>();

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

    /**
     * Null or empty input becomes "UNKNOWN". For example, a failed local lookup yields "" and is
     * sent as "UNKNOWN".
     */
    public String getNormalizedHostname(String rawHostname) {
        if (rawHostname == null || "".equals(rawHostname)) {
            return "UNKNOWN";
        }
        return rawHostname;
    }

    private String getRawHostname() {
        // Starts as the empty string so that a failed lookup falls through to the "UNKNOWN"
        // substitution.
        String hostname = "";
        try {
            InetAddress addr = InetAddress.getLocalHost();
            hostname = addr.getHostName();
        } catch (UnknownHostException ignored) {
            // do nothing
        }
        return hostname;
    }

    public Set<KeyValuePair<String, String>> createTransportPairs() {
        Set<KeyValuePair<String, String>> pairs = new HashSet<KeyValuePair<String, String>>();

        pairs.add(createPair("type", "ms"));
        // "core" for background posts, "interactive" for front-end ones, depending on the last
        // call that set backgroundPost.
        String sourceValue = (backgroundPost ? "core" : "interactive");
        pairs.add(createPair("source", sourceValue));
        return pairs;
    }

    private KeyValuePair<String, String> createOsPair() {
        return createPair("os", OsProperties.getProperties());
    }

    public KeyValuePair<String, String> createInstalledVersionPair() {
        // The "ver" key is always sent and stays empty when no version has been set.
        KeyValuePair<String, String> pair = createPair("ver", "");
        if (installedVersion == null) {
            return pair;
        }

        pair.setValue(installedVersion.getCoreVersion());
        return pair;
    }

    public KeyValuePair<String, String> createVirtualAppliancePair() {
        // Defaults to "false" and is replaced by the installation type's configuration setting
        // only when a type is present.
        KeyValuePair<String, String> pair = createPair("virtualAppliance", "false");
        VirtualApplianceInstallation installationType = getConfiguration().getStartupConfig()
                .getVirtualApplianceInstallationType();
        if (installationType != null) {
            pair.setValue(installationType.getConfigurationSetting());
        }
        return pair;
    }

    /**
     * Produces one pair per license part, keyed by the part's feature.
     */
    public Set<KeyValuePair<String, String>> createLicensePartPairs() {
        Collection<LicensePart> parts = LicenseManager.getLicenseParts();
        Set<KeyValuePair<String, String>> pairs = new HashSet<KeyValuePair<String, String>>();
        for (LicensePart part : parts) {
            pairs.add(createLicensePair(part));
        }
        return pairs;
    }

    /**
     * The value is notice, host id, count and expiry joined by spaces. For example, notice "eval"
     * and host id "DEMO" produce "eval EVAL DEMO", followed by the count and the expiry.
     */
    public KeyValuePair<String, String> createLicensePair(LicensePart part) {
        String hostId = part.getHostid();
        if (isEvaluationForDemo(part)) {
            hostId = "EVAL " + hostId;
        }
        String value = part.getNotice() + " " + hostId + " " + part.getCount() + " " + part.getExpiry();
        return createPair(part.getFeature(), value);
    }

    /**
     * Case-sensitive: the notice must start with lowercase "eval" and the host id must be exactly
     * "DEMO".
     */
    private boolean isEvaluationForDemo(LicensePart part) {
        return part.getNotice().startsWith("eval") && part.getHostid().equals("DEMO");
    }

    public void setInstalledVersion(BinaryVersion version) {
        this.installedVersion = version;
    }

    private KeyValuePair<String, String> createPair(String key, String value) {
        KeyValuePair<String, String> pair = new KeyValuePair<String, String>();
        pair.setKey(key);
        pair.setValue(value);
        return pair;
    }

    public void setBackgroundPost(boolean backgroundPost) {
        this.backgroundPost = backgroundPost;
    }

    private UptimeConfig getConfiguration() {
        if (configuration != null) {
            return configuration;
        }
        return Uptime.getConfiguration();
    }

    public void setConfiguration(UptimeConfig configuration) {
        this.configuration = configuration;
    }
}
