/*
 * Lists every system the HMC reports and attaches its partition names. One listing command returns
 * a line per system. Each line is parsed, and then the shared partition retriever sends its three
 * commands for that system's managed server, so n systems cost 1 + 3n commands. The communicator
 * must be set before getSystemInfoAll; otherwise the field is null and the first sendCommand
 * throws NullPointerException.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.lpar.communication.HmcCommunicator;
import com.meldaro.uptime.erdc.lpar.communication.HmcConnectionException;
import com.meldaro.uptime.erdc.lpar.parsing.HmcSystemInfo;
import com.meldaro.uptime.erdc.lpar.parsing.HmcSystemInfoParser;

import java.util.ArrayList;
import java.util.List;

public class HmcSystemInfoRetriever {
    private final HmcPartitionRetriever partitionRetriever = new HmcPartitionRetriever();
    private HmcCommunicator communicator;

    public List<HmcSystemInfo> getSystemInfoAll() throws HmcConnectionException {
        List<HmcSystemInfo> results = new ArrayList<>();
        String systemInfo = communicator.sendCommand("lssyscfg -r sys -F name,type_model,serial_num,ipaddr");
        HmcSystemInfoParser parser = new HmcSystemInfoParser();
        // An empty reply still splits into one element, the empty string, which is passed to the
        // parser like any other line.
        for (String line : systemInfo.split("\n")) {
            HmcSystemInfo info  = parser.parse(line);
            populatePartitions(info);
            results.add(info);
        }
        return results;
    }

    private void populatePartitions(HmcSystemInfo info) throws HmcConnectionException {
        String managedServer = info.getManagedServer();
        SystemConfiguration config = partitionRetriever.retrieve(communicator, managedServer);
        // A null configuration leaves the info with no partitions instead of failing the whole
        // listing.
        if (config != null) {
            List<LparInstance> lparInstances = config.getLparInstances();
            for (LparInstance instance : lparInstances) {
                info.addParition(instance.getInstanceName());
            }
        }
    }

    public void setCommunicator(HmcCommunicator hmcCommunicator) {
        communicator = hmcCommunicator;
    }
}
