/*
 * Command-line tool that sends one command to an agent and prints its reply. run parses the
 * arguments, fills in port and SSL from any stored configuration for that hostname, then sends the
 * command over an AgentChannel. Exit status is 1 for bad usage or a thrown I/O error, and 2 when
 * the reply starts with "ERR".
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.erdc.lpar.PerformanceErdcConfigurationByEntityHostnameLoader;

import java.io.IOException;
import java.net.UnknownHostException;

public class AgentCommunicatorApp {

    public static void main(String[] args) {
        AgentCommunicatorApp agentApp = new AgentCommunicatorApp();
        agentApp.run(args);
    }

    private void run(String[] args) {
        AgentCommandConfiguration config = parseArguments(args);
        // A null configuration covers every parse failure: too few arguments, bad numbers or a
        // missing command.
        if (config == null) {
            exit("Usage: agentcmd <-t #> <-/+s> <-p #> hostname command"
                + "\n\t-t #\t use timeout"
                + "\n\t+s\t use SSL connection"
                + "\n\t-s\t don't use SSL connection"
                + "\n\t-p #\t use port");
            return;
        }
        // Runs before the channel is built, so stored port and SSL values can replace the parsed
        // configuration's values.
        updateFromDatabase(config);
        AgentChannel agentChannel = new AgentChannel(
            config.getHostname(),
            config.getPort(),
            config.getTimeout(),
            config.isUseSsl());
        try {
            String result = agentChannel.sendCommand(config.getCommand());
            System.out.print(result);
            // Agent-level errors arrive as reply text, not as exceptions, so this prefix check is
            // what gives them exit status 2.
            if (result.startsWith("ERR")) {
                System.exit(2);
            }
        } catch (UnknownHostException uhe) {
            exit("Unknown host: " + uhe.getMessage());
        } catch (IOException e) {
            exit(e.getMessage());
        }
    }

    /**
     * Options are recognised only in the order -t, then -s or +s, then -p, and all come before the
     * hostname. Every token after the hostname is part of the command. Trace for "+s -p 123 host
     * cmd": +s turns SSL on, -p takes "123" as the port, "host" is the hostname and "cmd" is the
     * command.
     */
    public AgentCommandConfiguration parseArguments(String[] args) {
        AgentCommandConfiguration config = new AgentCommandConfiguration();
        // A hostname and at least one command word are required.
        if (args == null || args.length < 2) {
            return null;
        }
        int hostnameIndex = 0;
        String agentHostname = args[hostnameIndex];
        int startCommand = 1;
        if (agentHostname.equals("-t")) {
            hostnameIndex++;
            String timeout = args[hostnameIndex];
            try {
                config.setTimeout(new Seconds(Integer.parseInt(timeout)));
            } catch (NumberFormatException e) {
                System.err.println("Timeout must be an integer: '" + timeout + "' is invalid");
                return null;
            }
            hostnameIndex++;
            agentHostname = args[hostnameIndex];
            startCommand = hostnameIndex + 1;
        }
        if (agentHostname.equals("-s") || agentHostname.equals("+s")) {
            if (agentHostname.equals("+s")) {
                config.setUseSsl(true);
            } else {
                config.setUseSsl(false);
            }
            hostnameIndex++;
            agentHostname = args[hostnameIndex];
            startCommand = hostnameIndex + 1;
        }
        if (agentHostname.equals("-p")) {
            // The -p flag must be followed by a port and a hostname; a missing command is caught
            // later by the blank-command check.
            if (args.length < hostnameIndex + 3) {
                return null;
            }
            hostnameIndex += 2;
            agentHostname = args[hostnameIndex];
            // A "-s" in this position means the SSL flag came after -p, which this order rejects.
            if (agentHostname.equals("-s")) {
                return null;
            }
            String port = args[hostnameIndex - 1];
            try {
                config.setPort(Integer.parseInt(port));
                startCommand = hostnameIndex + 1;
            } catch (NumberFormatException e) {
                System.err.println("Bad port: " + port);
                return null;
            }
        }
        String command = getCommand(subArrayFromIndex(args, startCommand));
        if (command == null || command.trim().equals("")) {
            return null;
        }
        config.setHostname(agentHostname);
        config.setCommand(command);
        return config;
    }

    private String[] subArrayFromIndex(String[] args, int index) {
        String[] result = new String[args.length - index];
        int newIndex = 0;
        for (int i = index; i < args.length; i++) {
            result[newIndex] = args[i];
            newIndex++;
        }
        return result;
    }

    private void exit(String message) {
        System.err.println(message);
        System.exit(1);
    }

    /**
     * Joins the words with single spaces, so "command" and "parm" give "command parm"; no words
     * give an empty string.
     */
    private String getCommand(String[] args) {
        String command = "";
        for (int i = 0; i < args.length; i++) {
            command += " " + args[i];
        }
        return command.trim();
    }

    /**
     * Applies only when a stored configuration exists, and each value is taken only when the
     * configuration's override flag for it is false. The stored port text must parse as an
     * integer, and "use-ssl" counts as true only for "true" in any case.
     */
    private void updateFromDatabase(AgentCommandConfiguration config) {
        ErdcConfiguration erdcConfig = getPlatformGathererConfig(config.getHostname());
        if (erdcConfig != null) {
            if (!config.isOverridePort()) {
                ErdcRequestParameter portParameter = erdcConfig.getRequestParameterByName("port");
                int port = Integer.parseInt(portParameter.getValue());
                config.setPort(port);
            }
            if (!config.isOverrideSsl()) {
                ErdcRequestParameter sslParameter = erdcConfig.getRequestParameterByName("use-ssl");
                boolean useSsl = Boolean.parseBoolean(sslParameter.getValue());
                config.setUseSsl(useSsl);
            }
        }
    }

    private ErdcConfiguration getPlatformGathererConfig(String agentHostname) {
        PerformanceErdcConfigurationByEntityHostnameLoader perfErdcLoader =
            new PerformanceErdcConfigurationByEntityHostnameLoader();
        perfErdcLoader.setAgentHostname(agentHostname);
        return perfErdcLoader.load();
    }
}
