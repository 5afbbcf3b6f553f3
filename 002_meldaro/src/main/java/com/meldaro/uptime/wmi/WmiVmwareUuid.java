/*
 * Returns the host's UUID in vCenter form when the Win32_ComputerSystem model reads "VMware
 * Virtual Platform", and null for any other model. The UUID is the IdentifyingNumber from
 * Win32_ComputerSystemProduct, converted by UuidTools.wmiToVcenter.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.vmware.UuidTools;

public class WmiVmwareUuid {

    private final WmiCommunicator comm;

    /**
     * Expects a communicator that is already connected; no connect call is made here.
     */
    public WmiVmwareUuid(WmiCommunicator connectedComm) {
        comm = connectedComm;
    }

    public String retrieve() {
        if (!isVmwareInstance()) {
            return null;
        }

        return getVcenterUuid();
    }

    private String getVcenterUuid() {
        String uuid = getValue("Win32_ComputerSystemProduct", "IdentifyingNumber");
        return UuidTools.wmiToVcenter(uuid);
    }

    private boolean isVmwareInstance() {
        String model = getValue("Win32_ComputerSystem", "Model");
        return "VMware Virtual Platform".equals(model);
    }

    private String getValue(String counter, String key) {
        String queryString = "Select * from " + counter;
        // Only the first row of the query is read.
        WmiResult result = comm.getFirstResultFromQuery(queryString);
        return result.getString(key);
    }
}
