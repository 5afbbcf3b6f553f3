/*
 * Wraps one VMware vim25 web-service session to an ESX or vCenter server. setParameters must come
 * before openSession, which opens the SDK port, reads the ServiceContent and logs in. Almost every
 * later call reads service and serviceContent, so calling it before a successful openSession, or
 * before setService and setServiceContent, throws NullPointerException. Property lookups go
 * through retrieveProperties, which turns any error into an empty array. Performance queries go
 * through the perf manager taken from the service content and give null on error. closeSession
 * logs out through the same session manager.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.erdc.esx3.Esx3ErdcParameters;
import com.meldaro.uptime.erdc.esx3.Esx3FileSystemRetriever;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.vmware.HostPropertySpec;
import com.meldaro.uptime.vmware.InventoryPropertySpecs;
import com.meldaro.uptime.vmware.PropertySpecCollection;
import com.meldaro.uptime.vmware.SpecHelper;
import com.vmware.vim25.AboutInfo;
import com.vmware.vim25.ArrayOfManagedObjectReference;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PerfEntityMetricBase;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfQuerySpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.RuntimeFault;
import com.vmware.vim25.ServiceContent;
import com.vmware.vim25.UpdateSet;
import com.vmware.vim25.VimPortType;
import com.vmware.vim25.VimServiceLocator;

import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Handles connection, retrieving results and querying results from ESX 3 systems.
 */
public class Esx3Communicator {
    private Logger logger = LogManager.getLogger(this.getClass());

    /**
     * Supplies protocol, hostname and credentials to connect, and the hostname to the
     * getFileSystems error message.
     */
    private Esx3ErdcParameters parameters;
    private VimPortType service;
    /**
     * Fixed reference to the ServiceInstance object, the entry point from which the ServiceContent
     * is read.
     */
    private ManagedObjectReference rootMO;
    private ServiceContent serviceContent;

    public Esx3Communicator() {
    }

