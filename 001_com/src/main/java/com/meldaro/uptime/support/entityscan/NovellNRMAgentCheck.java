/*
 * Builds a plain-text report for one host by asking an NRM agent, through a single
 * NrmDataRetriever, for each command in the inherited command list. checkSystem starts from the
 * parameters returned by getParameters. In query mode it overwrites host, credentials and port
 * with the values held in this object, so setPort must be called before checkSystem in that mode.
 * Each command is matched against three fixed names, and every command, known or not, gets a
 * header and a timing block. Any exception stops the scan, and its text is appended to the report
 * instead of being thrown.
 */
package com.meldaro.uptime.support.entityscan;

import com.meldaro.uptime.erdc.nrm.HealthEntry;
import com.meldaro.uptime.erdc.nrm.NrmDataRetriever;
import com.meldaro.uptime.erdc.nrm.NrmErdcParameters;
import com.meldaro.uptime.erdc.performance.PsData;

import java.util.List;

import org.apache.log4j.Logger;

public class NovellNRMAgentCheck extends UptimeHostEntity {

    /**
     * The logger is created with the EntityScan category, so this class's debug output appears
     * under the scanner's logger rather than its own.
     */
    private static Logger logger = Logger.getLogger(EntityScan.class);
    /**
     * Used as the user name in query mode when setUserName was never called.
     */
    private String userName = "admin";
    /**
     * Has no default; in query mode a null or non-numeric value makes Integer.parseInt throw, and
     * the catch below turns the report into the header-less exception text.
     */
    private String port;
    /**
     * Used as the password in query mode when setPassword was never called.
     */
    private String password = "admin";

    @Override
    public String checkSystem() {
        StringBuilder result = new StringBuilder();
        try {
            // Starts from the stored settings, or from an empty Parameters in query mode (see
            // UptimeHostEntity.getParameters), then optionally overrides them below.
            NrmErdcParameters parameters = new NrmErdcParameters(getParameters());
            logger.debug(super.getHost());
            // Outside query mode the stored host, credentials and port are used unchanged, and the
            // setters on this class have no effect.
            if (this.getQuery()) {
                parameters.setHostname(super.getHost());
                parameters.setPassword(this.password);
                parameters.setUsername(this.userName);
                parameters.setPort(Integer.parseInt(this.getPort()));
                logger.debug("Got After Password");

            }

            // One retriever is built from the finished parameters and shared by every command in
            // the loop below.
            NrmDataRetriever retriever = new NrmDataRetriever(parameters);

            logger.debug("Got AFter Retriever");
            logger.debug("port = " + parameters.getPort());
            result.append("-------------------------------------------------\n");
            result.append("Novell NRM Agent Host Name: " + super.getHost() + "\n");
            result.append("Port: " + parameters.getPort());
            result.append("\n");
            result.append("SSL:    " + parameters.isUsingSSL());
            result.append("\n");
            result.append("UserName:  " + parameters.getUsername() + "\n");
            result.append("-------------------------------------------------\n");
            logger.debug("Host name: " + super.getHost());
            long first;
            long second;
            long timeToRunSingle;
            // Taken before the loop, so the total also counts the gaps between commands and not
            // only the per-command blocks.
            long firstall = System.currentTimeMillis();
            for (String command : super.getEntityCommands()) {
                first = System.currentTimeMillis();
                result.append("Command: " + command + "\n");
                result.append("<<< \n ");
                logger.debug("Command: " + command);
                // Matching is exact and case-sensitive; a command that matches none of the three
                // names still gets its "Command" line, the "<<<" marker and a timing block.
                if (command.equals("generalinfo")) {
                    logger.debug("got here");
                    result.append("General Information\n-----------------\n");
                    // Each line calls getGeneralInformation again rather than keeping one result.
                    result.append(" System Name: " + retriever.getGeneralInformation().getSystemName() + "\n");
                    result.append(" Cpu Count:  " + retriever.getGeneralInformation().getCpuCount() + "\n");
                    result.append("Arichitecture: " + retriever.getGeneralInformation().getArchitecture() + "\n");
                    logger.debug(retriever.getGeneralInformation().getArchitecture());

                }
                if (command.equals("healthinfo")) {
                    // Only the CPU entries of the health information are reported, with four lines
                    // per entry; an empty list leaves just the section header.
                    List<HealthEntry> health = retriever.getHealthInformation().getCpuEntries();
                    result.append("\n\nHealth Information:\n-----------\n\n");
                    for (HealthEntry single : health) {
                        result.append("CPU  Max Value: " + single.getMaxValue() + "\n");
                        result.append("CPU Peak Value: " + single.getPeakValue() + "\n");
                        result.append("Cpu Status: " + single.getStatus()+ "\n");
                        result.append("Cpu Current value:" + single.getCurrentValue() + "\n");
                    }
                }
                if (command.equals("psinfonovell")) {
                    result.append("\n\nPS Information\n---------\n\n");
                    // Rows are tab separated under a two-column header, with one row per process
                    // holding its name and CPU percentage.
                    List<PsData> pslist = retriever.getPsInformation();
                    result.append("\tProcess Name: ");
                    result.append("\tCPU Percentage: \n\n");
                    for (PsData pssingle : pslist) {
                        result.append("\t " + pssingle.processName);
                        result.append("\t " + pssingle.cpu_pct + "\n");
                    }
                }
                second = System.currentTimeMillis();
                timeToRunSingle = second - first;
                result.append("________________________________________\n");
                // Integer division truncates the milliseconds, so a command taking 1999 ms is
                // shown as 1 second and anything under 1000 ms as 0.
                result.append("Time to run in Seconds:   " + timeToRunSingle / 1000 + "\n");
                result.append("________________________________________\n");
            }
            long secondall = System.currentTimeMillis();
            long timeToRunAll = secondall - firstall;
            result.append("________________________________________\n");
            // Uses the same truncation; for example, three commands totalling 2500 ms print 2.
            result.append("Total Time In Seconds:   " + timeToRunAll / 1000 + "\n");

        } catch (Exception ex) {
            // The returned report keeps whatever was appended before the failure, followed by the
            // exception text, and it has no total-time line.
            result.append(ex.toString());
        }
        return result.toString();

    }

    @Override
    void setPassword(String pass) {
        this.password = pass;

    }

    @Override
    String getPassword() {
        return this.password;
    }

    @Override
    void setUserName(String user) {
        this.userName = user;
    }

    @Override
    String getUserName() {
        return this.userName;
    }

    @Override
    void setPort(String port) {
        this.port = port;
    }

    @Override
    String getPort() {
        return this.port;
    }
}
