/*
 * Connects to a WebLogic runtime MBean server over JMX on IIOP, walks its runtime MBean tree and
 * turns selected attributes into monitor variables. setParameters fills host, port, credentials,
 * the result limit and the name patterns, so it has to run before monitor. monitor opens a
 * connector, stores the MBean server connection in a field that every attribute helper reads, runs
 * collectJmxData and then closes the connector. collectJmxData starts at the RuntimeService MBean
 * and follows ObjectName-valued attributes down to JTA, JVM, queue, application and data-source
 * runtimes, sending each metric through retrieveSingleMetric into addVariable. EJB, servlet and
 * JDBC names share one filter, accept, which limits new names to numResults and to a
 * case-insensitive pattern.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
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
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MonitorWebLogic extends MonitorWithMonitorVariables {
    private String hostname;
    private Integer port;
    private String username;
    private String password;
    private Integer numResults;
    private String ejbPattern;
    private String servletPattern;
    private String jdbcPattern;
    /**
     * Names already accepted for each category. These sets are never cleared, so a name accepted
     * once stays accepted, and keeps counting toward numResults, for the life of this monitor
     * object.
     */
    private final Set<String> jdbcNames = new HashSet<String>();
    private final Set<String> ejbNames = new HashSet<String>();
    private final Set<String> servletNames = new HashSet<String>();
    /**
     * Set in monitor and read by getAttribute, getObjectName and getObjectNames; it is only usable
     * between getMBeanServerConnection and connector.close().
     */
    private MBeanServerConnection connection;
    private static final Logger logger = LogManager.getLogger(MonitorWebLogic.class);

    @Override
    protected void monitor() {
        // Any exception becomes a CRIT state, including connection failures and the exceptions
        // that collectJmxData lets through.
        try {
            Hashtable<String, String> environment = getEnvironment();
            JMXConnector connector = initConnection(hostname, port, environment);
            try {
                connection = connector.getMBeanServerConnection();
                collectJmxData();
            } finally {
                // The finally block closes the connector even when collection throws, and it does
                // so before the outer catch sets CRIT.
                connector.close();
            }
        } catch (Exception e) {
            setMessage("Monitor failed\r" + e.getMessage());
            setState(ErdcTransientState.CRIT);
        }
    }

    //This is the big part of the monitor - going through the features of the instance
    private void collectJmxData() throws Exception {
        ObjectName runtimeService =
                new ObjectName(
                        "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean");
        // getObjectName returns null on any failure instead of throwing, and retrieveSingleMetric
        // logs and skips a null root, so a missing ServerRuntime only loses metrics here.
        ObjectName serverRT = getObjectName(runtimeService, "ServerRuntime");

        retrieveSingleMetric(serverRT, "ServerRuntime", "OpenSocketsCurrentCount");

        collectJtaInfo(serverRT);
        collectJvmInfo(serverRT);
        collectServerMBeanInfo(runtimeService);
        // The last three collectors let getObjectNames exceptions escape. A failure in one of them
        // therefore skips every collector after it and makes the run CRIT.
        collectExecuteQueueInfo(serverRT);
        collectApplicationInfo(serverRT);
        collectDataSourcesInfo(serverRT);
    }

    @Override
    public RangedObject convertVariableToRangedObject(MonitorVariable variable) {
        RangedObject rangedObject = super.convertVariableToRangedObject(variable);
        if (rangedObject != null) {
            // The domain is set only when the base class produced an object; a null result is
            // passed back unchanged.
            rangedObject.setDomain("weblogic JMX");
        }
        return rangedObject;
    }

    private JMXConnector initConnection(String hostname, Integer port, Map<String, String> env)
            throws IOException, MalformedURLException {
        String jndiUrl = "/jndi/iiop://" + hostname + ":" + port + "/weblogic.management.mbeanservers.runtime";
        JMXServiceURL serviceURL = new JMXServiceURL("iiop", hostname, port, jndiUrl);
        return JMXConnectorFactory.connect(serviceURL, env);
    }

    /**
     * The credentials go into the standard JNDI principal and credentials keys only when they are
     * set. The provider package key tells JMXConnectorFactory where to find the WebLogic protocol
     * provider for "iiop".
     */
    private Hashtable<String, String> getEnvironment() {
        Hashtable<String, String> env = new Hashtable<String, String>();
        if (username != null) {
            env.put("java.naming.security.principal", username);
        }
        if (password != null) {
            env.put("java.naming.security.credentials", password);
        }
        env.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
        return env;
    }

    // for each data source in data source running time
    // get data source info
    private void collectDataSourcesInfo(ObjectName serverRT) throws Exception {
        ObjectName JDBCServiceRT = getObjectName(serverRT, "JDBCServiceRuntime");
        List<ObjectName> JDBCDataSourceRT = getObjectNames(JDBCServiceRT, "JDBCDataSourceRuntimeMBeans");
        // getDataSourceInfo absorbs per-metric failures, so one bad data source does not stop the
        // others.
        for (ObjectName dataSource : JDBCDataSourceRT) {
            getDataSourceInfo(dataSource);
        }
    }

    // for each application in application running time
    // for each component in component running time
    // to collect details of EJBs and Servlets
    private void collectApplicationInfo(ObjectName serverRT) throws Exception {
        List<ObjectName> appRT = getObjectNames(serverRT, "ApplicationRuntimes");
        for (ObjectName application : appRT) {
            List<ObjectName> componentRuntime = getObjectNames(application, "ComponentRuntimes");
            for (ObjectName component : componentRuntime) {

                // The EJB and servlet lookups are guarded separately. A component without
                // EJBRuntimes or Servlets makes getObjectNames throw, and this keeps that from
                // stopping the other lookup or the remaining components.
                try {
                    collectEjbInfo(component);
                } catch (Exception e) {
                    //not a problem
                }
                try {
                    collectServletInfo(component);
                } catch (Exception e) {
                    //not a problem
                }
            }
        }
    }

    private void collectServletInfo(ObjectName component) throws Exception {

        List<ObjectName> servletsRT = getObjectNames(component, "Servlets");

        for (ObjectName servlet : servletsRT) {
            // The servlet name comes from the ObjectName's "Name" key property, whereas EJB and
            // data-source names are read as attributes through getItemName.
            String servletName = servlet.getKeyProperty("Name");
            if (accept(servletNames, servletPattern, servletName)) {
                // Adding a name that is already known changes nothing. A new name grows the set
                // toward the numResults limit.
                servletNames.add(servletName);
                retrieveSingleMetric(servlet, "ServletRuntime", "InvocationTotalCount");
            }

        }

    }

    private void collectEjbInfo(ObjectName component) throws Exception {

        List<ObjectName> ejbRuntimes = getObjectNames(component, "EJBRuntimes");

        for (ObjectName ejbObjectName : ejbRuntimes) {          //EJBRuntimes

            String ejbName = getItemName(ejbObjectName);
            if (accept(ejbNames, ejbPattern, ejbName)) {
                ejbNames.add(ejbName);

                // Entity beans get both the pool and the cache metrics, stateless beans get only
                // the pool, stateful beans get only the cache, and any other type, including an
                // unreadable one, gets neither.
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
        return ("StatefulEJBRuntime".equals(type) || "EntityEJBRuntime".equals(type));
    }

    private boolean shouldCollectPoolRuntime(ObjectName ejbObjectName) {
        String type = getType(ejbObjectName);
        return ("StatelessEJBRuntime".equals(type) || "EntityEJBRuntime".equals(type));
    }

    /**
     * Returns null when the attribute cannot be read, which makes both should-collect checks
     * false.
     */
    private String getType(ObjectName ejbObjectName) {
        String attribute = null;
        try {
            attribute = getAttribute(ejbObjectName, "Type");
        } catch (Exception ignored) {

        }
        return attribute;
    }

    private void collectCacheRuntime(ObjectName ejbStatefulCachePool) {

        String[] metricNames = {
                "CachedBeansCurrentCount",
                "ActivationCount",
                "PassivationCount",
                "CacheAccessCount",
                "CacheMissCount"};
        // Cache metrics are filed under the "StatefulEJBRuntime" type even for entity beans, and
        // they take their object name from the CacheRuntime MBean's Name key.
        retrieveMetrics(ejbStatefulCachePool, "StatefulEJBRuntime", metricNames);
    }

    private void collectPoolRunTime(ObjectName ejbStatelessPool) {

        String nameQualifier = "StatelessEJBRuntime";
        // Pool metrics are filed under "StatelessEJBRuntime", entity beans included.
        retrieveSingleMetric(ejbStatelessPool, nameQualifier, "AccessTotalCount");
        retrieveSingleMetric(ejbStatelessPool, nameQualifier, "BeansInUseCurrentCount");
    }

    private void collectJtaInfo(ObjectName serverRT) {

        String[] metricNames = {
                "TransactionCommittedTotalCount",
                "TransactionRolledBackTotalCount",
        };

        ObjectName jtaRuntime = getObjectName(serverRT, "JTARuntime");
        // The JTA metrics are reported under the type "TransactionResourceRuntime".
        retrieveMetrics(jtaRuntime, "TransactionResourceRuntime", metricNames);
    }

    private void collectJvmInfo(ObjectName serverRT) {
        ObjectName jvmRuntime = getObjectName(serverRT, "JVMRuntime");
        retrieveSingleMetric(jvmRuntime, "JVMRuntime", "HeapFreeCurrent");
        retrieveSingleMetric(jvmRuntime, "JVMRuntime", "HeapSizeCurrent");
    }

    private void collectServerMBeanInfo(ObjectName runtimeService) {
        ObjectName serverMbean = getObjectName(runtimeService, "ServerConfiguration");
        // AcceptBacklog is read from the server configuration MBean, not from a runtime MBean, and
        // is filed under the type "Server".
        retrieveSingleMetric(serverMbean, "Server", "AcceptBacklog");
    }

    // gets them all and uses the last one in the list
    private void collectExecuteQueueInfo(ObjectName serverRT) throws Exception {
        List<ObjectName> executeQueueRT = getObjectNames(serverRT, "ExecuteQueueRuntimes");
        int objectCount = executeQueueRT.size();
        // The guard prevents get(-1) on an empty list. With three queues, index 2 is read.
        if (objectCount > 0) {
            ObjectName lastQueueRuntime = executeQueueRT.get(objectCount - 1);
            String nameQualifier = "ExecuteQueueRuntime";
            retrieveSingleMetric(lastQueueRuntime, nameQualifier, "ExecuteThreadCurrentIdleCount");
            retrieveSingleMetric(lastQueueRuntime, nameQualifier, "PendingRequestCurrentCount");
        }
    }

    private void getDataSourceInfo(ObjectName dataSource) {

        String jdbcDataSourceName = getItemName(dataSource);
        // Each metric below is read straight from the data-source runtime MBean, though it is
        // filed under "JDBCConnectionPoolRuntime".
        if (accept(jdbcNames, jdbcPattern, jdbcDataSourceName)) {
            jdbcNames.add(jdbcDataSourceName);

            // JDBCConnectionPoolRuntime
            String[] metricsToGet = {
                    "FailuresToReconnectCount",
                    "ConnectionDelayTime",
                    "ActiveConnectionsCurrentCount",
                    "ActiveConnectionsHighCount",
                    "LeakedConnectionCount",
                    "CurrCapacity",
                    "NumAvailable",
                    "WaitingForConnectionCurrentCount",
                    "WaitingForConnectionHighCount"
            };
            retrieveMetrics(dataSource, "JDBCConnectionPoolRuntime", metricsToGet);
        }

    }

    /**
     * Returns null after logging at debug level when the Name attribute cannot be read.
     */
    private String getItemName(ObjectName dataSource) {
        try {
            return getAttribute(dataSource, "Name");
        } catch (Exception e) {
            StackLogger.debug(this, e, "Error getting item name.");
        }
        return null;
    }

    // names already taken are always accepted; new ones only while under the result limit and matching the regex
    public boolean accept(Set<String> namesTaken, String regex, String candidate) {
        // Example with numResults=2 and taken={a,b}: "a" returns true, while "c" returns false
        // whatever the pattern. With taken={a}, "c" and pattern "^c" return true.
        if (namesTaken.contains(candidate)) {
            return true;
        }
        // A null numResults means there is no limit on new names.
        if (numResults != null && namesTaken.size() >= numResults) {
            return false;
        }
        return regexFilterCheck(regex, candidate);
    }

    public boolean regexFilterCheck(String regex, String candidate) {
        if (regex == null) {
            return true;
        }
        // The pattern is compiled on every call, and find() matches substrings, so "order" matches
        // "OrderServiceBean". An invalid pattern throws PatternSyntaxException to the caller.
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(candidate);
        return matcher.find();
    }

    private String getAttribute(ObjectName objectName, String attributeName)
            throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException,
            IOException {
        // The value is turned into a string with toString. A null attribute value throws
        // NullPointerException, and the callers that catch Exception treat it like any other read
        // failure.
        return connection.getAttribute(objectName, attributeName).toString();
    }

    private ObjectName getObjectName(ObjectName objectName, String objectNameName) {
        try {
            // A failed lookup and a ClassCastException from a non-ObjectName value both end up as
            // null.
            return (ObjectName) connection.getAttribute(objectName, objectNameName);
        } catch (Exception e) {
            StackLogger.debug(this, e, "Error getting object name: %s", objectNameName);
            return null;
        }
    }

    /**
     * Unlike getObjectName, this method throws on failure, and the collectors that call it depend
     * on that.
     */
    private List<ObjectName> getObjectNames(ObjectName objectName, String objectNamesName) throws Exception {
        ObjectName[] attribute = (ObjectName[]) connection.getAttribute(objectName, objectNamesName);
        return Arrays.asList(attribute);
    }

    private void retrieveMetrics(ObjectName rootObject, String nameQualifier, String[] metricNames) {

        for (String metricName : metricNames) {
            retrieveSingleMetric(rootObject, nameQualifier, metricName);
        }
    }

    private void retrieveSingleMetric(ObjectName rootObject, String nameQualifier, String metricName) {
        // A null root comes from a failed getObjectName. It is logged at error level and the
        // metric is skipped.
        if (rootObject == null) {
            logger.error("Trying to retrieve metric: " + metricName + " from non-existant mBean");
            return;
        }
        try {
            String value = getAttribute(rootObject, metricName);
            String objectName = rootObject.getKeyProperty("Name");
            // For example, a JVMRuntime MBean named "srv1" produces type "JVMRuntime", object name
            // "srv1", name "HeapFreeCurrent" and the attribute's string value.
            MonitorVariable rangedVariable = createRangedObject(nameQualifier, objectName, metricName, value);
            addVariable(rangedVariable);
        } catch (Exception e) {
            StackLogger.debug(this, e, "Error retrieving metric: %s", metricName);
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
        super.setParameters(params, instanceId);
        // A pattern or numResults left null means no filter or no limit, as accept and
        // regexFilterCheck show.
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
