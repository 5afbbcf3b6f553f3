/*
 * Builds links into the NetFlow web report page for an element. Both public methods return null
 * unless NetFlow is enabled and the IP collection is non-null and non-empty. A null elementIp
 * marks the entity as NetFlow-enabled: the filter then lists only exporter devices and the link
 * opens the third tab. Otherwise the element's own IP is added as a source filter, with one extra
 * filter type per exporter. Exporter IPs are written as eight uppercase hex digits.
 */
package com.meldaro.uptime.base.netflow;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.configuration.NetFlow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

public class NetFlowPageUrl {

    private final NetFlow netFlowConfig;

    public NetFlowPageUrl(NetFlow newFlowConfig) {
        this.netFlowConfig = newFlowConfig;
    }

    public String getNetFlowDisabledUrl(String timeRange, Collection<String> exporterDeviceIps, String elementIp) {
        if (shouldRedirectToScrutinizer(exporterDeviceIps))
            return getUrl(timeRange, exporterDeviceIps, elementIp);

        return null;
    }

    public String getNetFlowEnabledUrl(String timeRange, Collection<String> elementIpContainer) {
        if (shouldRedirectToScrutinizer(elementIpContainer))
            return getUrl(timeRange, elementIpContainer, null);

        return null;
    }

    private String getUrl(String timeRange, Collection<String> exporterDeviceIps, String elementIp) {
        // This is true only when elementIp is null, which is what getNetFlowEnabledUrl passes.
        boolean isNetFlowEnabled = isEntityNetFlowEnabled(elementIp);

        String url = "http://" + netFlowConfig.getHostname() + getPort() + "/index.html?popID=NEW";
        url += "&" + getNewFilterType(isNetFlowEnabled, exporterDeviceIps.size());
        url += "&" + getNewFilterData(exporterDeviceIps, elementIp);
        // Username and password are URL-encoded, so the password a&b#c becomes a%26b%23c. The time
        // range is inserted as given.
        url += "&newReportType=ports&newDirection=both&dateRange=" + timeRange +"&user=" + encodeParam(netFlowConfig.getUsername()) + "&pass=" + encodeParam(netFlowConfig.getPassword());

        if (isNetFlowEnabled)
            url += "#tab=tab3";

        return url;
    }

    private String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String getPort() {
        Integer port = netFlowConfig.getPort();
		// A missing port, or one outside 1 to 65535, is left out so the browser uses the default
		// HTTP port; 243 gives scrutinizer-server:243.
		if (isPortEmpty(port) || !isPortInRange(port)) return "";
        return ":" + netFlowConfig.getPort();
    }

	private boolean isPortEmpty(Integer port) {
		return port == null;
	}

	private boolean isPortInRange(Integer port) {
		return port > 0 && port < 65536;
	}

	/**
	 * With two exporters and NetFlow not enabled on the entity, this gives sdfDips|sdfDips|sdfIps:
	 * one sdfDips per exporter plus sdfIps for the element. With NetFlow enabled it gives a single
	 * sdfDips whatever the count.
	 */
	private String getNewFilterType(boolean isNetFlowEnabled, int numberOfDips) {
        StringBuilder filterType = new StringBuilder("newFilterType=");
        if (isNetFlowEnabled) {
            filterType.append("sdfDips");
        }
        else {
            for (int i = 0; i < numberOfDips; i++) {
                filterType.append("sdfDips|");
            }
            filterType.append("sdfIps");
        }
        return filterType.toString();
    }

    private String getNewFilterData(Collection<String> exporterDeviceIps, String elementIp) {
        String value = "newFilterData=";
        value += getFormattedIpList(exporterDeviceIps);

        if (!isEntityNetFlowEnabled(elementIp)) value += "|in_" + elementIp + "_src";
        return value;
    }

    private String getFormattedIpList(Collection<String> exporterDeviceIps) {
        Collection<String> formattedIps = new ArrayList<String>();
        for (String ip : exporterDeviceIps) {
            String formattedp = "in_" + getElementIpInHex(ip) + "_ALL";
            formattedIps.add(formattedp);
        }
        // Entries are joined with |, in the collection's iteration order, matching the order of
        // the sdfDips entries in the filter type.
        return Imploder.implode("|", formattedIps);
    }

    private boolean shouldRedirectToScrutinizer(Collection<String> deviceIps) {
        return netFlowConfig.isEnabled() && deviceIps != null && !deviceIps.isEmpty();
    }

    private boolean isEntityNetFlowEnabled(String elementIp) {
        return elementIp == null;
    }

    //example: 192.168.192.30 => C0A8C01E
    private String getElementIpInHex(String deviceIp) {
        if (isEntityNetFlowEnabled(deviceIp)) return null;

        StringTokenizer ipTokens = new StringTokenizer(deviceIp, ".");
        StringBuilder hexIp = new StringBuilder();
        while(ipTokens.hasMoreTokens()) {
            String ipOctet = ipTokens.nextToken();
            String hexToken = toHex(ipOctet);
            hexIp.append(hexToken);
        }
        String hexIpString = hexIp.toString();
        return hexIpString.toUpperCase();
    }

    private String toHex(String ipOctet) {
        String hexString = Integer.toHexString(Integer.parseInt(ipOctet));
        // Each octet becomes two hex digits, so 10 gives "a", padded to "0a", and uppercased later
        // to 0A. A non-numeric octet throws NumberFormatException from parseInt.
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }
        return hexString;
    }
}
