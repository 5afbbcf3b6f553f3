/*
 * Command-line program that logs in to a host's vim25 web service and uses the property collector
 * to find every HostSystem under the root folder. For each host it prints the name, then the name,
 * URL, capacity and free space in bytes of each accessible datastore. run must come first, because
 * it sets service and serviceContent, which getFullTraverseSpec and retrieveProperties read. The
 * traversal spec recurses through folders, datacenters, compute resources and resource pools so
 * that hosts at any depth are reached.
 */
package com.meldaro.uptime.erdc.esx3;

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
    private String username;
    private String password;
    private ServiceContent serviceContent;
    private VimPortType service;

    public static void main(String[] args) throws Exception {
        FileSystemTestApp app = new FileSystemTestApp();
        app.setHostName("esx-host.example");
        app.setUsername("root");
        app.setPassword("<password>");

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
        // The web service is reached over https under the /sdk path of the given host.
        String url = "https://" + hostname + "/sdk";

        VimServiceLocator locator = new VimServiceLocator();
        // Keeps the session across calls so the login below applies to the later requests.
        locator.setMaintainSession(true);
        service = locator.getVimPort(new URL(url));

        // The ServiceInstance reference is the entry point that yields the session manager,
        // property collector and root folder.
        ManagedObjectReference rootMO = new ManagedObjectReference();
        rootMO.setType("ServiceInstance");
        rootMO.set_value("ServiceInstance");
        serviceContent = service.retrieveServiceContent(rootMO);
        // The last argument, the locale, is left null.
        service.login(serviceContent.getSessionManager(), username, password, null);

        if (serviceContent == null) {
            throw new Exception("Failed to open ESX3 session");
        }
        List<ObjectContent> hosts = getEsxServerReferencesFromServer();

        for (ObjectContent hostRef : hosts) {
            ManagedObjectReference host = hostRef.getObj();

            System.out.println(getHostName(hostRef));

            // One remote call per host, returning the same datastore info that
            // Esx3FileSystemRetriever converts into FSData.
            HostConnectInfo info = service.queryHostConnectionInfo(host);
            HostDatastoreConnectInfo[] datastore = info.getDatastore();
            int fsCount = datastore.length;
            for (int i = 0; i < fsCount; i++) {
                DatastoreSummary summary = datastore[i].getSummary();
                // Inaccessible datastores are skipped here, whereas Esx3FileSystemRetriever still
                // lists them by name.
                if (summary.isAccessible()) {
                    System.out.println(summary.getName() + " mounted at " + summary.getUrl() + ":\n  " + summary.getCapacity() + " bytes\n  " + summary.getFreeSpace() + " available.");
                }
            }
        }

        service.logout(serviceContent.getSessionManager());
    }

    /**
     * Builds one filter that starts at the root folder, follows the traversal spec and collects
     * every property of each HostSystem reached. The matches come back as a fixed-size list backed
     * by the result array.
     */
    public List<ObjectContent> getEsxServerReferencesFromServer()
            throws Exception {
        ObjectSpec objectSpec = getFullTraverseSpec();
        PropertySpec propertySpec = getHostSystemPropertySpec();
        PropertyFilterSpec filterSpec = getSingleFilterSpec(propertySpec, objectSpec);
        ObjectContent[] result = retrieveProperties(filterSpec);

        List<ObjectContent> results = Arrays.asList(result);
        return results;
    }

    public ObjectContent[] retrieveProperties(PropertyFilterSpec filterSpec)
            throws Exception {
        // A single property collector call with a one-element array of filter specs.
        ObjectContent[] properties = service.retrieveProperties(serviceContent.getPropertyCollector(), new PropertyFilterSpec[]{filterSpec});
        return properties;
    }


    protected PropertyFilterSpec getSingleFilterSpec(PropertySpec propertySpec, ObjectSpec objectSpec) {
        PropertyFilterSpec filterSpec = new PropertyFilterSpec();
        filterSpec.setObjectSet(new ObjectSpec[]{objectSpec});
        filterSpec.setPropSet(new PropertySpec[]{propertySpec});
        return filterSpec;
    }

    private PropertySpec getHostSystemPropertySpec() {
        PropertySpec propSpec = new PropertySpec();
        // Requests all properties, which includes the name property that getHostName searches for.
        propSpec.setAll(true);
        propSpec.setType("HostSystem");
        return propSpec;
    }


    private ObjectSpec getFullTraverseSpec() {
        TraversalSpec fullTraverse = getGenericRecursiveTraversalSpec();
        ObjectSpec recurseObjectSpec = new ObjectSpec();
        recurseObjectSpec.setObj(serviceContent.getRootFolder());
        // With skip false the root folder itself is examined too, though only HostSystem objects
        // match the property spec.
        recurseObjectSpec.setSkip(false);
        recurseObjectSpec.setSelectSet(new SelectionSpec[]{fullTraverse});
        return recurseObjectSpec;
    }

    private TraversalSpec getGenericRecursiveTraversalSpec() {
        // Each spec follows one property of one managed object type: datacenters to their host and
        // VM folders, folders to their children, compute resources to their resource pool and
        // hosts, and resource pools to nested pools and VMs. The false argument is the skip flag,
        // so the objects reached are themselves candidates.
        TraversalSpec traverseDC1 = new TraversalSpec(null, null, null, "Datacenter", "hostFolder", Boolean.valueOf(false), null);
        traverseDC1.setName("traverseDC1");

        TraversalSpec traverseDC2 = new TraversalSpec(null, null, null, "Datacenter", "vmFolder", Boolean.valueOf(false), null);
        traverseDC2.setName("traverseDC2");

        TraversalSpec traverseFolder = new TraversalSpec(null, null, null, "Folder", "childEntity", Boolean.valueOf(false), null);
        traverseFolder.setName("traverseFolder");

        TraversalSpec traverseCR1 = new TraversalSpec(null, null, null, "ComputeResource", "resourcePool", Boolean.valueOf(false), null);
        traverseCR1.setName("traverseCR1");

        TraversalSpec traverseCR2 = new TraversalSpec(null, null, null, "ComputeResource", "host", Boolean.valueOf(false), null);
        traverseCR2.setName("traverseCR2");

        TraversalSpec traverseRP1 = new TraversalSpec(null, null, null, "ResourcePool", "resourcePool", Boolean.valueOf(false), null);
        traverseRP1.setName("traverseRP1");

        TraversalSpec traverseRP2 = new TraversalSpec(null, null, null, "ResourcePool", "vm", Boolean.valueOf(false), null);
        traverseRP2.setName("traverseRP2");

        // A SelectionSpec holding only a name refers to the TraversalSpec of that name, which is
        // how the walk recurses. Folders continue into child folders, datacenters and compute
        // resources, and both datacenter specs lead back to folders. Resource pools recurse into
        // themselves and their VMs, and traverseCR2 ends at the hosts where HostSystem matches
        // appear.
        traverseFolder.setSelectSet(new SelectionSpec[]{new SelectionSpec(null, null, "traverseFolder"),
                traverseDC1, traverseDC2, traverseCR1, traverseCR2});
        traverseDC1.setSelectSet(new SelectionSpec[]{new SelectionSpec(null, null, "traverseFolder")});
        traverseDC2.setSelectSet(new SelectionSpec[]{new SelectionSpec(null, null, "traverseFolder")});
        traverseCR1.setSelectSet(new SelectionSpec[]{traverseRP1, traverseRP2});
        traverseRP1.setSelectSet(new SelectionSpec[]{new SelectionSpec(null, null, "traverseRP1"),
                new SelectionSpec(null, null, "traverseRP2")});
        return traverseFolder;
    }

    /**
     * Scans the property set for the entry called name and returns its value, falling back to the
     * literal "host" when none is found.
     */
    private static String getHostName(ObjectContent hostRef) {
        DynamicProperty[] props = hostRef.getPropSet();

        for (DynamicProperty prop : props) {
            if (prop.getName().equals("name")) {
                return (String) prop.getVal();
            }
        }
        return "host";
    }

}