    /**
     * Builds the connection parameters
     *
     * @param parameters
     */
    public void setParameters(Esx3ErdcParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Opens the connection to the VMWare ESX 3 server.
     *
     * @throws Exception
     */
    public void openSession() throws Exception {
        // Any failure in connect is replaced by a new exception without a chained cause; only an
        // UnknownHostException cause keeps its message, so the caller can tell a bad hostname from
        // other failures.
        try {
            connect();
        } catch (Exception e) {
            Throwable cause = e.getCause();

            if (isUnknownHost(cause)) {
                throw new Exception("Could not connect to host: " + cause.getMessage());
            } else {
                throw new Exception("Failed to open ESX session");
            }
        }

        // Covers connect returning without an exception yet leaving no service content, which
        // every later call depends on.
        if (this.serviceContent == null) {
            throw new Exception("Failed to open ESX session");
        }
    }

    private boolean isUnknownHost(Throwable cause) {
        return cause != null && (cause instanceof UnknownHostException);
    }

    /**
     * Closes the connection to the VMWare ESX 3 server.
     */
    public void closeSession() {
        // Never throws; a missing service or service content is only logged, so this can be called
        // after a failed openSession.
        try {
            if (service == null) {
                logger.warn("Unable to properly close ESX session, service is null");
            } else if (serviceContent == null) {
                logger.warn("Unable to properly close ESX session, serviceContent is null");
            } else {
                this.service.logout(this.serviceContent.getSessionManager());
            }
        } catch (Exception e) {
            logger.error("Unable to disconnect from ESX system");
            if (e.getCause() != null) {
                logger.debug(e.getMessage() + ", cause: " + e.getCause().getMessage());
            }
        }
    }

    private void connect() throws Exception {
        String url = buildURL(parameters);
        VimServiceLocator locator = new VimServiceLocator();
        // Keeps the HTTP session between calls so that the login done below applies to later
        // requests on this port.
        locator.setMaintainSession(true);
        this.service = locator.getVimPort(new URL(url));
        // The order matters: the session manager needed for login is only known once the service
        // content has been retrieved.
        this.rootMO = getRootEntity();
        this.serviceContent = this.service.retrieveServiceContent(this.rootMO);
        this.service.login(this.serviceContent.getSessionManager(), parameters.getUsername(), parameters.getPassword(), null);
    }

    private String buildURL(Esx3ErdcParameters params) {
        return params.getProtocol() + "://" + params.getHostname() + "/sdk";
    }

    /**
     * Built locally with type and value both "ServiceInstance"; no server call is made.
     */
    private ManagedObjectReference getRootEntity() {
        ManagedObjectReference sicMoRef = new ManagedObjectReference();
        sicMoRef.setType("ServiceInstance");
        sicMoRef.set_value("ServiceInstance");

        return sicMoRef;
    }


    /**
     * Returns a reference to a single host on the server.
     *
     * @return the host reference, or null unless exactly one host is found
     */
    public ManagedObjectReference getSingleHostReferenceFromServer() {
        // Zero hosts, which also happens when retrieval fails and returns an empty array, or two
        // or more hosts all give null.
        ObjectContent[] results = getEsxServerReferencesFromServer();

        if (results.length == 1) {
            return results[0].getObj();
        } else {
            return null;
        }
    }

    /**
     * Filters from the root folder with a HostPropertySpec, so the result holds one entry per host
     * found.
     */
    public ObjectContent[] getEsxServerReferencesFromServer() {
        PropertySpecCollection hostSpec = new HostPropertySpec();
        PropertyFilterSpec filterSpec = SpecHelper.getPropertyFilterSpec(getRootFolder(), hostSpec);

        return retrieveProperties(filterSpec);
    }

    public Esx3ErdcParameters getParameters() {
        return parameters;
    }

    /**
     * Performs a retrieve properties call; never throws any exceptions.  If an error/exception occurs, an empty array will be returned.
     *
     * @param filterSpec
     * @return
     */
    public ObjectContent[] retrieveProperties(PropertyFilterSpec filterSpec) {

        // Failures, including a NullPointerException when no session is open, are logged and give
        // an empty array, as does a null server reply. Callers can read length without a null
        // check but must check it before taking element 0.
        try {
            ObjectContent[] retrievedProperties = service.retrieveProperties(this.serviceContent.getPropertyCollector(), new PropertyFilterSpec[]{filterSpec});

            if (retrievedProperties != null) {
                return retrievedProperties;
            }
        } catch (Exception e) {
            logger.error("unable to retrieve properties from ESX system");
            logger.debug("retrieve properties error: " + e.getMessage());
        }

        return new ObjectContent[]{};
    }

    /**
     * Returns a result/response for the first perf query given as parameter.
     *
     * @param spec
     * @return
     */
    public PerfEntityMetricBase querySinglePerf(PerfQuerySpec spec) {
        // getPerfManager runs outside the try block, so a missing service content throws here
        // instead of giving null. An empty reply makes element 0 throw inside the try, which is
        // caught and gives null.
        ManagedObjectReference perfMon = getPerfManager();

        try {
            PerfEntityMetricBase[] resultArray = service.queryPerf(perfMon, new PerfQuerySpec[]{spec});

            return resultArray[0];
        } catch (Exception e) {
            logger.error("Unable to query performance on ESX system: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns a list of available metrics.
     *
     * @param host The host
     * @return A List<PerfMetricId> of the available counter Ids for the host
     * @throws com.vmware.vim25.RuntimeFault
     *          If anything goes wrong
     */
    public List<PerfMetricId> getAvailableMetricsForHost(ManagedObjectReference host) throws RuntimeFault, RemoteException {
        ManagedObjectReference perfMon = getPerfManager();
        // Asks for every available metric with no begin or end time, passing 20 as the intervalId
        // argument.
        PerfMetricId[] queryAvailablePerfMetric = service.queryAvailablePerfMetric(perfMon, host, null, null, 20);
        // A null reply becomes an empty ArrayList. Otherwise the result is a fixed-size
        // Arrays.asList view, so callers cannot add to it.
        if (queryAvailablePerfMetric == null) {
            return new ArrayList<>();
        }
        return Arrays.asList(queryAvailablePerfMetric);
    }

    /**
     * Unlike querySinglePerf, returns the whole reply array, and null on any error.
     */
    public PerfEntityMetricBase[] queryPerf(PerfQuerySpec specForAllMetrics) {
        ManagedObjectReference perfMon = getPerfManager();
        try {
            return service.queryPerf(perfMon, new PerfQuerySpec[]{specForAllMetrics});
        } catch (Exception e) {
            logger.error("unble to query for performance metrics: " + e.getMessage());
            return null;
        }
    }

    /**
     * When the server does not report exactly one host, the host passed to the retriever is null.
     * Any exception is logged with its stack trace and the method returns null.
     */
    public FSData[] getFileSystems() {
        try {
            ManagedObjectReference host = getSingleHostReferenceFromServer();
            Esx3FileSystemRetriever fsRetriever = new Esx3FileSystemRetriever(service, host);
            return fsRetriever.getFileSystems();
        } catch (Exception e) {
            logger.error("Cannot retrieve file systems for ESX host - " + parameters.getHostname());
            Debug.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns a collection of all the children for esx datacenter.  This will be of type: Folder.childEntity for the specified datacenter.
     *
     * @return
     */
    private Collection<ManagedObjectReference> getChildReferencesFrom(ManagedObjectReference folderReference) {
        // Walks childEntity depth-first, descending into every nested Folder and keeping every
        // other child. For example, a root folder holding folder F (with D1 and D2) and D3 gives
        // {D1, D2, D3}. The HashSet drops duplicates and keeps no order. A failed retrieval leaves
        // an empty array, so taking its first element throws ArrayIndexOutOfBoundsException to the
        // caller.
        DynamicProperty[] folderProperties = querySingleObject(folderReference, "Folder", "childEntity");

        Collection<ManagedObjectReference> results = new HashSet<>();

        DynamicProperty dynamicProperty = folderProperties[0];
        ArrayOfManagedObjectReference val = (ArrayOfManagedObjectReference) dynamicProperty.getVal();

        ManagedObjectReference[] childReferences = val.getManagedObjectReference();

        if (childReferences == null) {
            return results;
        }

        for (ManagedObjectReference childReference : childReferences) {

            if ("Folder".equals(childReference.getType())) {
                results.addAll(getChildReferencesFrom(childReference));
            } else {
                results.add(childReference);
            }
        }

        return results;
    }

    /**
     * Builds a filter over just the given object with no traversal, asking only for the listed
     * fields of the given type. It returns the property set of the first object returned.
     */
    private DynamicProperty[] querySingleObject(ManagedObjectReference objectToQuery, String filterType, String... filterFields) {
        PropertySpec[] pSpec = new PropertySpec[]{new PropertySpec()};
        pSpec[0].setType(filterType);
        pSpec[0].setPathSet(filterFields);

        ObjectSpec[] obSpec = new ObjectSpec[]{new ObjectSpec()};
        obSpec[0].setObj(objectToQuery);

        PropertyFilterSpec spec = new PropertyFilterSpec();
        spec.setPropSet(pSpec);
        spec.setObjectSet(obSpec);

        ObjectContent[] retrievedProperties = retrieveProperties(spec);
        ObjectContent objectContent = retrievedProperties[0];

        return objectContent.getPropSet();
    }

    /**
     * Gets the virtual machine inventory.
     *
     * @return the virtual machine inventory, an empty array if we cannot obtain any information
     */
    public ObjectContent[] getInventory() {
        return retrieveProperties(getInventoryConfigPropertyFilterSpec());
    }

    public ObjectContent[] getPropertiesFor(PropertySpecCollection coll) {
        PropertyFilterSpec filterSpec = SpecHelper.getPropertyFilterSpec(getRootFolder(), coll);
        return retrieveProperties(filterSpec);
    }

    /**
     * Returns a PropertyFilterSpec to get configured properties of VMs
     *
     * @return
     */
    public PropertyFilterSpec getInventoryConfigPropertyFilterSpec() {
        InventoryPropertySpecs propertyColl = new InventoryPropertySpecs();

        // The inventory property set depends on the server version, so this needs an open session.
        propertyColl.setVersion4orHigher(isVersion4orHigher());

        return SpecHelper.getPropertyFilterSpec(getRootFolder(), propertyColl);
    }

    /**
     * Parses the text before the first dot, so "4.1.0" gives 4.0 (true) and "3.5.0" gives 3.0
     * (false). A version string with no dot makes substring throw StringIndexOutOfBoundsException.
     */
    public boolean isVersion4orHigher() {
        String versionString = this.serviceContent.getAbout().getVersion();
        String major = versionString.substring(0, versionString.indexOf('.'));
        double version = Double.parseDouble(major);
        return (version >= 4.0);
    }

    public VimPortType getService() {
        return service;
    }

    private ManagedObjectReference getPerfManager() {
        return serviceContent.getPerfManager();
    }

    public ServiceContent getServiceContent() {
        return serviceContent;
    }

    /**
     * Together with setServiceContent, lets a caller supply an already connected service in place
     * of openSession.
     */
    public void setService(VimPortType service) {
        this.service = service;
    }

    public void setServiceContent(ServiceContent serviceContent) {
        this.serviceContent = serviceContent;
    }

    /**
     * Returns every non-folder descendant reached through childEntity folders below the root
     * folder.
     */
    public Collection<ManagedObjectReference> getDatacenterReferences() {
        return getChildReferencesFrom(getRootFolder());
    }

    private ManagedObjectReference getRootFolder() {
        return serviceContent.getRootFolder();
    }

    /**
     * The instance UUID from the server's AboutInfo, read from the cached service content without
     * a server call.
     */
    public String getVirtualCenterUUID() {
        AboutInfo about = serviceContent.getAbout();
        return about.getInstanceUuid();
    }

    public ManagedObjectReference getPropertyCollector() {
        return this.serviceContent.getPropertyCollector();
    }

    /**
     * Blocks on the property collector until filters registered through createFilter report
     * changes newer than the given version.
     */
    public UpdateSet waitForUpdates(String version) throws Exception {
        return service.waitForUpdates(getPropertyCollector(), version);
    }

    /**
     * Ends a pending waitForUpdates on the same property collector.
     */
    public void cancelWaitForUpdates() throws RuntimeFault, RemoteException {
        service.cancelWaitForUpdates(getPropertyCollector());
    }

    public void createFilter(PropertyFilterSpec filterSpec) throws Exception {
        // The third argument true is the partialUpdates flag, so updates report only the changed
        // properties.
        service.createFilter(getPropertyCollector(), filterSpec, true);
    }
}
