/*
 * Maps an ERDC base name to the ConfigurationRetriever that collects configuration for that kind
 * of system. The constructor fills a hash map with one retriever instance per base name.
 * getConfigurationRetrieverFor is a plain lookup. SystemDiscoverer builds a fresh map for each
 * discovery and uses the name found by platform detection as the key.
 */
package com.meldaro.uptime.base.command.helper;

import com.google.common.collect.Maps;
import com.meldaro.uptime.base.entity.configuration.Configuration;
import com.meldaro.uptime.erdc.communication.Communicator;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;
import com.meldaro.uptime.erdc.configuration.ConfigurationRetriever;
import com.meldaro.uptime.erdc.esx.EsxConfigurationDataRetriever;
import com.meldaro.uptime.erdc.lpar.LparHmcServerConfigurationDataRetriever;
import com.meldaro.uptime.erdc.lpar.LparVioServerConfigurationDataRetriever;
import com.meldaro.uptime.erdc.networkdevice.NetworkDeviceConfigurationRetriever;
import com.meldaro.uptime.erdc.nrm.NrmConfigurationDataRetriever;
import com.meldaro.uptime.erdc.snmp.SnmpConfigurationDataRetriever;
import com.meldaro.uptime.wmi.WmiConfigurationDataRetriever;

import java.util.Map;

public class ErdcBaseToConfigurationRetrieverMap {
    /**
     * Raw types are suppressed because ConfigurationRetriever is used here with wildcard bounds
     * over several unrelated retriever classes.
     */
    @SuppressWarnings("rawtypes")
    private final Map<String, ConfigurationRetriever<? extends Configuration, ? extends Communicator>> baseToRetrieverMap;

    @SuppressWarnings("rawtypes")
    public ErdcBaseToConfigurationRetrieverMap() {
        // The map is filled only here and is never changed afterwards.
        baseToRetrieverMap = Maps.newHashMap();

        // Many operating-system bases share the generic ConfigurationDataRetriever. Each key still
        // gets its own instance, so no retriever state is shared between keys.
        baseToRetrieverMap.put("ERDCaix", new ConfigurationDataRetriever());
        baseToRetrieverMap.put("ERDCapplication", new ConfigurationDataRetriever());
        baseToRetrieverMap.put("ERDCfreebsd", new ConfigurationDataRetriever());
        baseToRetrieverMap.put("ERDChpux", new ConfigurationDataRetriever());
        baseToRetrieverMap.put("ERDCirix", new ConfigurationDataRetriever());
        baseToRetrieverMap.put("ERDClinux", new ConfigurationDataRetriever());
        baseToRetrieverMap.put("ERDCmacosx", new ConfigurationDataRetriever());
        baseToRetrieverMap.put("ERDCnovell", new ConfigurationDataRetriever());
        // Only these keys get specialised retrievers: novellnrm, wmi, ESX, the two LPAR server
        // types, SNMP and network devices.
        baseToRetrieverMap.put("ERDCnovellnrm", new NrmConfigurationDataRetriever());
        baseToRetrieverMap.put("ERDCsolaris", new ConfigurationDataRetriever());
        baseToRetrieverMap.put("ERDCtru64", new ConfigurationDataRetriever());
        baseToRetrieverMap.put("ERDCwindows", new ConfigurationDataRetriever());
        baseToRetrieverMap.put("ERDCwmi", new WmiConfigurationDataRetriever());
        baseToRetrieverMap.put("EsxErdc", new EsxConfigurationDataRetriever());
        baseToRetrieverMap.put("LparHmcServerErdc", new LparHmcServerConfigurationDataRetriever());
        baseToRetrieverMap.put("LparVioServerErdc", new LparVioServerConfigurationDataRetriever());
        baseToRetrieverMap.put("SnmpErdc", new SnmpConfigurationDataRetriever());
        // This key is a gatherer name rather than an ERDC-style name, so lookups must use exactly
        // this string.
        baseToRetrieverMap.put("NetworkDeviceConfigurationUpdateGatherer", new NetworkDeviceConfigurationRetriever());
    }

    @SuppressWarnings("rawtypes")
    public ConfigurationRetriever<? extends Configuration, ? extends Communicator> getConfigurationRetrieverFor(
            String erdcBase) {
        // Returns null for any base name not listed above. SystemDiscoverer treats null as a
        // system with no configuration to retrieve.
        return baseToRetrieverMap.get(erdcBase);
    }
}
