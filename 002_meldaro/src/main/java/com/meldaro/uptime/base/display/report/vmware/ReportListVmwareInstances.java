/*
 * Builds an XML list of VMware ESX hosts, each with the display names of its instances. getXML
 * loads the ESX hosts that are in the configured entity list and maps each host's display name to
 * the set of its instance names. It then writes the result as instance-info elements, with host
 * names sorted case-insensitively and each host's instances joined by commas. Host names and
 * instance lists are XML-escaped before they are wrapped in elements.
 */
package com.meldaro.uptime.base.display.report.vmware;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.EsxInstancesByHostLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ReportListVmwareInstances extends ReportGenerator {

    /**
     * Starts empty; setEntities must be called before getXML, because getEsxHosts filters on this
     * list.
     */
    private List<Long> entities = new ArrayList<Long>();

    @Override
    public String getXML() {
        Map<String, Set<String>> instanceMap = new HashMap<String, Set<String>>();

        for (UptimeHost host : getEsxHosts()) {
            String  name    = getName(host);

            // If two hosts format to the same display name, the later one replaces the earlier
            // one's instance set.
            instanceMap.put(name, getEsxInstanceChildren(host));

        }
        return getXmlFromInstanceMap(instanceMap);
    }


    /**
     * Sorts and comma-joins the values, then escapes the joined text, so the separators themselves
     * are never escaped.
     */
    private String getXmlElement(String element, Collection<String> values) {
        String valuesAsList = implode(values);
        return getXmlElement(element, escapeXml(valuesAsList));
    }


    /**
     * Replaces the five XML-reserved characters with entities and leaves all other characters as
     * they are; a null input returns null.
     */
    private String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':  escaped.append("&amp;");  break;
                case '<':  escaped.append("&lt;");   break;
                case '>':  escaped.append("&gt;");   break;
                case '"':  escaped.append("&quot;"); break;
                case '\'': escaped.append("&apos;"); break;
                default:   escaped.append(c);
            }
        }
        return escaped.toString();
    }


    /**
     * Does not escape anything, so callers must pass text that is already escaped or is trusted
     * markup.
     */
    private String getXmlElement(String element, String value) {
        return "<"+element+">"+ value +"</"+element+">";
    }


    private String implode(Collection<String> hostList) {
        // For example, {"b", "A"} becomes "A, b": the names are ordered case-insensitively and
        // joined with ", ".
        return Imploder.implode(", ", getOrderSet(hostList));
    }


    private String getName(UptimeHost host) {
        String hostname    = host.getHostname();
        String displayName = host.getDisplayName();

        return UptimeHostNameFormatter.getNameToDisplay(hostname, displayName);
    }


    private Set<String> getEsxInstanceChildren(UptimeHost host) {
        EsxInstancesByHostLoader instanceLoader = new EsxInstancesByHostLoader();
        instanceLoader.setHostId(host.getHostId());
        List<EsxInstance> esxInstances = instanceLoader.load();

        return getEsxNames(esxInstances);
    }


    private Set<String> getEsxNames(List<EsxInstance> esxInstances) {
        Set<String> result = new HashSet<String>();

        for(EsxInstance esxInstance : esxInstances) {
            String displayName = esxInstance.getDisplayName();

            // Instances without a display name are skipped, and the Set drops any duplicate names.
            if(displayName != null) {
                result.add( displayName );
            }
        }
        return result;
    }


    private List<UptimeHost> getEsxHosts() {
        UptimeHostSlimListLoader loader = new UptimeHostSlimListLoader() {
            @Override
            protected String getWhereClause() {
                // Restricts rows to the VMware ESX subtype and to the ids in the entities field.
                return "where entity_subtype_id = " + EntitySubTypes.SubType.VmwareEsx.id + " AND " + SqlHelper.getInClauseFor("entity_id", entities) ;
            }
        };

        return loader.execute();
    }


    /**
     * For example, it yields
     * <instances><instance-info><instance-host>esx1</instance-host><instance-list>a,
     * b</instance-list></instance-info></instances>, with hosts in case-insensitive order.
     */
    public String getXmlFromInstanceMap(Map<String, Set<String>> instanceMap) {
        StringBuilder result = new StringBuilder();

        Set<String> keySet = getOrderSet( instanceMap.keySet() );
        for(String serverName : keySet) {
            Set<String> instances = instanceMap.get(serverName);
            result.append( getInstanceInfoXml(serverName, instances) );
        }

        return getXmlElement("instances", result.toString());
    }

    public String getInstanceInfoXml(String serverName, Set<String> instances) {
        String result = getHostnameXml( serverName ) + getInstanceListXml( instances );

        return getXmlElement("instance-info",result);
    }

    public String getHostnameXml(String serverName) {
        return getXmlElement("instance-host", escapeXml(serverName));
    }


    public String getInstanceListXml(Set<String> instances) {
        return getXmlElement("instance-list", instances);
    }


    private Set<String> getOrderSet(Collection<String> name) {
        // Names that differ only in letter case collapse into one entry, and the first one added
        // is kept.
        Set<String> orderedNames = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        orderedNames.addAll(name);
        return orderedNames;
    }


    @Override
    public void configureContainer(ReportDataContainer container) {
        // empty method declaration

    }


    @Override
    public DataContainer process() {
        ReportDataContainer data = new ReportDataContainer();
        // Registers only this object; the XML is built later, when getXML is called.
        data.addReportEntity(this);

        return data;
    }


    @Override
    public String getTitle() {
        return "List of Instances";
    }


    public void setEntities(List<Long> entities) {
        this.entities = entities;
    }


    @Override
    public HostFilter getHostFilter() {
        return null; // we'll do some custom filtering because we want to have all instances
    }
}
