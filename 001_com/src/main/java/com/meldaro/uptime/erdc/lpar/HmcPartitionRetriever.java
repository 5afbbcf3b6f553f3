/*
 * Builds a SystemConfiguration of the partitions on one managed server by running three HMC
 * commands over SSH in a fixed order. The system info query must come first because the
 * hostname-listing command needs its parsed server code. The resulting partition-to-hostname map
 * is then passed, along with the lpar_id,name listing, to the partition parser. Nothing is caught
 * here, so any failing command or parser exception reaches the caller.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.lpar.parsing.HmcPartitionHostnameMapParser;
import com.meldaro.uptime.erdc.lpar.parsing.HmcPartitionsParser;
import com.meldaro.uptime.erdc.lpar.parsing.HmcSystemInfo;
import com.meldaro.uptime.erdc.lpar.parsing.HmcSystemInfoParser;

import java.util.Map;

public class HmcPartitionRetriever {

    public SystemConfiguration retrieve(SshCommunicator communicator, String managedServer) throws Exception {
        HmcSystemInfo info = getSystemInfo(communicator, managedServer);
        Map<String, String> map = getHostNameMap(communicator, info);
        return getPartitions(communicator, managedServer, map);
    }

    private SystemConfiguration getPartitions(SshCommunicator communicator, String managedServer, Map<String, String> map) throws Exception {
        String lparPartitions = communicator.execute("lssyscfg -r lpar -m " + shellQuote(managedServer) + " -F lpar_id,name");
        HmcPartitionsParser parser = new HmcPartitionsParser();
        return parser.parse(lparPartitions, map);
    }

    private Map<String, String> getHostNameMap(SshCommunicator communicator, HmcSystemInfo info) throws Exception {
        String lparHostnames = communicator.execute("lspartition -i -c " + info.getServerCode());
        HmcPartitionHostnameMapParser parser = new HmcPartitionHostnameMapParser();
        Map<String, String> map = parser.parse(lparHostnames);
        return map;
    }

    private HmcSystemInfo getSystemInfo(SshCommunicator communicator, String managedServer) throws Exception {
        String systemInfo = communicator.execute("lssyscfg -r sys -m " + shellQuote(managedServer) + " -F name,type_model,serial_num,ipaddr");
        HmcSystemInfoParser parser = new HmcSystemInfoParser();
        HmcSystemInfo info = parser.parse(systemInfo);
        return info;
    }

    /**
     * Wraps the value in single quotes for a POSIX shell and turns each embedded quote into '\''
     * (close, escaped quote, reopen), so O'Neil becomes 'O'\''Neil'. A null value becomes the text
     * null through String.valueOf.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
}
