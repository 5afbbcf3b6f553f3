/*
 * Fetches documents from an agent over HTTP and parses them into domain objects. The constructor
 * builds one HttpChecker that carries the username and password joined by a colon, plus the
 * timeout. Each public method sends one request to a fixed path using the parameters' SSL flag,
 * host and port, and hands the response text to a new parser. Calls therefore share no parse
 * state, and each call makes its own request.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.erdc.http.HttpChecker;
import com.meldaro.uptime.erdc.performance.PsData;

import java.util.List;

public class NrmDataRetriever {

    private HttpChecker checker;
    private NrmErdcParameters parameters;

    public NrmDataRetriever(NrmErdcParameters parameters) {
        this.parameters = parameters;
        // The checker is configured only here, so changes to the credentials or timeout made after
        // construction are not picked up.
        checker = getConfiguredHttpChecker(parameters);
    }

    public List<PsData> getPsInformation() {
        String psinfoResponse = checker.checkHttp(parameters.isUsingSSL(), parameters.getHostname(), parameters
                .getPort(), "/DebugInfo");
        List<PsData> psData = parsePsinfo(psinfoResponse);
        return psData;
    }

    public HealthEntryMap getHealthInformation() {
        String healthResponse = checker.checkHttp(parameters.isUsingSSL(), parameters.getHostname(), parameters
                .getPort(), "/_ADMIN/Novell/NRM/NRMHealth.xml");
        HealthEntryMap entryMap = parseHealth(healthResponse);
        return entryMap;
    }

    public GeneralInformation getGeneralInformation() {
        String response = checker.checkHttp(parameters.isUsingSSL(), parameters.getHostname(), parameters.getPort(),
                "/_ADMIN/Novell/NRM/NRMGenInformation.xml");
        GeneralInformation info = parseGeneralInfo(response);
        return info;
    }

    private GeneralInformation parseGeneralInfo(String response) {
        NrmGeneralInfoParser parser = new NrmGeneralInfoParser();
        parser.parse(response);
        return parser.getGeneralInformation();
    }

    private HealthEntryMap parseHealth(String healthResponse) {
        NrmHealthParser parser = new NrmHealthParser();
        parser.parse(healthResponse);
        return parser.getHealthEntryMap();
    }

    private List<PsData> parsePsinfo(String psinfoResponse) {
        NrmPsInfoParser parser = new NrmPsInfoParser();
        // Unlike the other two parsers, this one returns its result directly from parse.
        return parser.parse(psinfoResponse);
    }

    private HttpChecker getConfiguredHttpChecker(NrmErdcParameters parameters) {
        HttpChecker checker = new HttpChecker();
        checker.setAuthentication(parameters.getUsername() + ":" + parameters.getPassword());
        checker.setTimeout(parameters.getTimeout());
        return checker;
    }

}
