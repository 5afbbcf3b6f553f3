/*
 * Collects WebLogic server metrics over a remote JMX connection and reports each one as a monitor
 * variable. monitor opens the connection with the host, port and credentials that setParameters
 * read, and stores it in the connection field. collectJmxData then walks from the RuntimeService
 * MBean to ServerRuntime and its child MBeans, reading named attributes through the shared helpers
 * at the end of the class. EJB, servlet and data source names pass through accept, which keeps a
 * set of names for each kind, caps its size at numResults and filters by a case-insensitive
 * pattern. setParameters must run before monitor, and the helpers only work while monitor holds
 * the connection open.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.ranged.RangedObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MonitorWebLogic extends Monitor {
    private String hostname;
    private String message;
    private Integer port;
    private String username;
    private String password;
    private Integer numResults;
    private String ejbPattern;
    private String servletPattern;
    private String jdbcPattern;


    /**
     * Names accepted so far for each kind. Names are only ever added here and the sets are never
     * cleared, so on the same instance a name accepted in one run is accepted again in later runs
     * whatever the limit.
     */
    private Set<String> jdbcNames = new HashSet<String>();
    private Set<String> ejbNames = new HashSet<String>();
    private Set<String> servletNames = new HashSet<String>();
    /**
     * Assigned at the start of each collection and read by getAttribute, getObjectName and
     * getObjectNames; it can only be used until monitor closes the connector.
     */
    private MBeanServerConnection connection;
    
    private Logger logger = LogManager.getLogger(getClass());

    @Override
    protected void monitor() {
        try {
            Hashtable environment = getEnvironment();
            // initConnection unboxes port, so a missing port parameter fails here and goes to the
            // CRIT branch below.
            JMXConnector connector = initConnection(hostname, port, environment);
            try {
                connection = connector.getMBeanServerConnection();
                collectJmxData();
            } finally {
                // Closing in finally releases the connector even when collection throws; the
                // exception still reaches the outer catch after the close.
                connector.close();
            }

            setMessage(message);
            setState(ErdcTransientState.TBD);
        } catch (Exception e) {
            setMessage("Monitor failed\r" + e.getMessage());
            setState(ErdcTransientState.CRIT);
        }
    }

    /**
     * getObjectName and retrieveSingleMetric swallow their own errors, so a missing MBean or
     * metric only logs. The collectors built on getObjectNames (execute queues, applications, data
     * sources) can throw, which skips every step after them.
     */
    private void collectJmxData() throws Exception {
        // The following is the basis for collecting monitor data from WebLogic,
        // starting at the RuntimeService MBean and navigating to related MBeans.

        // ObjectName for the RuntimeService MBean
        ObjectName runtimeService = null;
        try {
            runtimeService = new ObjectName("com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean");
        } catch (MalformedObjectNameException e) {
            throw e;
        }

        // navigate from the RuntimeService to the ServerRuntime MBean
        ObjectName serverRT = getObjectName(runtimeService, "ServerRuntime");

        // Get ServerRuntime attributes
        retrieveSingleMetric(serverRT, "ServerRuntime", "OpenSocketsCurrentCount");

        collectJtaInfo(serverRT);

        collectJvmInfo(serverRT);

        // Starts from runtimeService rather than serverRT because the ServerConfiguration
        // attribute belongs to the RuntimeService MBean.
        collectServerMBeanInfo(runtimeService);

        collectExecuteQueueInfo(serverRT);

        collectApplicationInfo(serverRT);

        collectDataSourcesInfo(serverRT);
    }

    /** {@inheritDoc} */
    @Override
    public ErdcRunResult getResults() {
        ErdcRunResult result = super.getResults();

        // Each ranged object in the inherited result is labelled weblogic JMX, which sets these
        // apart from MonitorWebLogic8's script-based results labelled weblogic.
        List<RangedObject> rangedObjects = result.getRangedObjects();
        if (rangedObjects != null) {
            for (RangedObject rangedObject : rangedObjects) {
                rangedObject.setDomain("weblogic JMX");
            }
        }
        return result;
    }

    private JMXConnector initConnection(String hostname, Integer port, Map<String, String> env) throws IOException, MalformedURLException {
        String jndiUrl = "/jndi/iiop://" + hostname + ":" + port + "/weblogic.management.mbeanservers.runtime";
        JMXServiceURL serviceURL = new JMXServiceURL("iiop", hostname, port.intValue(), jndiUrl);
        // connect creates and connects in one step; the caller owns the returned connector and
        // must close it.
        return JMXConnectorFactory.connect(serviceURL, env);
    }

    private Hashtable getEnvironment() {
        // Set up the credentials and protocol provider for the JMX connection
        Hashtable env = new Hashtable();
        // The standard JNDI principal and credentials keys carry the username and password read in
        // setParameters.
        env.put("java.naming.security.principal", username);
        env.put("java.naming.security.credentials", password);
        // Tells JMXConnectorFactory which package to search for the iiop protocol provider.
        env.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
        return env;
    }

    private void collectDataSourcesInfo(ObjectName serverRT) throws Exception {
        // A ServerRuntime MBean
        // has attributes of JDBCServiceRuntime, which contains zero or more JDBCDataSourceRuntimeMBeans
        // as objectnames in the attribute JDBCDataSourceRuntimeMBeans.

        // navigate from the ServerRuntime MBean to the JDBCServiceRuntime MBean
        ObjectName JDBCServiceRT = getObjectName(serverRT, "JDBCServiceRuntime");
        // navigate from the JDBCServiceRuntime MBean to get all of its JDBCDataSourceRuntimeMBeans
        List<ObjectName> JDBCDataSourceRT = getObjectNames(JDBCServiceRT, "JDBCDataSourceRuntimeMBeans");
        // Each data source is filtered and reported by getDataSourceInfo; an empty array reports
        // nothing.
        for (ObjectName dataSource : JDBCDataSourceRT) {
            getDataSourceInfo(dataSource);
        }
    }

    private void collectApplicationInfo(ObjectName serverRT) throws Exception {
        // A ServerRuntime MBean has an attribute of ApplicationRuntimes,
        // which is an Array of ApplicationRuntimeMBeans.
        // Each ApplicationRuntimeMBean has an atribute of ComponentRuntimes,
        // which is an Array of ComponentRuntimeMBeans.

        // Navigate from the ServerRuntime MBean to each Application MBean
        // in the ApplicationRuntimes attribute,
        // and then to each Component in the ComponentRuntimes attribute.
        List<ObjectName> appRT = getObjectNames(serverRT, "ApplicationRuntimes");
        for (ObjectName application : appRT) {
            List<ObjectName> componentRuntime = getObjectNames(application, "ComponentRuntimes");
            for (ObjectName component : componentRuntime) {
                // The two collectors sit in separate try blocks, so a component without
                // EJBRuntimes still has its servlets read, and the reverse; an exception also ends
                // that collector's loop for the rest of the component.
                try {
                    collectEjbInfo(component);
                } catch (Exception e) {
                    // Components without EJBs are skipped.
                }
                try {
                    collectServletInfo(component);
                } catch (Exception e) {
                    // Components without Servlets are skipped.
                }
            }
        }
    }

    private void collectServletInfo(ObjectName component) throws Exception {
        // get the Servlets from the component MBean
        List<ObjectName> servletsRT = getObjectNames(component, "Servlets");
        for (ObjectName servlet : servletsRT) {
            // Uses the Name key of the ObjectName rather than the Name attribute that getItemName
            // reads, so there is no extra server call for each servlet.
            String servletName = servlet.getKeyProperty("Name");
            // A name already in the set is accepted again without counting against numResults, so
            // adding it a second time leaves the set unchanged.
            if (accept(servletNames, servletPattern, servletName)) {
                servletNames.add(servletName);
                retrieveSingleMetric(servlet, "ServletRuntime", "InvocationTotalCount");
            }
        }
    }

    private void collectEjbInfo(ObjectName component) throws Exception {
        // the component may also have EJBRuntimes
        List<ObjectName> ejbRuntimes = getObjectNames(component, "EJBRuntimes");
        for (ObjectName ejbObjectName : ejbRuntimes) {
            String ejbName = getItemName(ejbObjectName);
            if (accept(ejbNames, ejbPattern, ejbName)) {
                ejbNames.add(ejbName);
                // An EntityEJBRuntime passes both checks, so entity beans report pool and cache
                // metrics; a Type lookup that fails gives null and passes neither.
                if (shouldCollectPoolRuntime(ejbObjectName)) {
                    ObjectName ejbStatelessPool = getObjectName(ejbObjectName, "PoolRuntime");
                    collectPoolRunTime(ejbStatelessPool);
                }
                if (shouldCollectCacheRuntime(ejbObjectName)) {
                    ObjectName ejbStatefulCachePool = getObjectName(ejbObjectName, "CacheRuntime");
                    collectCacheRuntime(ejbStatefulCachePool);
                }
            }
        }
    }

    private boolean shouldCollectCacheRuntime(ObjectName ejbObjectName) {
        String type = getType(ejbObjectName);
        return "StatefulEJBRuntime".equals(type) || "EntityEJBRuntime".equals(type);
    }

    private boolean shouldCollectPoolRuntime(ObjectName ejbObjectName) {
        String type = getType(ejbObjectName);
        return "StatelessEJBRuntime".equals(type) || "EntityEJBRuntime".equals(type);
    }

    private String getType(ObjectName ejbObjectName) {
        String attribute = null;
        // Lookup failures are swallowed without logging, so an unreadable Type yields null.
        try {
            attribute = getAttribute(ejbObjectName, "Type");
        } catch (Exception e) {
        }
        return attribute;
    }

    private void collectCacheRuntime(ObjectName ejbStatefulCachePool) {
        String[] metricNames = {"CachedBeansCurrentCount",
                         "ActivationCount",
                         "PassivationCount",
                         "CacheAccessCount",
                         "CacheMissCount"};
        // Cache metrics use the StatefulEJBRuntime qualifier even when they come from an entity
        // bean, so both kinds share one object type.
        retrieveMetrics(ejbStatefulCachePool, "StatefulEJBRuntime", metricNames);
    }

    private void collectPoolRunTime(ObjectName ejbStatelessPool) {
        String nameQualifier = "StatelessEJBRuntime";
        // Pool metrics use the StatelessEJBRuntime qualifier, entity beans included.
        retrieveSingleMetric(ejbStatelessPool, nameQualifier, "AccessTotalCount");
        retrieveSingleMetric(ejbStatelessPool, nameQualifier, "BeansInUseCurrentCount");
    }

    private void collectJtaInfo(ObjectName serverRT) {
        // get the JTARuntime ObjectName
        // from the ServerRuntime MBean
        String[] metricNames = {"TransactionCommittedTotalCount", "TransactionRolledBackTotalCount"};
        ObjectName jtaRuntime = getObjectName(serverRT, "JTARuntime");
        // A null JTARuntime name from getObjectName is tolerated: retrieveSingleMetric logs and
        // skips each metric.
        retrieveMetrics(jtaRuntime, "TransactionResourceRuntime", metricNames);
    }

    private void collectJvmInfo(ObjectName serverRT) {
        // get the JVMRuntime ObjectName
        // from the ServerRuntime MBean
        ObjectName jvmRuntime = getObjectName(serverRT, "JVMRuntime");
        retrieveSingleMetric(jvmRuntime, "JVMRuntime", "HeapFreeCurrent");
        retrieveSingleMetric(jvmRuntime, "JVMRuntime", "HeapSizeCurrent");
    }

    private void collectServerMBeanInfo(ObjectName runtimeService) {
        // get the configuration of the RuntimeService MBean
        // the ServerConfiguration attribute is an object name.
        // Use this to navigate to the ServerMbean
        ObjectName serverMbean = getObjectName(runtimeService, "ServerConfiguration");
        retrieveSingleMetric(serverMbean, "Server", "AcceptBacklog");
    }

    private void collectExecuteQueueInfo(ObjectName serverRT) throws Exception {
        // navigate from the WebLogic Server to the ExecuteQueue Runtimes
        ObjectName lastQueueRuntime;
        List<ObjectName> executeQueueRT = getObjectNames(serverRT, "ExecuteQueueRuntimes");
        int objectCount = executeQueueRT.size();        // the number of execute queues
        // Only the last execute queue in the array is read: with three queues objectCount is 3 and
        // index 2 is used. An empty array reports nothing.
        if (objectCount > 0) {
            lastQueueRuntime = executeQueueRT.get(objectCount - 1);
            String nameQualifier = "ExecuteQueueRuntime";
            retrieveSingleMetric(lastQueueRuntime, nameQualifier, "ExecuteThreadCurrentIdleCount");
            retrieveSingleMetric(lastQueueRuntime, nameQualifier, "PendingRequestCurrentCount");
        }
    }

    private void getDataSourceInfo(ObjectName dataSource) {
        // collect the connection pool metrics directly from each accepted data source
        String jdbcDataSourceName = getItemName(dataSource);
        // Data sources use jdbcNames and jdbcPattern, so their limit is counted apart from EJBs
        // and servlets.
        if (accept(jdbcNames, jdbcPattern, jdbcDataSourceName)) {
            jdbcNames.add(jdbcDataSourceName);
            String[] metricsToGet = {"FailuresToReconnectCount",
                             "ConnectionDelayTime",
                             "ActiveConnectionsCurrentCount",
                             "ActiveConnectionsHighCount",
                             "LeakedConnectionCount",
                             "CurrCapacity",
                             "NumAvailable",
                             "WaitingForConnectionCurrentCount",
                             "WaitingForConnectionHighCount"};
            retrieveMetrics(dataSource, "JDBCConnectionPoolRuntime", metricsToGet);
        }
    }

    /** @return the Name attribute of the MBean or null */
    private String getItemName(ObjectName dataSource) {
        try {
            return getAttribute(dataSource, "Name");
        } catch (Exception e) {
            // A failure is printed and turned into null rather than thrown.
            Debug.printStackTrace(e);
            return null;
        }
    }

    public boolean accept(Set<String> namesTaken, String regex, String candidate) {
        // Checks run in this order. A name already taken is accepted even when the set is full.
        // Next, the numResults cap rejects new names. Last, the pattern decides. With numResults 2
        // and taken names widget01 and widget02, widget01 is accepted and widget03 is rejected
        // before its pattern is tried. A null numResults means no cap.
        if (namesTaken.contains(candidate)) {
            return true;
        } else if (numResults != null && namesTaken.size() >= numResults) {
            return false;
        } else {
            return regexFilterCheck(regex, candidate);
        }
    }

    public boolean regexFilterCheck(String regex, String candidate) {
        if (regex == null) {
            return true;
        } else {
            // The pattern is compiled case-insensitively on every call, and find accepts a match
            // anywhere in the candidate: both abcd and ABCD match 12345abcdefg.
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(candidate);
            return matcher.find();
        }
    }

    /** @return the attribute value as a string */
    private String getAttribute(ObjectName objectName, String attributeName) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException {
        // Whatever its type, the attribute is reduced to its toString form, which is the value
        // stored in the monitor variables.
        return connection.getAttribute(objectName, attributeName).toString();
    }

    /** @return return object name member or null */
    private ObjectName getObjectName(ObjectName objectName, String objectNameName) {
        try {
            // A value that is not an ObjectName raises ClassCastException, which is caught like
            // any other lookup failure and becomes null.
            return (ObjectName) connection.getAttribute(objectName, objectNameName);
        } catch (Exception e) {
            Debug.printStackTrace(e);
            return null;
        }
    }

    private List<ObjectName> getObjectNames(ObjectName objectName, String objectNamesName) throws Exception {
        // Unlike getObjectName, failures propagate to the caller. Arrays.asList returns a
        // fixed-size view over the array.
        ObjectName[] attribute = (ObjectName[]) (ObjectName[]) connection.getAttribute(objectName, objectNamesName);
        return Arrays.asList(attribute);
    }

    private void retrieveMetrics(ObjectName rootObject, String nameQualifier, String[] metricNames) {
        for (String metricName: metricNames) {
            retrieveSingleMetric(rootObject, nameQualifier, metricName);
        }
    }

    private void retrieveSingleMetric(ObjectName rootObject, String nameQualifier, String metricName) {
        // A null root comes from a failed getObjectName; the missing metric is logged instead of
        // thrown.
        if (rootObject == null) {
            logger.error("Trying to retrieve metric: " + metricName + " from non-existant mBean");
            return;
        }
        try {
            String value = getAttribute(rootObject, metricName);
            // The variable records the MBean's Name key property as its object name and the
            // qualifier as its object type.
            String objectName = rootObject.getKeyProperty("Name");
            MonitorVariable rangedVariable = createRangedObject(nameQualifier, objectName, metricName, value);
            addVariable(rangedVariable);
        } catch (Exception e) {
            // A failure on one metric only prints a stack trace, so one unreadable attribute does
            // not stop the others.
            Debug.printStackTrace(e);
        }
    }

    private MonitorVariable createRangedObject(String objectType, String objectName, String name, String value) {
        MonitorVariable variable = new MonitorVariable();
        variable.setObjectName(objectName);
        variable.setObjectType(objectType);
        variable.setName(name);
        variable.setValue(value);
        return variable;
    }

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        // super.setParameters runs first because the fields below are read from the inherited
        // parameters field and getHostname.
        super.setParameters(params, instanceId);

        hostname = getHostname();
        port = parameters.getIntegerParameter("port");
        username = parameters.getStringParameter("username");
        password = parameters.getStringParameter("password");
        numResults = parameters.getIntegerParameter("numResults");
        ejbPattern = parameters.getStringParameter("ejbPattern");
        servletPattern = parameters.getStringParameter("servletPattern");
        jdbcPattern = parameters.getStringParameter("jdbcPattern");
    }
}
