/*
 * Builds an XML fragment that lists VMware entities and the names found beneath them. getXML loads
 * slim host records for the configured entity ids. It first writes a cluster-instances block for
 * hosts of subtype 16, and each of those lists its transitive host-system (subtype 15) and
 * virtual-machine (subtype 18) children. It then writes an instances block: subtype 17 hosts list
 * their virtual machines and subtype 9 hosts list their ESX instances. Every name list is
 * de-duplicated, sorted case-insensitively, joined with commas and XML-escaped.
 */
package com.meldaro.uptime.base.display.report.vmware;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.EsxInstancesByHostLoader;
import com.meldaro.uptime.vmware.VmwareTransitiveChildrenEntityIdsBySubtypeLoader;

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
     * Starts empty and is replaced wholesale by setEntities; getXML reads it at call time, so the
     * ids must be set first.
     */
    private List<Long> entities = new ArrayList<Long>();
    
    public String getXML() {
        List<UptimeHost> uptimeHosts = getSlimUptimeHosts( entities );
        // Clusters come first in the output, then the per-server instance lists; both passes read
        // the same loaded host list.
        return getAllClustersXml( uptimeHosts ) + getAllEsxHostXml( uptimeHosts );
    }
    
    private String getAllClustersXml( List<UptimeHost> uptimeHosts ) {
        String result = "";
        for( UptimeHost host : uptimeHosts ) {
            // Hosts of other subtypes are skipped here; getAllEsxHostXml handles subtypes 17 and
            // 9.
            if( isVmwareCluster( host ) ) {
                result += getClusterXml( host );
            }
        }
        return getXmlElement( "cluster-instances", result );
    }
    
    private String getClusterXml( UptimeHost host ) {
        String clusterNameXml = getXmlElement( "cluster-name", escapeXml( getName( host ) ) );
        Collection<String> hostList = getHostSystemNamesForCluster( host );
        String hostListXml = getXmlElement( "cluster-host-list", hostList );
        Collection<String> virtualMachines = getVirtualMachineNamesOfHost( host );
        String vmListXml = getXmlElement( "instance-list", virtualMachines );
        String result = clusterNameXml + hostListXml + vmListXml;
        return getXmlElement( "cluster-instance-info", result );
    }

    private Collection<String> getHostSystemNamesForCluster( UptimeHost host ) {
        // 15 = host system subtype
        Collection<UptimeHost> hostSystems = getTransitiveChildren( host, 15L );
        return getNames( hostSystems );
    }

    private String getXmlElement( String element, Collection<String> values ) {
        // Joins first, then escapes the whole string; the ", " separator has nothing to escape, so
        // the result matches escaping each name. Example: {"CCCCCC", "aaaaaa"} becomes "aaaaaa,
        // CCCCCC".
        String valuesAsList = escapeXml( implode( values ) );
        return getXmlElement( element, valuesAsList );
    }

    private String getXmlElement( String element, String value ) {
        // Writes the value as given, so callers pass text that is already escaped.
        return "<" + element + ">" + value + "</" + element + ">";
    }

    private String escapeXml( String value ) {
        if( value == null ) {
            return null;
        }
        // & is replaced first so the ampersands added by the later replacements are not escaped
        // again; in the other order "<" would end up as "&amp;lt;".
        return value.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" )
                .replace( "\"", "&quot;" ).replace( "'", "&apos;" );
    }

    private String implode( Collection<String> hostList ) {
        Imploder imploder = new Imploder();
        return imploder.implode( ", ", getOrderSet( hostList ) );
    }    
    
    private String getAllEsxHostXml( List<UptimeHost> uptimeHosts ) {
        // Keyed by the composed name, so two hosts that give the same name leave only the last
        // one's set; key order is fixed later by getXmlFromInstanceMap.
        Map<String, Set<String>> instanceMap = new HashMap<String, Set<String>>();
        for( UptimeHost host : uptimeHosts ) {
            String name = getName( host );
            // Subtype 17 hosts list virtual machines found through the transitive child lookup,
            // while subtype 9 hosts list ESX instances from their own loader; other subtypes get
            // no entry.
            if( isVmwareComputeResource( host ) ) {
                instanceMap.put( name, getVirtualMachineNamesOfHost( host ) );
            }else if( isEsxHost( host ) ) {
                instanceMap.put( name, getEsxInstanceChildren( host ) );
            }
        }
        return getXmlFromInstanceMap( instanceMap );
    }

    private String getName( UptimeHost host ) {
        String hostname = host.getHostname();
        String displayName = host.getDisplayName();
        // Example: hostname "esx01" with display name "Prod" gives "esx01 (Prod)"; when the two
        // match, the name appears once.
        if( !hostname.equals( displayName ) ) {
            return hostname + " (" + displayName + ")";
        }else {
            return displayName;
        }
    }

    private Set<String> getVirtualMachineNamesOfHost( UptimeHost host ) {
        // 18 = virtual machine subtype
        Collection<UptimeHost> virtualMachines = getTransitiveChildren( host, 18L );
        return getNames( virtualMachines );
    }

    private Collection<UptimeHost> getTransitiveChildren( UptimeHost host, long subTypeId ) {
        VmwareTransitiveChildrenEntityIdsBySubtypeLoader loader = new VmwareTransitiveChildrenEntityIdsBySubtypeLoader();
        loader.setParentId( host.getHostId() );
        loader.setSubtypeId( subTypeId );
        // The loader's result is cast to ids, which are then resolved to hosts through the same
        // IN-clause query that getXML uses.
        Collection<Long> childIds = (Collection) loader.load();
        return getSlimUptimeHosts( childIds );
    }

    private Set<String> getNames( Collection<UptimeHost> vms ) {
        Set<String> result = new HashSet<String>();
        for( UptimeHost virtualMachine : vms ) {
            String displayName = virtualMachine.getDisplayName();
            // Null display names are dropped rather than written; the HashSet also removes exact
            // duplicates.
            if( displayName != null ) {
                result.add( displayName );
            }
        }
        return result;
    }

    private Set<String> getEsxInstanceChildren( UptimeHost host ) {
        EsxInstancesByHostLoader instanceLoader = new EsxInstancesByHostLoader();
        instanceLoader.setHostId( host.getHostId() );
        List<EsxInstance> esxInstances = (List) instanceLoader.load();
        return getEsxNames( esxInstances );
    }

    private Set<String> getEsxNames( List<EsxInstance> esxInstances ) {
        Set<String> result = new HashSet<String>();
        for( EsxInstance esxInstance : esxInstances ) {
            String displayName = esxInstance.getDisplayName();
            if( displayName != null ) {
                result.add( displayName );
            }
        }
        return result;
    }
    
    private boolean isVmwareCluster( UptimeHost host ) {
        int hostSubtypeId = host.getHostSubtypeId();
        return hostSubtypeId == 16L;
    }

    private boolean isVmwareComputeResource( UptimeHost host ) {
        int hostSubtypeId = host.getHostSubtypeId();
        return hostSubtypeId == 17L;
    }

    private boolean isEsxHost( UptimeHost host ) {
        int hostSubtypeId = host.getHostSubtypeId();
        return hostSubtypeId == 9L;
    }

    private List<UptimeHost> getSlimUptimeHosts( final Collection<Long> entities ) {
        // An anonymous subclass limits the loader's query to the given ids by overriding the where
        // clause; entities is final so the inner class can capture it.
        UptimeHostSlimListLoader loader = new UptimeHostSlimListLoader() {
            @Override
            protected String getWhereClause() {
                return "where " + SqlHelper.getInClauseFor( "entity_id", entities );
            }
        };
        return (List) loader.execute();
    }
    
    public String getXmlFromInstanceMap(Map<String, Set<String>> instanceMap) {
        String result = "";
        // Server names are emitted in case-insensitive alphabetical order; an empty map yields
        // only the empty instances element.
        Set<String> keySet = getOrderSet( instanceMap.keySet() );
        for( String serverName : keySet ) {
            Set<String> instances = instanceMap.get(serverName);
            result += getInstanceInfoXml(serverName, instances);
        }
        return getXmlElement("instances", result);
    }

    public String getInstanceInfoXml(String serverName, Set<String> instances) {
        String result = getHostnameXml(serverName) + getInstanceListXml(instances);
        return getXmlElement("instance-info", result);
    }

    public String getHostnameXml(String serverName) {
        return getXmlElement("instance-host", escapeXml(serverName));
    }

    public String getInstanceListXml(Set<String> instances) {
        return getXmlElement("instance-list", instances);
    }

    private Set<String> getOrderSet(Collection<String> name) {
        // The comparator decides both order and equality, so "ESX" and "esx" count as one name.
        Set<String> orderedNames = new TreeSet<String>( String.CASE_INSENSITIVE_ORDER );
        orderedNames.addAll(name);
        return orderedNames;
    }

    public void configureContainer( ReportDataContainer container ) {
    }

    public DataContainer process() {
        ReportDataContainer data = new ReportDataContainer();
        // The report adds itself as the container's only entity; configureContainer leaves the
        // container unchanged.
        data.addReportEntity( this );
        return data;
    }

    @Override
    public String getTitle() {
        return "List of Instances";
    }    
    
    public void setEntities( List<Long> entities ) {
        this.entities = entities;
    }

    @Override
    public HostFilter getHostFilter() {
        return null;
    }
}
