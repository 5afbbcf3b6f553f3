/*
 * Builds a one-row result of a host's latest system configuration, keyed by the host id from
 * getId(). getResultSet loads the configuration and copies its fields into named columns. It calls
 * getVersionValue to turn the raw agent version string into a version value, and isWmi to do a
 * second host lookup for the is_wmi flag. When no configuration exists, the result set has no
 * rows.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.entity.configuration.SnmpReferenceData;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationBasicInfoByHostLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.erdc.communication.AgentVersion;
import com.meldaro.uptime.erdc.communication.AgentVersionParser;

public class GetLastSystemConfig extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_LAST_CONFIG_XGENERIC_JOIN";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        SystemConfigurationBasicInfoByHostLoader loader = new SystemConfigurationBasicInfoByHostLoader();
        loader.setHostId(getId());
        SystemConfiguration config = loader.load();
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // A null configuration leaves the result empty rather than producing a row of nulls; every
        // setValue below writes into the row made here.
        if (config != null) {
            Long id = config.getConfigurationId();
            results.makeNewRow();
            results.setValue("entity_configuration_id", id);

            results.setValue("sysname", config.getSystemName());
            results.setValue("ip_domain", config.getDomainName());
            results.setValue("arch", config.getArchitecture());
            results.setValue("osver", config.getOsVersion());
            results.setValue("numcpus", config.getCpuCount());

            results.setValue("memsize", config.getMemSize());
            results.setValue("pagesize", config.getPageSize());
            results.setValue("swapsize", config.getSwapSize());
            results.setValue("hostid", config.getHostId());
            results.setValue("has_lvm", config.isLvm());
            results.setValue("sampletime", config.getSampleTime().toString());

            String versionValue = getVersionValue(config.getAgentVersion());
            results.setValue("agent_version", versionValue);
            results.setValue("is_wmi", isWmi(getId()));

            results.setValue("vmware_cpus", config.getVmwareCpuCount());
            results.setValue("vmware_version", config.getVmwareVersion());
            // The column is set only for VMware instances, so consumers see "Yes" or no value,
            // never "No".
            if (config.isVmwareInstance()) {
                results.setValue("is_vmware_instance", "Yes");
            }
            results.setValue("vmware_uuid", config.getVmwareUuid());

            results.setValue("lpar_server", config.getLparServer());
    
            SnmpReferenceData snmp = config.getSnmpReferenceData();
            // The SNMP columns are filled only when reference data exists; otherwise the row has
            // none of the four snmp_ columns.
            if (snmp != null) {
                results.setValue("snmp_system_ticks", snmp.getSystemTicks());
                results.setValue("snmp_cpu_sys", snmp.getCpuSys());
                results.setValue("snmp_cpu_usr", snmp.getCpuUsr());
                results.setValue("snmp_cpu_wait", snmp.getCpuWait());
            }
        }
        return results;
    }
	
    /**
     * Returns the parsed version field, or an empty string when the parser returns null.
     */
    private String getVersionValue(String version) {
	AgentVersion agentVersion = AgentVersionParser.parse(version);
	if (agentVersion != null) {
	    return agentVersion.version;
	}
        return "";
    }

    /**
     * Loads the host again by id and reports true only when its subtype id equals 12.
     */
    private boolean isWmi(Long entityId) {

        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(entityId);
        UptimeHost load = loader.load();
        return 12l == load.getHostSubtypeId().longValue();
    }
}
