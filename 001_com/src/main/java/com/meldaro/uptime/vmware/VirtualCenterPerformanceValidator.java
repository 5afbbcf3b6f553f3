/*
 * Validates the vCenter connection form and returns the first problem found as a message, or null
 * when the input is complete. Login username and password are always checked. WMI credentials are
 * checked only when use-wmi is set, and the agent port only when use-agent is set, in that order.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.Parameters;

import java.util.ArrayList;

public class VirtualCenterPerformanceValidator {

    private final Parameters userInput;

    public VirtualCenterPerformanceValidator(Parameters userInput) {
        this.userInput = userInput;
    }

    public String getErrorMessage() {
        boolean isUsingWmi = userInput.getBoolean("use-wmi");
        boolean isUsingAgent = userInput.getBoolean("use-agent");

        // Checking stops at the first failing group, so a login error hides any WMI or agent
        // error.
        String errorMessage = validateLogin();
        if (errorMessage != null) {
            return errorMessage;
        }

        if (isUsingWmi) {
            errorMessage = validateWmi();
            if (errorMessage != null) {
                return errorMessage;
            }
        }

        if (isUsingAgent) {
            errorMessage = validateAgent();
        }

        return errorMessage;
    }

    private String validateLogin() {
        ArrayList<String> missingFields = new ArrayList<String>();
        if (isEmpty("username")) {
            missingFields.add("username");
        }
        if (isEmpty("password")) {
            missingFields.add("password");
        }

        if (!missingFields.isEmpty()) {
            String fields = "";
            // With both username and password missing the message reads "Login username and
            // password missing"; with one missing it names just that field.
            if (missingFields.size() == 1) {
                fields = missingFields.get(0);
            }
            if (missingFields.size() == 2) {
                fields = missingFields.get(0) + " and " + missingFields.get(1);
            }
            return "Login " + fields + " missing";
        }

        return null;
    }

    private String validateAgent() {
        if (isEmpty("agent-port")) {
            return "Agent port missing";
        }
        return null;
    }

    private String validateWmi() {
        ArrayList<String> missingFields = new ArrayList<String>();
        // Messages use the labels username and password rather than the wmi- keys, and the WMI
        // domain is not checked.
        if (isEmpty("wmi-username")) {
            missingFields.add("username");
        }
        if (isEmpty("wmi-password")) {
            missingFields.add("password");
        }

        if (missingFields.isEmpty()) {
            return null;
        }

        String fields = "";
        if (missingFields.size() == 1) {
            fields = missingFields.get(0);
        }
        if (missingFields.size() == 2) {
            fields = missingFields.get(0) + " and " + missingFields.get(1);
        }
        return "WMI " + fields + " missing";
    }

    private boolean isEmpty(String field) {
        String value = userInput.getString(field);
        // A null value, or one that is blank after trimming, counts as empty.
        return value == null || value.trim().equals("");
    }
}
