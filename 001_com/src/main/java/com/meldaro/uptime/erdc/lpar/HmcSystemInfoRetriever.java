/*
 * Lists every managed server the HMC reports and attaches each server's partition names. The
 * output of one lssyscfg call without -m is split on newlines, and each line is parsed on its own.
 * Each parsed line is then filled in by a partition lookup through HmcPartitionRetriever, using
 * the same SSH communicator. setSshCommunicator must therefore be called before getSystemInfoAll.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.lpar.parsing.HmcSystemInfo;
import com.meldaro.uptime.erdc.lpar.parsing.HmcSystemInfoParser;

import java.util.ArrayList;
import java.util.List;

public class HmcSystemInfoRetriever {

    private HmcPartitionRetriever partitionRetriever = new HmcPartitionRetriever();
    private SshCommunicator sshCommunicator;

    public List<HmcSystemInfo> getSystemInfoAll() throws Exception {
        List<HmcSystemInfo> results = new ArrayList<HmcSystemInfo>();
        String systemInfo = sshCommunicator.execute("lssyscfg -r sys -F name,type_model,serial_num,ipaddr");
        HmcSystemInfoParser parser = new HmcSystemInfoParser();
        for (String line : systemInfo.split("\n")) {
            HmcSystemInfo info = parser.parse(line);
            populatePartitions(info);
            results.add(info);
        }

        return results;
    }

    /**
     * Failures here are swallowed. A server whose partition lookup fails is still added to the
     * results, just without partitions.
     */
    private void populatePartitions(HmcSystemInfo info) {
        try {
            String managedServer = info.getManagedServer();
            SystemConfiguration config = partitionRetriever.retrieve(sshCommunicator, managedServer);
            if (config != null) {
                List<LparInstance> lparInstances = config.getLparInstances();
                for (LparInstance instance : lparInstances) {
                    info.addParition(instance.getInstanceName());
                }
            }
        } catch (Exception e) {
        }
    }

    public void setSshCommunicator(SshCommunicator sshCommunicator) {
        this.sshCommunicator = sshCommunicator;
    }
}
