/*
 * Builds a plain-text report for an NRM agent host. It starts from the entity's connection
 * parameters; in query mode it overrides host, user name, password and port with the values set on
 * this object. It then runs each queued command against one NrmDataRetriever, appending the
 * command's output and timing, and ends with a total time. Any exception ends the run, and its
 * text is appended to the partial report, which is returned rather than thrown.
 */
package com.meldaro.uptime.support.entityscan;

import com.meldaro.uptime.erdc.nrm.HealthEntry;
import com.meldaro.uptime.erdc.nrm.NrmDataRetriever;
import com.meldaro.uptime.erdc.nrm.NrmErdcParameters;
import com.meldaro.uptime.erdc.performance.PsData;

import java.util.List;

import org.apache.log4j.Logger;

public class NovellNRMAgentCheck extends UptimeHostEntity{
    /**
     * Log output goes under the EntityScan category, the same logger name the other checks in this
     * package use.
     */
    private static final Logger logger = Logger.getLogger(EntityScan.class);
    /**
     * Defaults to "admin"; the value is only applied to the parameters in query mode, and
     * setUserName replaces it.
     */
    private String userName = "admin";
    /**
     * Stays null until setPort is called, and in query mode it must hold a decimal integer.
     */
    private String port;
    /**
     * Defaults to "admin"; like the user name, it only reaches the parameters in query mode.
     */
    private String password = "admin";
    @Override
    public String checkSystem() {
        StringBuilder result = new StringBuilder();

        NrmErdcParameters parameters;
        try{
            // In query mode getParameters returns an empty Parameters object, so the fields below
            // supply the connection details; otherwise the stored instance parameters are used as
            // they are.
            parameters = new NrmErdcParameters(this.getParameters());
            
            logger.debug(super.getHost());
            if(this.getQuery()){
               parameters.setHostname(super.getHost());
               parameters.setPassword(password);
               parameters.setUsername(userName);
               // A null or non-numeric port makes parseInt throw NumberFormatException, which the
               // outer catch turns into a report holding only the exception text.
               parameters.setPort(Integer.parseInt(getPort()));
               logger.debug("Got After Password");
           }

           // One retriever is built from the final parameters and reused by every command in the
           // loop.
           NrmDataRetriever retriever = new NrmDataRetriever(parameters);
           logger.debug("Got AFter Retriever");
           logger.debug("port = " + parameters.getPort());
           result.append("-------------------------------------------------\n");
           result.append("Novell NRM Agent Host Name: " + super.getHost()  + "\n");       
           result.append("Port: " + parameters.getPort());
           result.append("\n");
           result.append("SSL:    " + parameters.isUsingSSL());
           result.append("\n");
           result.append("UserName:  " + parameters.getUsername() + "\n");
           result.append("-------------------------------------------------\n");
           
           logger.debug("Host name: " + super.getHost());
           // Start of the whole-run clock; each command also takes its own start time inside the
           // loop.
           long firstall = System.currentTimeMillis();
           // Commands are matched by exact, case-sensitive string; an unrecognised command still
           // gets its "Command:" header and timing block but no data.
           for(String command : super.getEntityCommands()) {
               long first = System.currentTimeMillis();
                    
                    result.append("Command: " + command + "\n");
                    result.append("<<< \n ");
                    logger.debug("Command: " + command);
                    if("generalinfo".equals(command))
                    {
                         logger.debug("got here");
                         result.append("General Information\n-----------------\n");
                         result.append(" System Name: " + retriever.getGeneralInformation().getSystemName() + "\n");
                         result.append(" Cpu Count:  " + retriever.getGeneralInformation().getCpuCount() + "\n");
                         result.append("Arichitecture: " + retriever.getGeneralInformation().getArchitecture() + "\n");
                         logger.debug(retriever.getGeneralInformation().getArchitecture());
                    }
                    if("healthinfo".equals(command))
                    {
                        // Only the CPU entries of the health information are reported, one block
                        // of four lines per entry; an empty list adds just the heading.
                        List<HealthEntry> health = retriever.getHealthInformation().getCpuEntries();
                        result.append("\n\nHealth Information:\n-----------\n\n");
                        for(HealthEntry single : health){
                            result.append("CPU  Max Value: " + single.getMaxValue() + "\n");
                            result.append("CPU Peak Value: " + single.getPeakValue() + "\n");
                            result.append("Cpu Status: "  + single.getStatus() + "\n");
                            result.append("Cpu Current value:" + single.getCurrentValue() + "\n");
                        }
                    }
                    if("psinfonovell".equals(command))
                    {
                        result.append("\n\nPS Information\n---------\n\n");
                        // Processes are listed as tab-separated name and CPU percentage under a
                        // single header row.
                        List<PsData> pslist = retriever.getPsInformation();
                        result.append("\tProcess Name: " );
                        result.append("\tCPU Percentage: \n\n");
                        for(PsData pssingle : pslist){
                            result.append("\t " + pssingle.processName);
                            result.append("\t " + pssingle.cpu_pct +"\n");
                        }
                    }
                long second =  System.currentTimeMillis();
                long timeToRunSingle = second - first;
                result.append("________________________________________\n");
                // Integer division truncates milliseconds to whole seconds, so a command taking
                // 1999 ms shows 1 and one taking 800 ms shows 0.
                result.append("Time to run in Seconds:   " + timeToRunSingle/1000 + "\n");
                result.append("________________________________________\n");
              }


           long secondall = System.currentTimeMillis();
           long timeToRunAll = secondall - firstall;
           result.append("________________________________________\n");
           result.append("Total Time In Seconds:   " + timeToRunAll/1000 + "\n");
           }catch(Exception ex){
               result.append(ex.toString());
           }

        return result.toString();
    }
        /**
         * Overrides the base class no-op so the password reaches the parameters in query mode.
         */
        protected void setPassword(String pass){
        password = pass;
    }

    protected String getPassword(){
        return password;
    }

    /**
     * Overrides the base class no-op so the user name reaches the parameters in query mode.
     */
    protected void setUserName(String user){
        userName = user;
    }

    protected String getUserName(){
        return userName;
    }

    /**
     * Overrides the base no-op; the value is parsed as an integer only when query mode is on.
     */
    protected void setPort(String port){
        this.port = port;
    }

    protected String getPort(){
        return port;

}
}
