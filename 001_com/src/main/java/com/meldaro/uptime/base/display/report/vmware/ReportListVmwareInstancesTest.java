/*
 * JUnit 3 tests for the public XML builders of the instance-list report, run on in-memory sets
 * without any loaders. setUp maps one server name to a set holding one instance name. Each test
 * reshapes or reuses that fixture and compares exact XML strings.
 */
package com.meldaro.uptime.base.display.report.vmware;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

public class ReportListVmwareInstancesTest extends TestCase {

    private ReportListVmwareInstances instanceListReport;
    private Map<String, Set<String>> instanceMap;
    private Set<String> instanceNamesSet;
    private String serverName;
    private String instanceName;

    protected void setUp() throws Exception {
        instanceListReport = new ReportListVmwareInstances();
        instanceMap = new HashMap<String, Set<String>>();
        instanceNamesSet = new HashSet<String>();
        instanceName = "zzzzzzzzzzzzz";
        instanceNamesSet.add( instanceName );
        serverName = "server name";
        instanceMap.put(serverName, instanceNamesSet);
    }
    
    public void testXmlFromEmptyMap() {
        instanceMap.clear();
        String xml = instanceListReport.getXmlFromInstanceMap(instanceMap);
        // An empty map still produces the wrapping element, with no children.
        assertEquals("<instances></instances>", xml);
    }

    public void testInstanceHostElement() {
        String instanceHostElement = instanceListReport.getHostnameXml(serverName);
        // The server name has no XML-special characters, so escaping leaves it unchanged.
        assertEquals("<instance-host>" + serverName + "</instance-host>", instanceHostElement);
    }
    
    public void testSingleNameListElement() {
        String instanceHostElement = instanceListReport.getInstanceListXml(instanceNamesSet);
        assertEquals("<instance-list>" + instanceName + "</instance-list>", instanceHostElement);
    }
    
    public void testMultipleNameListElement() {
        instanceNamesSet.clear();
        String firstInstanceName = "aaaaaa";
        String secondInstanceName = "CCCCCC";
        instanceNamesSet.add( secondInstanceName );
        instanceNamesSet.add( firstInstanceName );
        // Case-insensitive sorting puts "aaaaaa" before "CCCCCC", though plain String ordering
        // would put 'C' (67) before 'a' (97).
        String expectedList = firstInstanceName + ", " + secondInstanceName;
        String instancesListElement = instanceListReport.getInstanceListXml(instanceNamesSet);
        assertEquals("<instance-list>" + expectedList + "</instance-list>", instancesListElement);
    }
    
    public void testInstanceInfoElement() {
        String hostElement = instanceListReport.getHostnameXml(serverName);
        String nameElement = instanceListReport.getInstanceListXml(instanceNamesSet);
        String infoElement = getInfoElement(serverName, instanceNamesSet);
        assertEquals("<instance-info>" + hostElement + nameElement + "</instance-info>", infoElement);
    }
    
    public void testXmlForOneItem() {
        String infoElement = getInfoElement(serverName, instanceNamesSet);
        String xml = instanceListReport.getXmlFromInstanceMap(instanceMap);        
        assertEquals("<instances>" + infoElement + "</instances>", xml);
    }
    
    public void testXmlForServerWithMultipleInstancesOutOfOrder() {
        String firstInstanceName = "aaaaaa";
        String secondInstanceName = "CCCCCC";
        // These names go into the set already stored in instanceMap, so the map now holds three
        // names for the server: aaaaaa, CCCCCC and zzzzzzzzzzzzz once sorted.
        instanceNamesSet.add( secondInstanceName );
        instanceNamesSet.add( firstInstanceName );
        String xml = instanceListReport.getXmlFromInstanceMap(instanceMap);
        String infoElement = getInfoElement(serverName, instanceNamesSet );
        assertEquals("<instances>" + infoElement + "</instances>", xml);
    }

    private String getInfoElement(String serverName, Set<String> instanceSet) {
        // Builds the expected value by sorting the names the same way the report does, so the
        // comparison does not hinge on HashSet iteration order.
        Set<String> orderedSet = new TreeSet<String>( String.CASE_INSENSITIVE_ORDER );
        orderedSet.addAll( instanceSet );
        return instanceListReport.getInstanceInfoXml(serverName, orderedSet);
    }
}
