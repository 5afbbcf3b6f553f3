/*
 * JUnit 3 tests for RemoteReportingValidator. Each test builds Parameters from string values and
 * checks either that no error is reported or that the formatted output equals one exact message.
 * One helper varies only the port, with reporting enabled and the server set to "localhost". The
 * other varies the server and the enabled flag, with the port fixed at 3.
 */
package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import junit.framework.TestCase;

public class RemoteReportingValidatorTest extends TestCase {

    public void testAllOk() {
        Parameters validParameter = getParameterVariedPort("3");
        assertOk(validParameter);
    }

    /**
     * A null server is an error only when enabled is "1"; with "0" the input passes.
     */
    public void testEnabledServerNull() {
        Parameters parameters = getParametersVaryServerAndEnabled(null, "1");
        assertServerError(parameters);
        parameters = getParametersVaryServerAndEnabled(null, "0");
        assertOk(parameters);
    }

    /**
     * An empty server follows the same rule as a null one.
     */
    public void testEnabledServerEmpty() {
        Parameters parameters = getParametersVaryServerAndEnabled("", "1");
        assertServerError(parameters);
        parameters = getParametersVaryServerAndEnabled("", "0");
        assertOk(parameters);
    }


    /**
     * 100000 is above 65535 and 0 is below 1; empty and null port values are expected to fail with
     * the same message.
     */
    public void testPortError() {
        assertErrorPort("100000");
        assertErrorPort("0");
        assertErrorPort("");
        assertErrorPort(null);
    }

    /**
     * Both ends of the range, 1 and 65535, are accepted.
     */
    public void testPortOK() {
        assertOkPort("1");
        assertOkPort("65535");
    }

    private void assertOkPort(String port) {
        Parameters parameters = getParameterVariedPort(port);
        assertOk(parameters);
    }

    /**
     * Checks only hasError, not the message text.
     */
    private void assertOk(Parameters parameters) {
        RemoteReportingValidator remoteReportingValidator = new RemoteReportingValidator(parameters);
        ValidationErrors errors = remoteReportingValidator.validate();
        assertFalse(errors.hasError());
    }

    private void assertServerError(Parameters parameters) {
        RemoteReportingValidator remoteReportingValidator = new RemoteReportingValidator(parameters);
        ValidationErrors errors = remoteReportingValidator.validate();
        assertEquals("#ERROR#\nserver:Host Name is required when remote reporting is enabled.", errors.getFormattedErrors());
    }

    private void assertErrorPort(String port) {
        Parameters parameters = getParameterVariedPort(port);
        RemoteReportingValidator remoteReportingValidator = new RemoteReportingValidator(parameters);
        ValidationErrors errors = remoteReportingValidator.validate();
        assertEquals("#ERROR#\nport:Port must be a number between 1 - 65535", errors.getFormattedErrors());
    }


    private Parameters getParametersVaryServerAndEnabled(String server, String enabled) {
        Parameters parameters = new Parameters();

        parameters.put("enabled", enabled);
        parameters.put("server", server);
        parameters.put("port", "3");
        return parameters;
    }

    private Parameters getParameterVariedPort(String port) {
        Parameters parameters = new Parameters();
        parameters.put("enabled", "1");
        parameters.put("server", "localhost");
        parameters.put("port", port);
        return parameters;
    }
}
