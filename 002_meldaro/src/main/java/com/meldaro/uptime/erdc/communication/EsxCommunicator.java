/*
 * Wraps one VMware web-services session for a single host or vCenter, built from the
 * EsxErdcParameters set beforehand. openSession must run before anything else, because it creates
 * the service stub, the ServiceContent and the API version helper that nearly every other method
 * reads. Property reads go through retrieveProperties, which picks the paged RetrievePropertiesEx
 * call or the older RetrieveProperties call by API version, and returns an empty array on any
 * failure. Update waiting, filter creation and performance queries use the same property collector
 * and perf manager references taken from ServiceContent.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;
import com.meldaro.uptime.erdc.esx.collector.VmwareManagedType;
import com.meldaro.uptime.vmware.HostPropertySpec;
import com.meldaro.uptime.vmware.InventoryPropertySpecs;
import com.meldaro.uptime.vmware.PropertyFilterSpecHelper;
import com.meldaro.uptime.vmware.PropertySpecCollection;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.TraversalSpecs;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.vmware.vim25.AboutInfo;
import com.vmware.vim25.ArrayOfPerfCounterInfo;
import com.vmware.vim25.HostConnectInfo;
import com.vmware.vim25.HostDatastoreConnectInfo;
import com.vmware.vim25.InvalidProperty;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PerfCounterInfo;
import com.vmware.vim25.PerfEntityMetricBase;
import com.vmware.vim25.PerfQuerySpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.RetrieveOptions;
import com.vmware.vim25.RetrieveResult;
import com.vmware.vim25.RuntimeFault;
import com.vmware.vim25.ServiceContent;
import com.vmware.vim25.UpdateSet;
import com.vmware.vim25.VimPortType;
import com.vmware.vim25.VimServiceLocator;
import com.vmware.vim25.WaitOptions;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.apache.axis.AxisFault;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EsxCommunicator {

	private static final Logger logger = LogManager.getLogger(EsxCommunicator.class);

    private EsxErdcParameters parameters;
	private VimPortType service;
	private ServiceContent serviceContent;
	private EsxApiVersionHelper apiVersionHelper;
	/**
	 * Volatile so that a collection cached by one thread is seen by others calling getAllCounters.
	 */
	private volatile PerfCounterInfoCollection allCounters;

	/**
	 * Becomes true only after login succeeds, and closeSession relies on it to skip logout for a
	 * session that never opened.
	 */
	private boolean connected;

    public void setParameters(EsxErdcParameters parameters) {
        this.parameters = parameters;
    }

    public void openSession() throws Exception {
        // The Axis secure socket factory is chosen through a JVM-wide system property, so it is
        // set before connect builds the stub that opens the HTTPS connection.
        setupFakeSocketFactory();
		connect();
    }

	public void closeSession() {
		if (!connected) {
			return;
		}
		// connected is left true when logout throws, because the reset on the next step is skipped
		// by the exception.
		String hostname = parameters.getHostname();
		try {
			if (service == null) {
				// I should think that this wouldn't ever happen, but just in case...
				logger.warn("Unable to properly close VMware session for host (" + hostname + "), service is null");
			} else if (serviceContent == null) {
				logger.warn("Unable to properly close VMware session for host (" + hostname + "), serviceContent is null");
			} else {
				service.logout(serviceContent.getSessionManager());	
			}
			connected = false;
		} catch (Exception e) {
			logger.error("Unable to disconnect from VMware system (" + hostname + ")");
			if (e.getCause() != null) {
				logger.debug(e.getMessage() + ", cause: " + e.getCause().getMessage());
			}
		}
	}

	/**
	 * The steps depend on each other: the stub is needed to fetch ServiceContent, ServiceContent
	 * supplies the session manager for login, and the version helper reads ServiceContent too.
	 */
	private void connect() throws Exception {

		String url = buildURL(parameters);

		VimServiceLocator locator = new VimServiceLocator();
		// Keeps the session cookie from login so that later calls on the same stub run as the
		// logged-in user.
		locator.setMaintainSession(true);
		service = locator.getVimPort(new URL(url));

		ManagedObjectReference rootMO = getRootEntity();

        serviceContent = service.retrieveServiceContent(rootMO);

		service.login(serviceContent.getSessionManager(), parameters.getUsername(), parameters.getPassword(), null);

		apiVersionHelper = new EsxApiVersionHelper(serviceContent);
		connected = true;

	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Uses currentTime as a cheap round trip, and any exception, including a NullPointerException
	 * when no stub exists yet, yields false.
	 */
	public boolean isSessionActive() {
		try {
			service.currentTime(getRootEntity());
			return true;
		} catch (Exception e) {
			logger.debug("Current vmware session appears to be terminated. Returning false...");
			return false;
		}
	}

	private String buildURL(EsxErdcParameters params) {
		// Example: https://203.0.113.38:443/sdk
		return params.getProtocol()
				   + "://"
				   + params.getHostname()
				   + ":"
				   + params.getWebServicesPort()
				   + "/sdk";
	}

	/**
	 * Builds a fresh reference to the fixed ServiceInstance root object of the vSphere API, used
	 * both to fetch ServiceContent and to probe the session.
	 */
	private ManagedObjectReference getRootEntity() {
		ManagedObjectReference sicMoRef = new ManagedObjectReference();
		sicMoRef.setType("ServiceInstance");
		sicMoRef.set_value("ServiceInstance");
		return sicMoRef;
	}

    private void setupFakeSocketFactory() {
        System.setProperty("axis.socketSecureFactory",
                "org.apache.axis.components.net.SunFakeTrustSocketFactory");
    }

	/**
	 * Returns null both when no host is found and when several are, so a vCenter listing two hosts
	 * gives null just like an empty result.
	 */
	public ManagedObjectReference getSingleHostReferenceFromServer() {
		ObjectContent[] results = getEsxServerReferencesFromServer();
		if (results.length == 1) {
			return results[0].getObj();
		}
		return null;
	}

    public ObjectContent[] getEsxServerReferencesFromServer() {
        PropertySpecCollection hostSpec = new HostPropertySpec();
        PropertyFilterSpec filterSpec = PropertyFilterSpecHelper.getRootFolderPropertyFilterSpec(getRootFolder(),
                TraversalSpecs.legacyEsxServer,
                hostSpec);
        return retrieveProperties(filterSpec);
    }

	public EsxErdcParameters getParameters() {
		return parameters;
	}

	public RetrievedProperties retrieveSinglePropertySet(ManagedObjectReference mor, VmwarePropertyMetaData metaData) {
		return retrieveSinglePropertySet(mor, metaData.getMobProperyPaths());
	}

	/**
	 * The cast to T is unchecked, so a wrong type shows up as a ClassCastException at the caller's
	 * assignment. An empty or null name returns null without a server call.
	 */
	public <T> T retrieveSingleProperty(ManagedObjectReference mor, String property) {
		if (StringUtils.isEmpty(property)) {
			return null;
		}
		RetrievedProperties retrievedProperties = retrieveSinglePropertySet(mor, Collections.singletonList(property));
		return (T) retrievedProperties.get(property);
	}

	/**
	 * Only the first ObjectContent is used, since the filter targets the single object mor. An
	 * empty property list or an empty result both give an empty RetrievedProperties.
	 */
	public RetrievedProperties retrieveSinglePropertySet(ManagedObjectReference mor, Collection<String> properties) {
		if (properties.isEmpty()) {
			return new RetrievedProperties();
		}
		PropertyFilterSpec filterSpec = PropertyFilterSpecHelper.getSinglePropertyFilterSpec(mor, properties);
		ObjectContent[] allRetrievedProperties = retrieveProperties(filterSpec);
		if (allRetrievedProperties.length == 0) {
			return new RetrievedProperties();
		}
		ObjectContent content = allRetrievedProperties[0];
		return RetrievedProperties.createFrom(content.getPropSet());
	}

    /**
     * Failures are logged and turned into an empty array, so callers cannot tell a failed call
     * from an object with no matching results.
     */
    public ObjectContent[] retrieveProperties(PropertyFilterSpec filterSpec) {
        try {
			if (apiVersionHelper.isVersion41OrHigher()) {
				return retrievePropertiesFrom41orHigher(filterSpec);
			}
			return retrievePropertiesFromVersion4OrEarlier(filterSpec);
        } catch (InvalidProperty e) {
			String baseMessage = getBasePropertyRetrievalMessage(filterSpec);
			logger.error(baseMessage + ", attempted to retrieve invalid property: " + e.getName());
        } catch (AxisFault e) {
			String baseMessage = getBasePropertyRetrievalMessage(filterSpec);
			logger.error(baseMessage + ", reason: " + e.getFaultString());
        } catch (Exception e) {
			String message = getBasePropertyRetrievalMessage(filterSpec);
			StackLogger.error(this, e, message);
        }
        return new ObjectContent[0];
    }

	private String getBasePropertyRetrievalMessage(PropertyFilterSpec filterSpec) {
		ManagedObjectReference mor = getMor(filterSpec);
		VirtualCenter vc = getAttachedVirtualCenter();
		String objectDescription = VmwareManagedType.describe(mor, vc);

		return "Unable to retrieve properties for " + objectDescription;
	}

	private VirtualCenter getAttachedVirtualCenter() {
		String virtualCenterUUID = getVirtualCenterUUID();
		return VirtualCenterCollection.getInstance().getVirtualCenterByUuid(virtualCenterUUID);
	}

	/**
	 * Returns the first object in the spec's object set, or null when the set is empty, and that
	 * object is only used to describe the failure in the log.
	 */
	private ManagedObjectReference getMor(PropertyFilterSpec filterSpec) {
		ObjectSpec[] objectSet = filterSpec.getObjectSet();
		for (ObjectSpec objectSpec : objectSet) {
			return objectSpec.getObj();
		}
		return null;
	}

	/**
	 * Results arrive in pages: each RetrieveResult that carries a token is followed by
	 * continueRetrievePropertiesEx, and objects from all pages are gathered until a page has no
	 * token or the call returns null.
	 */
	private ObjectContent[] retrievePropertiesFrom41orHigher(PropertyFilterSpec filterSpec) throws Exception {
		Collection<ObjectContent> result = new ArrayList<ObjectContent>();
		RetrieveResult retrievedProperties = service.retrievePropertiesEx(getPropertyCollector(), new PropertyFilterSpec[]{filterSpec}, new RetrieveOptions());
		while (retrievedProperties != null) {
			result.addAll(Arrays.asList(retrievedProperties.getObjects()));
			String token = retrievedProperties.getToken();
			if (token == null) {
				break;
			}
			retrievedProperties = service.continueRetrievePropertiesEx(getPropertyCollector(), token);
		}
		return result.toArray(new ObjectContent[result.size()]);
	}

	private ObjectContent[] retrievePropertiesFromVersion4OrEarlier(PropertyFilterSpec filterSpec) throws Exception {
		ObjectContent[] retrievedObject = service.retrieveProperties(getPropertyCollector(), new PropertyFilterSpec[]{filterSpec});
		if (retrievedObject != null) {
			return retrievedObject;
		}
		return new ObjectContent[0];
	}

	public PerfEntityMetricBase[] queryPerf(PerfQuerySpec specForAllMetrics) throws RuntimeFault, RemoteException {
        ManagedObjectReference perfMon = getPerfManager();
        return service.queryPerf(perfMon, new PerfQuerySpec[] {specForAllMetrics});
    }

	/**
	 * Falls back to the raw reference value when no matching vCenter or inventory object is known.
	 * For example, a reference "vm-42" whose object is displayed as "web01" gives "web01(vm-42)".
	 */
	public String getFullyQualifiedNameFor(ManagedObjectReference mor) {
		String virtualCenterUUID = getVirtualCenterUUID();
		VirtualCenter vCenter = VirtualCenterCollection.getInstance().getVirtualCenterByUuid(virtualCenterUUID);
		String name = mor.get_value();

		if (vCenter != null) {
			VirtualCenterInventory inventory = vCenter.getInventory();
			VmwareObject vmWareObject = inventory.getVmWareObject(mor);
			if (vmWareObject != null) {
				name = vmWareObject.getDisplayName() + "(" + mor.get_value() + ")";
			}
		}

		return name;
	}

	public PropertyFilterSpec getInventoryConfigPropertyFilterSpec() {
		InventoryPropertySpecs propertyColl = new InventoryPropertySpecs();
		return PropertyFilterSpecHelper.getRootFolderPropertyFilterSpec(getRootFolder(), TraversalSpecs.fullVsphere, propertyColl);
	}

	public boolean isVersion4OrHigher() {
		return apiVersionHelper.isVersion4OrHigher();
	}

	public boolean isVirtualCenter() {
		String apiType = serviceContent.getAbout().getApiType();
		return "VirtualCenter".equals(apiType);
	}

    private ManagedObjectReference getPerfManager() {
        return serviceContent.getPerfManager();
    }

	private ManagedObjectReference getRootFolder() {
		return serviceContent.getRootFolder();
	}

	public String getVirtualCenterUUID() {
		AboutInfo about = serviceContent.getAbout();
		return about.getInstanceUuid();
	}

    private ManagedObjectReference getPropertyCollector() {
        return serviceContent.getPropertyCollector();
    }

	/**
	 * Blocks until the server reports changes after the given version, and rethrows any failure
	 * after logging it at debug level.
	 */
	public UpdateSet waitForUpdates(String currentInventoryVersion) throws Exception {
		try {
			if (apiVersionHelper.isVersion41OrHigher()) {
				return waitForUpdatesVersion41OrHigher(currentInventoryVersion);
			}
			return waitForUpdatesVersion4OrEarlier(currentInventoryVersion);
		} catch (Exception e) {
			logger.debug("failed to get updates for version '" + currentInventoryVersion + "' on " + parameters.getHostname());
			throw e;
		}
	}

	private UpdateSet waitForUpdatesVersion41OrHigher(String version) throws Exception {
		return service.waitForUpdatesEx(getPropertyCollector(), version, getForeverWaitOption());
	}

	private UpdateSet waitForUpdatesVersion4OrEarlier(String version) throws Exception {
		return service.waitForUpdates(getPropertyCollector(), version);
	}

	/**
	 * No fields are set, so maxWaitSeconds stays unset, which the vSphere API treats as waiting
	 * until an update arrives.
	 */
	private WaitOptions getForeverWaitOption() {
		WaitOptions options = new WaitOptions();
		return options;
	}

	/**
	 * Meant to release a thread blocked in waitForUpdates on the same property collector.
	 */
	public void cancelWaitForUpdates() throws RuntimeFault, RemoteException {
		service.cancelWaitForUpdates(getPropertyCollector());
	}

	public void createFilter(PropertyFilterSpec filterSpec) throws Exception {
		// The true argument asks for partial updates, so later update sets report only the changed
		// properties.
		service.createFilter(getPropertyCollector(), filterSpec, true);
	}

	public HostDatastoreConnectInfo[] getDatastoreConnectInfo(ManagedObjectReference mor) throws RuntimeFault, RemoteException {
		HostConnectInfo info = service.queryHostConnectionInfo(mor);
		return info.getDatastore();
	}

	public String getAboutName() {
		return serviceContent.getAbout().getName();
	}

	public String getAboutVersion() {
		return serviceContent.getAbout().getVersion();
	}

	public String getAboutBuild() {
		return serviceContent.getAbout().getBuild();
	}

	public String getApiVersion() {
		AboutInfo about = serviceContent.getAbout();
		return about.getApiVersion();
	}

	public PerfCounterInfoCollection getAllCounters() {
		// Lazily retrieved once from the performance manager and cached.
		if (allCounters == null) {
			synchronized (this) {
				allCounters = retrieveAllCounters();
			}
		}
		return allCounters;
	}

	private PerfCounterInfoCollection retrieveAllCounters() {
		String propertyName = "perfCounter";
		RetrievedProperties properties = retrieveSinglePropertySet(getPerfManager(), Arrays.asList(propertyName));
		ArrayOfPerfCounterInfo dynamicPropertyVal = (ArrayOfPerfCounterInfo) properties.get(propertyName);
		PerfCounterInfo[] perfCounterInfo = dynamicPropertyVal.getPerfCounterInfo();
		return new PerfCounterInfoCollection(perfCounterInfo);
	}
}
