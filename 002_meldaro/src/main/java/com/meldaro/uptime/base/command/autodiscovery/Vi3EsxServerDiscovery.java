/*
 * Lists the ESX hosts known to the inherited communicator by reading each returned object's "name"
 * property. The list has one hostname per reference, in the order the server returned them.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.erdc.esx.collector.EsxDataCollector;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.vmware.vim25.ObjectContent;

import java.util.ArrayList;
import java.util.List;

public class Vi3EsxServerDiscovery extends EsxDataCollector
{

    public List<String> getAvailableHosts()
    {
        List<String> hosts = new ArrayList<String>();
        ObjectContent[] refs = communicator.getEsxServerReferencesFromServer();
        for (ObjectContent content : refs)
        {
            String hostname = getHostnameFromProperties(content);
            hosts.add(hostname);
        }
        return hosts;
    }

    private String getHostnameFromProperties(ObjectContent content) 
    {
        // Wraps the object's property set so the "name" value can be read by key.
        RetrievedProperties retrieveProperties = RetrievedProperties.createFrom(content.getPropSet());
        return retrieveProperties.getString("name");
    }
    
}
