/*
 * Builds a one-row summary of a host's most recent system configuration, keyed by the id from
 * getId(). getResultSet loads the configuration and copies its fields into named columns. It then
 * adds an agent version parsed from the stored string and a WMI flag taken from a second lookup on
 * the same id. When no configuration exists the result set has no rows at all.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.configuration.SnmpReferenceData;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationBasicInfoByHostLoader;
import com.meldaro.uptime.base.erdc.instance.DefiningErdcBaseByEntityIdLoader;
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
        // A missing configuration gives an empty result set rather than a row of nulls, so callers
        // must handle zero rows.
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
            results.setBooleanDeprecated("has_lvm", config.isLvm());
            results.setValue("sampletime", config.getSampleTime().toString());

            String versionValue = getVersionValue(config.getAgentVersion());
            results.setValue("agent_version", versionValue);
            results.setBooleanDeprecated("is_wmi", isWmi(getId()));

            results.setValue("vmware_cpus", config.getVmwareCpuCount());
            results.setValue("vmware_version", config.getVmwareVersion());
            // is_vmware_instance is set only for VMware instances; otherwise the column is left
            // unset rather than set to No.
            if (config.isVmwareInstance()) {
                results.setValue("is_vmware_instance", "Yes");
            }
            results.setValue("vmware_uuid", config.getVmwareUuid());

            results.setValue("lpar_server", config.getLparServer());


            // The four SNMP columns are filled only when SNMP reference data is present.
            SnmpReferenceData snmp = config.getSnmpReferenceData();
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
     * Returns the version field of the parsed agent string, or an empty string when the parser
     * returns null, so an unparsable version is reported as empty rather than null.
     */
    private String getVersionValue(final String version) {
        AgentVersion agentVersion = AgentVersionParser.parse(version);
        if (agentVersion != null) {
            return agentVersion.version;
        }
        return "";
    }

    /**
     * Looks up the defining ERDC base for the entity and compares it with the literal ERDCwmi;
     * equals is called on the literal, so a null result from the loader yields false instead of
     * throwing.
     */
    private boolean isWmi(Long entityId) {
        DefiningErdcBaseByEntityIdLoader loader = new DefiningErdcBaseByEntityIdLoader();
        loader.setEntityId(entityId);
        String erdcBase = loader.execute();
        return "ERDCwmi".equals(erdcBase);
    }
}
