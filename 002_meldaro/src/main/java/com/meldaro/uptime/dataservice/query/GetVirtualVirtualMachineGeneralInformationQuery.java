/*
 * Builds a JSON summary of one virtual machine, looked up by the query's entity id in the shared
 * VirtualCenterCollection. The VM's display name and VMware architecture are always present, along
 * with whether its monitoring base is agent- or WMI-based. When collected system configuration
 * exists, the result also carries OS, CPU, memory, swap and agent details. Without it, only the
 * VMware UUID from the VM object is added. has_configuration_data tells the consumer which of
 * these two shapes to expect.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationBasicInfoByHostLoader;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationPopulator;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.base.util.os.OperatingSystems;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVirtualVirtualMachineGeneralInformationQuery extends JsonQuery {
    public String getName() {
        return "VIRTUAL_MACHINE_GENERAL_INFORMATION";
    }

    public JsonResultData getJsonData() throws JSONException {
        // Casting assumes the entity is a VirtualMachine; any other VmwareObject type throws
        // ClassCastException.
        VirtualMachine virtualMachine = (VirtualMachine) getVirtualMachine();

        JSONObject result = new JSONObject();
        VirtualMachineConfiguration vmwareConfiguration = virtualMachine.getConfiguration();
        result.put("vm_name", virtualMachine.getDisplayName());
        result.put("guest_os_type",vmwareConfiguration.getArchitecture());

        // The monitoring base is found through the host's ErdcBase id, so is_agent and is_wmi
        // describe how the VM is monitored rather than what it runs.
        ErdcBase erdcBase = getErdcBase(virtualMachine.getUptimeHost());
        result.put("is_agent", ErdcBaseCategories.isAgentBased(erdcBase));
        result.put("is_wmi", ErdcBaseCategories.isWmiBased(erdcBase));

        SystemConfiguration hostConfiguration = getSystemConfiguration(virtualMachine);
        boolean hasConfigurationData = isHostConfigurationInfoExist(hostConfiguration);
        result.put("has_configuration_data", hasConfigurationData);

        if (hasConfigurationData){
            String architecture = hostConfiguration.getArchitecture();
            String osVer = hostConfiguration.getOsVersion();
            // Windows configurations may store a bare version number, which is swapped for the OS
            // name; other values are passed through unchanged.
            if (OperatingSystems.isWindowsVersionNumber(osVer)) {
                osVer = OperatingSystems.getWindowsOsNameFromVersionNumber(osVer);
            }
            result.put("installed_os_version", osVer);
            result.put("domain_name", hostConfiguration.getDomainName());
            result.put("architecture", architecture);
            result.put("cpu_speed", getFirstCpuSpeed(hostConfiguration.getCpus()));
            result.put("num_cpu", hostConfiguration.getCpuCount());

            result.put("memory", toGB(hostConfiguration.getMemSize()));
            result.put("page_size", hostConfiguration.getPageSize());
            result.put("swap_size", toGB(hostConfiguration.getSwapSize()));
            result.put("host_id", hostConfiguration.getHostId());
            result.put("agent_version", hostConfiguration.getAgentVersion());
            // With configuration data, the UUID comes from the stored configuration rather than
            // the live VM object used in the else branch.
            result.put("vmware_uuid", hostConfiguration.getVmwareUuid());
        } else {
            result.put("vmware_uuid", virtualMachine.getUuid());
        }

        return buildResults(result);
    }

    /**
     * Expects at least one CPU entry, since get(0) on an empty list throws
     * IndexOutOfBoundsException. Only the first CPU's speed is reported, converted from MHz to GHz
     * with one decimal: 2400 gives "2.4" and 2666 gives "2.7".
     */
    private String getFirstCpuSpeed(List<CPUConfiguration> cpus) {
        CPUConfiguration firstCpu = cpus.get(0);
        double gigaHertz = firstCpu.getMegaHertz() / 1000.0;

        DecimalFormat formatter = new DecimalFormat("0.0");
        return formatter.format(gigaHertz);
    }

    /**
     * Formats with exactly two decimals, so 1.5 becomes "1.50"; DecimalFormat takes the decimal
     * separator from the JVM's default locale.
     */
    private String toGB(Long kilobyte) {
        double gigabyte = Kilobyte.toGigabyte(kilobyte);
        DecimalFormat formatter = new DecimalFormat("0.00");
        return formatter.format(gigabyte);
    }

    private boolean isHostConfigurationInfoExist(SystemConfiguration hostConfiguration) {
        return hostConfiguration != null;
    }

    private ErdcBase getErdcBase(UptimeHost entity) {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        loader.setErdcBaseId(entity.getErdcBaseId());
        return loader.load();
    }

    /**
     * The loader fills only basic information, so the populator must run before the CPU, memory
     * and swap getters are read; null means nothing was collected for this entity.
     */
    private SystemConfiguration getSystemConfiguration(VirtualMachine virtualMachine) {
        SystemConfigurationBasicInfoByHostLoader loader = new SystemConfigurationBasicInfoByHostLoader();
        loader.setHostId(virtualMachine.getEntityId());

        SystemConfiguration systemConfiguration = loader.load();

        if (isHostConfigurationInfoExist(systemConfiguration)) {
            SystemConfigurationPopulator populator = new SystemConfigurationPopulator();
            populator.populate(systemConfiguration);

            return systemConfiguration;
        }

        return null;
    }

    private VmwareObject getVirtualMachine() {
        Long entityId = getId();
        VirtualCenterCollection virtualCenterCollection = VirtualCenterCollection.getInstance();
        return virtualCenterCollection.getVmwareObjectByEntityId(entityId);
    }
}
