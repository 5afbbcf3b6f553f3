/*
 * Lists ESX host names. It asks the communicator for host references, then runs a property query
 * for each host that fetches only summary.config.name. Each host costs one extra query. The
 * communicator and the query helpers come from Esx3ConfigurationDataCollector.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.erdc.esx3.collector.Esx3ConfigurationDataCollector;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Vi3EsxServerDiscovery extends Esx3ConfigurationDataCollector {
    
    public List<String> getAvailableHosts() {
        List<String> hosts = new ArrayList<String>();
        ObjectContent[] refs = communicator.getEsxServerReferencesFromServer();
        for (ObjectContent content : refs) {
            
            Map<String, Object> stats = getStatsForHost(content.getObj());
            // If the property is absent from the results, the lookup gives null and null is added
            // to the list.
            String hostname = (String) stats.get("summary.config.name");
            hosts.add(hostname);
        }
        
        return hosts;
    }

    private Map<String, Object> getStatsForHost(ManagedObjectReference vm) {
        ObjectSpec esxSpec = getSingleObjectSpec(vm);
        PropertySpec hostnameSpec = getHostnamePropertySpec();
        PropertyFilterSpec filter = getSingleFilterSpec(hostnameSpec, esxSpec);
        ObjectContent[] results = getResultsForFilterSpec(filter);
        @SuppressWarnings("unchecked")
        Map<String, Object> stats = getObjectsAsMap(results);
        return stats;
    }

    private PropertySpec getHostnamePropertySpec() {
        PropertySpec allPropertySpec = new PropertySpec();
        // With all set to false, only the property in the path set is fetched rather than every
        // HostSystem property.
        allPropertySpec.setAll(false);
        allPropertySpec.setType("HostSystem");
        allPropertySpec.setPathSet(makeArray("summary.config.name"));
        return allPropertySpec;
    }
}
