/*
 * Runs each queued command as a raw request to an agent through AgentChannel and builds a text
 * report of the replies with per-command and total timings. In query mode the port, host and SSL
 * flag set on this object override the stored parameters.
 */
package com.meldaro.uptime.support.entityscan;

import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;

public class UptimeAgentCheck extends UptimeHostEntity {
    private String port;
    /**
     * Stays null until setSSL is called; query mode passes this value straight to the parameters.
     */
    private Boolean ssl;
    @Override
    public void setPort(final String port) {
        this.port = port;
    }

    @Override
    public String getPort() {
        return this.port;
    }
     @Override
    public void setSSL(final String temp) {
        // The match is exact and case-sensitive, so "TRUE" or " true" sets false.
        if("true".equals(temp))
        {
            this.ssl = true;
        }
        else
        {
            this.ssl =false;
        }
    }

    @Override
    public Boolean getSSL() {
        return this.ssl;
    }

    @Override
    public String checkSystem() {
       
	final StringBuilder output = new StringBuilder();
        final CommonPerfErdcParameters parameters = new CommonPerfErdcParameters(this.getParameters());
      	// Outside query mode the stored parameters are used unchanged, and the port and SSL
      	// setters have no effect.
      	if(super.getQuery())
        {
            // This parse sits outside any try, so a null or non-numeric port makes
            // NumberFormatException propagate to the caller.
            parameters.setPort(Integer.parseInt(this.getPort()));
            parameters.setHostname(this.getHost());
            parameters.setUsingSSL(this.getSSL());
        }   
      output.append("-------------------------------------------------\n");
      output.append("Uptime Agent\n Host Name: " + super.getHost()  + "\n");       
      output.append("Port: " + parameters.getPort());
      output.append("\n");
      output.append("SSL:       " + parameters.isUsingSSL());
      output.append("\n");     
      output.append("------------------------------------------------ \n");
        
      // One channel is built before the loop and used for every command.
      final Agent agent = new AgentChannel(parameters);
      String result;
                long firstall =   System.currentTimeMillis();
                for(final String command : super.getEntityCommands()) {
                   output.append("Command: " + command + "\n");
		   try { 
                            long first = System.currentTimeMillis();
                            result = agent.sendCommand(command);
                            // A null reply or a bare "ERR" reply (any case, ignoring surrounding
                            // whitespace) is appended without the "<<<" marker; StringBuilder
                            // appends a null reply as the text "null".
                            if (result == null || "ERR".equalsIgnoreCase(result.trim())) {
                                output.append(result);                            
                            } else {
                                output.append("<<<\n" + result);
                            }
                            long second =  System.currentTimeMillis();
                            long timeToRunSingle = second - first;
                            
                            output.append("________________________________________\n");
                            output.append("Time to run in Seconds:   " + timeToRunSingle/1000 + "\n");
                            output.append("________________________________________\n");
                           
                        } catch (Exception e) {
                            output.append(e.toString());
                            break;
                        }
		    
		}
                long secondall =  System.currentTimeMillis();
                long timeToRunAll = secondall - firstall;
                output.append("____________________________________________\n");
                output.append("Total Time In Seconds:   " + timeToRunAll/1000 + "\n");
        
            return output.toString();
        }
}
