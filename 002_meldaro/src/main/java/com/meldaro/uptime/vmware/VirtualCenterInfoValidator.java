/*
 * Validates the virtual center form. It checks that the login fields and the web services port are
 * present and valid. Only when those pass does it try a real connection with the submitted values,
 * adding any failure message to errors.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;

import java.util.ArrayList;

public class VirtualCenterInfoValidator extends Validator {

    public VirtualCenterInfoValidator(Parameters userInput) {
        super(userInput);
    }

    @Override
    public ValidationErrors validate() {
        validateLogin();
        validateWebServicesPort();

        // The connection test is skipped when any field check failed, so no network attempt is
        // made with incomplete input.
        if (errors.hasError()) {
            return errors;
        }

        validateConnectionToVirtualCenter();
        return errors;
    }

    private void validateWebServicesPort() {
        // The two checks run independently, so one bad value can add two errors.
        if (isEmpty("web-services-port")) {
            addError("Web Services Port missing");
        }
        if (!isValidPort("web-services-port")) {
            addError("Invalid web services port");
        }
    }

    private boolean isValidPort(String inputName) {
        Integer port = userInput.getInteger(inputName);
        return ValidationConditions.isPortValid(port);
    }


    protected void validateConnectionToVirtualCenter() {
        String password = userInput.get("password");
        VirtualCenter virtualCenter = getVirtualCenter(userInput.getLong("id"));
        // A masked password means the stored one is kept
        if (isPasswordUnchanged(password, virtualCenter)) {
            VirtualCenterSettings settings = virtualCenter.getSettings();
            // Replaces the submitted mask in userInput, so the connection check below and any
            // later reader of userInput see the stored password.
            userInput.put("password", settings.getPassword());
        }

        VirtualCenterConnector connector = new VirtualCenterConnector();
        try {
            connector.checkConnection(new EsxErdcParameters(userInput));
        } catch (VirtualCenterConnectionException vcce) {
            addError(vcce.getMessage());
        } catch (Exception e) {
            addError("Cannot connect to Virtual Center");
        }
    }

    private boolean isPasswordUnchanged(String password, VirtualCenter virtualCenter) {
        // Only the exact six-asterisk mask counts, and only for a center already registered; for a
        // new center the mask is tested as a literal password.
        return "******".equals(password) && virtualCenter != null;
    }

    protected VirtualCenter getVirtualCenter(Long virtualCenterId) {
        VirtualCenterCollection coll = VirtualCenterCollection.getInstance();
        return coll.getVirtualCenterByEntityId(virtualCenterId);
    }

    private void validateLogin() {
        ArrayList<String> missingFields = new ArrayList<String>();
        if (isEmpty("username")) {
            missingFields.add("username");
        }
        if (isEmpty("password")) {
            missingFields.add("password");
        }
        if (!missingFields.isEmpty()) {
            // For example, both fields missing gives "Login username and password missing", and
            // only the password missing gives "Login password missing".
            String fields = "";
            if (missingFields.size() == 1) {
                fields = missingFields.get(0);
            }
            if (missingFields.size() == 2) {
                fields = missingFields.get(0) + " and " + missingFields.get(1);
            }
            addError("Login " + fields + " missing");
        }
    }

    private boolean isEmpty(String field) {
        String value = userInput.getString(field);
        // A value of only whitespace counts as empty.
        return value == null || value.trim().equals("");
    }
}
