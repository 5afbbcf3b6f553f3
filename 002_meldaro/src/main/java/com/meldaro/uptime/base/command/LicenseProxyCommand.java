/*
 * Answers license questions with JSON in the form {"key":...,"data":{"value":...}}. On a
 * non-monitoring instance it sends a fixed NOT_MONITORING_INSTANCE reply. On a monitoring instance
 * the subCommand parameter chooses a check or a reload, and each of these answers with a STRING
 * key holding OK, VALID or INVALID.
 */
package com.meldaro.uptime.base.command;

import com.google.common.base.Enums;
import com.google.common.base.Function;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.license.HostCensusInfo;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicenseValidityChecker;

import java.io.IOException;

import org.json.JSONObject;

public class LicenseProxyCommand extends BaseCommand {

    public enum ResponseKey {
        STRING, LICENSE_COUNT, NOT_MONITORING_INSTANCE;

        /**
         * Guava's valueOfFunction returns null for a name that matches no constant, so fromName
         * gives null rather than throwing.
         */
        private static Function<String, ResponseKey> FromString = Enums.valueOfFunction(ResponseKey.class);

        public static ResponseKey fromName(String name) {
            return FromString.apply(name);
        }

    }

    public enum ResponseValue {
        OK, VALID, INVALID
    }
    @Override
    public void execute() throws IOException {
        Answerer communicator = getCommunicator();

        if (!Uptime.getConfiguration().isMonitoringInstance()) {
            // The early return keeps subcommands from running on an instance that does not
            // monitor.
            communicator.answer(buildNotMonitoringInstanceJson());
            return;
        }
        final String subCommand = params.get("subCommand");

        if ("VALIDITY_CHECK".equals(subCommand)) {
            doValidityCheck(communicator);
        } else if ("RELOAD".equals(subCommand)){
            doReloadOfLicenseFile(communicator);
        } else if ("CHECK_VALIDITY_IF_ELEMENT_MONITORED".equals(subCommand)) {
            doValidityCheckIfElementMonitored(communicator, params);
        } else if ("LICENSE_VALID_IF_ADDING_ELEMENTS".equals(subCommand)) {
            // An unknown or missing subCommand matches no branch, so no answer is sent.
            doLicenseValidIfAddingElements(communicator, params);
        }
    }

    private void doValidityCheckIfElementMonitored(Answerer communicator, Parameters params) throws IOException {
        HostCensusInfo info = getHostCensusInfo(params);
        LicenseValidityChecker checker = LicenseManager.checker();
        // The census info is built from request parameters, so this asks whether monitoring that
        // one host would break the license terms.
        if (checker.licenseWillBeViolated(info)) {
            communicator.answer(buildJson(ResponseValue.INVALID));
        } else {
            communicator.answer(buildJson(ResponseValue.VALID));
        }
    }

    private void doLicenseValidIfAddingElements(Answerer communicator, Parameters params) throws IOException {
        // The count is read as an int from the request; a request that adds 3 elements is VALID
        // only if the checker accepts all 3.
        int elementsToAdd = params.getInt("elementsToAdd");
        LicenseValidityChecker checker = LicenseManager.checker();
        if (checker.licenseValidIfAddingElements(elementsToAdd)) {
            communicator.answer(buildJson(ResponseValue.VALID));
        } else {
            communicator.answer(buildJson(ResponseValue.INVALID));
        }
    }

    private HostCensusInfo getHostCensusInfo(Parameters params) {
        HostCensusInfo info = new HostCensusInfo();
        info.setHostname(params.getString("hostname"));
        info.setSystemType(getSystemType(params));
        info.setSubType(getSubType(params));
        info.setMonitored(params.getBoolean("monitored"));

        return info;
    }

    private EntityTypes.SystemType getSystemType(Parameters params) {
        int systemTypeId = params.getInt("systemTypeId");
        return EntityTypes.SystemType.getType(systemTypeId);
    }

    private EntitySubTypes.SubType getSubType(Parameters params) {
        int subTypeId = params.getInt("systemSubTypeId");
        return EntitySubTypes.SubType.getType(subTypeId);
    }

    private void doReloadOfLicenseFile(Answerer communicator) throws IOException {
        // The reply is always OK after the reload call returns; an exception from the reload
        // reaches the caller and no answer is sent.
        LicenseManager.reloadLicenseFile();
        communicator.answer(buildJson(ResponseValue.OK));
    }

    private void doValidityCheck(Answerer communicator) throws IOException {
        if (LicenseManager.allEntitiesHaveLicenses()) {
            communicator.answer(buildJson(ResponseValue.VALID));
        } else {
            communicator.answer(buildJson(ResponseValue.INVALID));
        }
    }

    private static JSONObject initJson(ResponseKey key) {
        JSONObject response = new JSONObject();
        response.put("key", key.name());
        return response;

    }

    private static String buildNotMonitoringInstanceJson() {
        JSONObject response = initJson(ResponseKey.NOT_MONITORING_INSTANCE);

        JSONObject data = new JSONObject();
        // JSONObject.NULL keeps the "value" key present as a JSON null; a plain Java null would
        // leave the key out.
        data.put("value", JSONObject.NULL);
        response.put("data", data);
        return response.toString();

    }

    private static String buildJson(ResponseValue value) {
        // For VALID this yields {"key":"STRING","data":{"value":"VALID"}}, and the other values
        // follow the same shape.
        JSONObject response = initJson(ResponseKey.STRING);

        JSONObject data = new JSONObject();
        data.put("value", value.name());
        response.put("data", data);
        return response.toString();
    }
}
