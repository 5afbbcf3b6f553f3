/*
 * Tests LogSplunkAction without network access by swapping in FakeSocketCommunicator. It checks
 * the outgoing text and the removal of a trailing link from the monitor output.
 */
package com.meldaro.uptime.plugins;

import junit.framework.TestCase;

public class LogSplunkActionTest extends TestCase {
    private LogSplunkAction logToSplunkAction;
    private String splunkLoggingPort = "9994";
    private String splunkHost = "fakeSplunkHost";
    private ActionParameters parameters;
    
    protected void setUp() throws Exception {
        logToSplunkAction = new LogSplunkAction();
        logToSplunkAction.setCommunicator(new FakeSocketCommunicator());
        parameters = getParameters();
        logToSplunkAction.setParameters(parameters);
    }
    
    public void testCreateSendString() {
        String sendString = logToSplunkAction.getSendString();
        // Hostname, service, state and date come from getParameters, and the output "monitor
        // output" passes through unchanged.
        assertEquals("[2007-02-08 11:39:33] Test Monitor running on hostForMonitor is OK, with output: monitor output", sendString);
    }
    
    public void testStripOutOverrideUrlFromOutput(){
        // Only the text from the last delimiter onward is removed, so the link goes and everything
        // before it stays.
        parameters.put("output", "monitor output with ** is ok, now EOM**http://splunkServer:8000/login/?q=host::filter");
        // The action holds this same object, so the changed output is already visible; calling
        // setParameters again only re-reads the host and port.
        logToSplunkAction.setParameters(parameters);
        String sendString = logToSplunkAction.getMonitorOutputToSend();
        assertEquals("monitor output with ** is ok, now EOM", sendString);
    }

    private ActionParameters getParameters() {
        ActionParameters parameters = new ActionParameters();
        parameters.put("output", "monitor output");
        parameters.put("hostname", "hostForMonitor");
        parameters.put("servicename", "Test Monitor");
        parameters.put("servicestate", "OK");
        parameters.put("datetime", "2007-02-08 11:39:33");
        // These are the keys setParameters reads; the port must parse as an integer.
        parameters.put("Splunk Host Name:", splunkHost);
        parameters.put("Logging Port:", splunkLoggingPort);
        return parameters;
    }
}
