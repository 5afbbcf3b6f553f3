/*
 * Builds the system configuration for one managed server by sending three HMC commands through the
 * communicator in a fixed order. It first reads the system's info line. It then uses that line's
 * server code to list partition hostnames. Finally it lists partition ids and names and lets the
 * partitions parser combine them with the hostname map. Any HmcConnectionException from a command
 * propagates to the caller.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.lpar.communication.HmcCommunicator;
import com.meldaro.uptime.erdc.lpar.communication.HmcConnectionException;
import com.meldaro.uptime.erdc.lpar.parsing.HmcPartitionHostnameMapParser;
import com.meldaro.uptime.erdc.lpar.parsing.HmcPartitionsParser;
import com.meldaro.uptime.erdc.lpar.parsing.HmcSystemInfo;
import com.meldaro.uptime.erdc.lpar.parsing.HmcSystemInfoParser;

import java.util.Map;

public class HmcPartitionRetriever {
    /**
     * The order is required: the hostname command needs the server code from the system info, and
     * the partition parser needs the hostname map.
     */
    public SystemConfiguration retrieve(HmcCommunicator communicator, String managedServer) throws HmcConnectionException {
        HmcSystemInfo info = getSystemInfo(communicator, managedServer);
        Map<String, String> map = getHostNameMap(communicator, info);
        return getPartitions(communicator, managedServer, map);
    }

    /**
     * The -F lpar_id,name option asks for one id,name line per partition, which
     * HmcPartitionsParser reads together with the hostname map.
     */
    private SystemConfiguration getPartitions(HmcCommunicator communicator, String managedServer, Map<String, String> map) throws HmcConnectionException {
        String lparPartitions = communicator.sendCommand("lssyscfg -r lpar -m "
                + quoteArgument(managedServer) + " -F lpar_id,name");
        HmcPartitionsParser parser = new HmcPartitionsParser();
        return parser.parse(lparPartitions, map);
    }

    private Map<String, String> getHostNameMap(HmcCommunicator communicator, HmcSystemInfo info) throws HmcConnectionException {
        String lparHostnames = communicator.sendCommand("lspartition -i -c "
                + info.getServerCode());
        HmcPartitionHostnameMapParser parser = new HmcPartitionHostnameMapParser();
        Map<String, String> map = parser.parse(lparHostnames);
        return map;
    }

    private HmcSystemInfo getSystemInfo(HmcCommunicator communicator, String managedServer) throws HmcConnectionException {
        String systemInfo = communicator.sendCommand("lssyscfg -r sys -m "
                + quoteArgument(managedServer) + " -F name,type_model,serial_num,ipaddr");
        HmcSystemInfoParser parser = new HmcSystemInfoParser();
        HmcSystemInfo info = parser.parse(systemInfo);
        return info;
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into quote, backslash-quote,
     * quote. For example, O'Neil becomes 'O'\''Neil'. A null value becomes the text null through
     * String.valueOf.
     */
    private static String quoteArgument(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }


}
