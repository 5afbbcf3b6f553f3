/*
 * Stand-alone program that logs in to a host's /sdk web service over https and finds every
 * HostSystem reachable from the root folder. For each host it prints the name and the accessible
 * datastores, with capacity and free space in bytes. run creates the service and serviceContent
 * that the retrieval helpers read, so those helpers work only after the login in run. The property
 * query walks the inventory with a named, self-referring set of traversal specs.
 */
package com.meldaro.uptime.erdc.esx;

import com.vmware.vim25.DatastoreSummary;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.HostConnectInfo;
import com.vmware.vim25.HostDatastoreConnectInfo;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.SelectionSpec;
import com.vmware.vim25.ServiceContent;
import com.vmware.vim25.TraversalSpec;
import com.vmware.vim25.VimPortType;
import com.vmware.vim25.VimServiceLocator;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class FileSystemTestApp {
	private String hostname;
	private String password;
	private ServiceContent serviceContent;
	private VimPortType service;
	private String username;
	
	public static void main(String[] args) throws Exception {
		FileSystemTestApp app = new FileSystemTestApp();
		app.setHostName("esx-host.example");
		app.setUsername("root");
		app.setPassword("PASSWORD");
		app.run();
	}

	private void setHostName(String hostname) {
		this.hostname = hostname;
	}

	private void setUsername(String username) {
		this.username = username;
	}

	private void setPassword(String password) {
		this.password = password;
	}

	public void run() throws Exception {
		String url = "https://"+this.hostname+"/sdk";
    	VimServiceLocator locator = new VimServiceLocator();
	    // Keeping the session lets the login below apply to the calls that follow on the same
	    // port.
	    locator.setMaintainSession(true);
	    service = locator.getVimPort(new URL(url));
	    
	    // A reference of type ServiceInstance with the value ServiceInstance addresses the
	    // service's root object, from which the session manager, property collector and root
	    // folder are read.
	    ManagedObjectReference rootMO = new ManagedObjectReference();
        rootMO.setType("ServiceInstance");
        rootMO.set_value("ServiceInstance");
        serviceContent = service.retrieveServiceContent(rootMO);
        service.login(serviceContent.getSessionManager(), username, password, null);
	    
        List<ObjectContent> hosts = getEsxServerReferencesFromServer();
        for(ObjectContent hostRef : hosts) {
        	ManagedObjectReference host = hostRef.getObj();
        	// getHostName looks for a name property, which the all-properties spec requests; if
        	// none is found, the label host is printed.
        	System.out.println(getHostName(hostRef));
        	HostConnectInfo info = service.queryHostConnectionInfo(host);
        	HostDatastoreConnectInfo[] datastore = info.getDatastore();
        	int fsCount = datastore.length;
        	for(int i = 0; i < fsCount; i++) {
        		DatastoreSummary summary = datastore[i].getSummary();
        		// Only accessible datastores are printed; the others are skipped without output.
        		if(summary.isAccessible()){
        			System.out.println(summary.getName()+" mounted at "+summary.getUrl()+":\n"+
        					"  "+summary.getCapacity()+" bytes\n  "+summary.getFreeSpace()+" available.");
        		}
        	}
        }
	    
	    service.logout(serviceContent.getSessionManager());
	}
	
	public List<ObjectContent> getEsxServerReferencesFromServer() throws Exception {
		// The object spec starts at the root folder and follows the traversal specs; the property
		// spec limits the results to HostSystem objects with all their properties.
		final ObjectSpec objectSpec = getFullTraverseSpec();
		final PropertySpec propertySpec = getHostSystemPropertySpec();
		final PropertyFilterSpec filterSpec = getSingleFilterSpec(propertySpec,
				objectSpec);
		final ObjectContent result[] = retrieveProperties(filterSpec);
		// The array is wrapped as a fixed-size list backed by it.
		List<ObjectContent> results = Arrays.asList(result);
		return results;
	}
	
	public ObjectContent[] retrieveProperties(PropertyFilterSpec filterSpec) throws Exception{
		// One call to the property collector applies the single filter spec and returns one
		// ObjectContent per matching object.
		ObjectContent[] properties = service.retrieveProperties(serviceContent.getPropertyCollector(), new PropertyFilterSpec[]{filterSpec});
		return properties;
	}

	protected PropertyFilterSpec getSingleFilterSpec(
			PropertySpec propertySpec, ObjectSpec objectSpec) {
		final PropertyFilterSpec filterSpec = new PropertyFilterSpec();
		filterSpec.setObjectSet(new ObjectSpec[]{objectSpec});
		filterSpec.setPropSet(new PropertySpec[]{propertySpec});
		return filterSpec;
	}

	private PropertySpec getHostSystemPropertySpec() {
		final PropertySpec propSpec = new PropertySpec();
		propSpec.setAll(true);
		propSpec.setType("HostSystem");
		return propSpec;
	}

	private ObjectSpec getFullTraverseSpec() {
		final TraversalSpec fullTraverse = getGenericRecursiveTraversalSpec(); 

	    final ObjectSpec recurseObjectSpec = new ObjectSpec();
	    recurseObjectSpec.setObj(serviceContent.getRootFolder());
	    recurseObjectSpec.setSkip(false);
	    recurseObjectSpec.setSelectSet(new SelectionSpec[] {fullTraverse});

		return recurseObjectSpec;
	}
	
	
	/**
	 * Builds the inventory walk: folders lead to child entities, data centers to their host and VM
	 * folders, compute resources to their resource pools and hosts, and resource pools to nested
	 * pools and VMs. The returned folder spec is the entry point set on the root folder's object
	 * spec.
	 */
	private TraversalSpec getGenericRecursiveTraversalSpec() {
	    // Recurse data centers
	    final TraversalSpec traverseDC1 = traversalSpec("Datacenter", "hostFolder");
	    traverseDC1.setName("traverseDC1");

	    // Recurse data centers
	    final TraversalSpec traverseDC2 = traversalSpec("Datacenter", "vmFolder");
	    traverseDC2.setName("traverseDC2");

	    // Recurse folders
	    final TraversalSpec traverseFolder = traversalSpec("Folder", "childEntity");
	    traverseFolder.setName("traverseFolder");

	    // Recurse all compute resources
	    final TraversalSpec traverseCR1 = traversalSpec("ComputeResource", "resourcePool");
	    traverseCR1.setName("traverseCR1");
	    // traverseCR2 and traverseRP2 get no select set, so hosts and virtual machines are where
	    // the walk ends.
	    final TraversalSpec traverseCR2 = traversalSpec("ComputeResource", "host");
		traverseCR2.setName("traverseCR2");

		// Recurse all resource pools
	    final TraversalSpec traverseRP1 = traversalSpec("ResourcePool", "resourcePool");
	    traverseRP1.setName("traverseRP1");
	    final TraversalSpec traverseRP2 = traversalSpec("ResourcePool", "vm");
		traverseRP2.setName("traverseRP2");

		// Set the vector of selection specs for folders
	    traverseFolder.setSelectSet(new SelectionSpec[] { 
	        selectionSpec("traverseFolder"),
	        traverseDC1, 
	        traverseDC2, 
	        traverseCR1, 
	        traverseCR2 
	    });

	    // Set the vector of selection specs for Data Centers
	    traverseDC1.setSelectSet(new SelectionSpec[] { 
	    		selectionSpec("traverseFolder")  
	    });

	    // Set the vector of selection specs for Data Centers
	    traverseDC2.setSelectSet(new SelectionSpec[] { 
	    		selectionSpec("traverseFolder")  
	    });

	    // Set the vector of selection specs for Compute Resources
	    traverseCR1.setSelectSet(new SelectionSpec[] { 
	        traverseRP1, 
	        traverseRP2
	    });

	    // Set the vector of selection specs for Resource Pools
	    traverseRP1.setSelectSet(new SelectionSpec[] { 
	        selectionSpec("traverseRP1"), 
	        selectionSpec("traverseRP2") 
	    });

	    return traverseFolder;
	}
	
	private static String getHostName(ObjectContent hostRef) {
	    DynamicProperty[] props = hostRef.getPropSet();
	    // Scans the returned properties for the one named name; its value is cast to String.
	    for(DynamicProperty prop : props){
	    	if(prop.getName().equals("name")){
	    		return (String) prop.getVal();
	    	}
	    }
	    return "host";
	 }

	/**
	 * A spec that follows the path property of objects of the type, skipping none.
	 */
	private static TraversalSpec traversalSpec(String type, String path) {
		final TraversalSpec spec = new TraversalSpec();
		spec.setType(type);
		spec.setPath(path);
		spec.setSkip(Boolean.FALSE);
		return spec;
	}

	/**
	 * Refers to the traversal spec of the given name.
	 */
	private static SelectionSpec selectionSpec(String name) {
		final SelectionSpec spec = new SelectionSpec();
		spec.setName(name);
		return spec;
	}
}
