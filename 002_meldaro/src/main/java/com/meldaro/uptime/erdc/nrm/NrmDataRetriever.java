/*
 * Fetches three pages from one server with a single HTTP checker and parses each one: health
 * entries, general information and per-process CPU data. Each getter makes its own request to a
 * fixed path on the configured host, port and SSL setting, so each call costs one round trip and
 * the getters can be called in any order. The checker is built once in the constructor with the
 * credentials and timeout, and every request uses it.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.erdc.http.HttpChecker;
import com.meldaro.uptime.erdc.performance.PsData;

import java.util.List;

public class NrmDataRetriever {

    private final HttpChecker checker;
    private final NrmErdcParameters parameters;

    public NrmDataRetriever(final NrmErdcParameters parameters) {
        this.parameters = parameters;
        this.checker = getConfiguredHttpChecker(parameters);
    }

    public List<PsData> getPsInformation() {
        // The /DebugInfo page is parsed as HTML table rows, so it goes to the row parser rather
        // than to the DOM-based ones.
        final String psinfoResponse = checker.checkHttp(parameters.isUsingSSL(), parameters.getHostname(), parameters.getPort().intValue(),
                "/DebugInfo");
        final List<PsData> psData = parsePsinfo(psinfoResponse);
        return psData;
    }

    public HealthEntryMap getHealthInformation() {
        final String healthResponse = checker.checkHttp(parameters.isUsingSSL(), parameters.getHostname(), parameters.getPort().intValue(),
                "/_ADMIN/Novell/NRM/NRMHealth.xml");
        final HealthEntryMap entryMap = parseHealth(healthResponse);
        return entryMap;
    }

    public GeneralInformation getGeneralInformation() {
        final String response = checker.checkHttp(parameters.isUsingSSL(), parameters.getHostname(), parameters.getPort().intValue(),
                "/_ADMIN/Novell/NRM/NRMGenInformation.xml");
        final GeneralInformation info = parseGeneralInfo(response);
        return info;
    }

    private GeneralInformation parseGeneralInfo(final String response) {
        final NrmGeneralInfoParser parser = new NrmGeneralInfoParser();
        parser.parse(response);
        return parser.getGeneralInformation();
    }

    private HealthEntryMap parseHealth(final String healthResponse) {
        final NrmHealthParser parser = new NrmHealthParser();
        parser.parse(healthResponse);
        return parser.getHealthEntryMap();
    }

    private List<PsData> parsePsinfo(final String psinfoResponse) {
        final NrmPsInfoParser parser = new NrmPsInfoParser();
        return parser.parse(psinfoResponse);
    }

    private HttpChecker getConfiguredHttpChecker(final NrmErdcParameters parameters) {
        final HttpChecker checker = new HttpChecker();
        // The credentials are passed as a single "user:password" string.
        checker.setAuthentication(parameters.getUsername() + ":" + parameters.getPassword());
        checker.setTimeout(parameters.getTimeout());
        return checker;
    }
}
