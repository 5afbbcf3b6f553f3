/*
 * Sends each configured command as text to an agent obtained from AgentChannel, and joins the raw
 * replies into a report with per-command and total timings. In query mode the port, host and SSL
 * flag come from the values held here; otherwise the stored parameters are used unchanged.
 */
package com.meldaro.uptime.support.entityscan;

import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;

public class UptimeAgentCheck extends UptimeHostEntity {

    private String port;
    private Boolean ssl;

    @Override
    public void setPort(String port) {
        this.port = port;
    }

    @Override
    public String getPort() {
        return this.port;
    }

    @Override
    public void setSSL(String temp) {
        // The comparison is exact and case-sensitive, so only "true" enables SSL and any other
        // text disables it; a null argument throws NullPointerException.
        if (temp.equals("true")) {
            ssl = true;
        } else {
            ssl = false;
        }
    }

    @Override
    public Boolean getSSL() {
        return this.ssl;
    }

    @Override
    public String checkSystem() {
        StringBuilder output = new StringBuilder();

        CommonPerfErdcParameters parameters = new CommonPerfErdcParameters(this.getParameters());
        if (super.getQuery()) {
            // A null or non-numeric port throws here, before any output is built, and the
            // exception leaves checkSystem.
            parameters.setPort(Integer.parseInt(this.getPort()));
            parameters.setHostname(this.getHost());
            parameters.setUsingSSL(getSSL());

        }

        output.append("-------------------------------------------------\n");
        output.append("Uptime Agent\n Host Name: " + super.getHost() + "\n");
        output.append("Port: " + parameters.getPort());
        output.append("\n");
        output.append("SSL:       " + parameters.isUsingSSL());
        output.append("\n");
        output.append("------------------------------------------------ \n");

        Agent agent = AgentChannel.getAgent(parameters);
        long first;
        long second;
        long timeToRunSingle;
        long firstall;
        firstall = System.currentTimeMillis();
        for (String command : super.getEntityCommands()) {
            output.append("Command: " + command + "\n");
            try {
                first = System.currentTimeMillis();
                String result = agent.sendCommand(command);
                // A null reply or a reply of "ERR" (ignoring case and surrounding spaces) is
                // appended without the "<<<" marker; a null reply appears as the text "null".
                if (result == null || "ERR".equalsIgnoreCase(result.trim())) {
                    output.append(result);
                } else {
                    output.append("<<<\n" + result);
                }
                second = System.currentTimeMillis();
                timeToRunSingle = second - first;
            } catch (Exception e) {
                // The first failing command ends the loop and skips its timing block, but the
                // total-time lines below are still appended.
                output.append(e.toString());
                break;
            }
            output.append("________________________________________\n");
            // Integer division truncates, so 1500 ms prints as 1 second.
            output.append("Time to run in Seconds:   " + timeToRunSingle / 1000 + "\n");
            output.append("________________________________________\n");
        }
        long secondall = System.currentTimeMillis();
        long timeToRunAll = secondall - firstall;
        output.append("____________________________________________\n");
        output.append("Total Time In Seconds:   " + timeToRunAll / 1000 + "\n");

        return output.toString();

    }
}
