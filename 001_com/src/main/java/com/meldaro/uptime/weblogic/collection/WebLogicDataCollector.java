/*
 * Collects WebLogic monitoring statistics over JNDI and reflection, and turns each MBean's numeric
 * attributes into RangedObject records in the "weblogic" domain. The connection settings and
 * module flags are set first through the setters. collectAllStatistics then installs a class
 * loader that loads selected classes from an external WebLogic jar first, builds a t3 JNDI
 * context, and reaches the MBean home through the admin home and its MBean server. Each section
 * enabled in the flags looks up MBeans by type and reads attributes, which are parsed to doubles.
 * All calls into WebLogic types go through reflective lookups of public methods, so this class
 * compiles without the WebLogic jar.
 */
package com.meldaro.uptime.weblogic.collection;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.erdc.weblogic.PackedModuleFlags;
import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;

public class WebLogicDataCollector {
    /**
     * Only gates the console output of debug(); nothing in this class changes it, so debug output
     * stays off unless the initializer is edited.
     */
    private boolean debug = false;

    /**
     * Connection settings read by getContext on every collection; they must be set through the
     * setters before collectAllStatistics is called.
     */
    private String principal;
    private String credentials;
    private String hostname;
    private String port;

    /**
     * Default module selection, used until setModuleFlags replaces it; each isX() check in
     * collectAllStatistics decides whether one section is collected.
     */
    private PackedModuleFlags flags = new PackedModuleFlags("CEFQJRSVT");

    /**
     * Built once per class load and shared by every instance; it is also installed as the thread
     * context loader at the start of each collection.
     */
    private static final ClassLoader loader = buildClassLoader();

    /**
     * Returns an empty set when no context is obtained; any reflective or naming failure in a
     * section propagates and discards sections already gathered.
     */
    public Set<RangedObject> collectAllStatistics() throws Exception {
        Set<RangedObject> results = new HashSet<RangedObject>();

        // Done before the context is built, so code that consults the thread context loader
        // resolves through the WebLogic-first loader rather than the caller's.
        setClassLoader();

        Context context = null;
        // Only InvocationTargetException (a failure inside WebLogic code) is translated;
        // processException throws on every path, so context stays null here only if
        // getInitialContext itself returned null.
        try {
            context = getContext();
        } catch (InvocationTargetException e) {
            processException(e);
        }

        if(context == null) {
            System.out.println("Weblogic context is null, returning empty results");
            return results;
        }

        // Sections run in a fixed order and all add into one HashSet, so a later section cannot
        // remove results from an earlier one.
        try {
            Object mBeanHome = getHomeMBean(context);
            debug("mBeanHome: " + mBeanHome.toString());

            if (flags.isConnectionPools()) {
                debug("start collect connection pools");
                results.addAll(collectJdbcConnectionPoolStats(mBeanHome));
                debug("end collect connection pools");
            }

            if (flags.isJvm()) {
                debug("start collect jvm");
                results.addAll(collectJVMStats(mBeanHome));
                debug("end collect jvm");
            }

            if (flags.isTransactions()) {
                debug("start collect transaction resource");
                results.addAll(collectTransactionResource(mBeanHome));
                debug("end collect transaction resource");
            }

            if (flags.isServlets()) {
                debug("start collect servlet stats");
                results.addAll(collectServletStats(mBeanHome));
                debug("end collect servlet stats");
            }

            if (flags.isStatelessEjbs()) {
                debug("start collect stateless ejb");
                results.addAll(collectStatelessEJBStats(mBeanHome));
                debug("end collect stateless ejb");
            }

            if (flags.isStatefulEjbs()) {
                debug("start collect stateful ejb");
                results.addAll(collectStatefulEJBStats(mBeanHome));
                debug("end collect stateful ejb");
            }

            if (flags.isRuntime()) {
                debug("start collect runtime");
                results.addAll(collectServerRuntimeStats(mBeanHome));
                debug("end collect runtime");
            }

            if (flags.isServer()) {
                debug("start collect server stats");
                results.addAll(collectServerStats(mBeanHome));
                debug("end collect server stats");
            }

            if (flags.isExecuteQueue()) {
                debug("start ");
                results.addAll(collectExecuteQueueStats(mBeanHome));
                debug("end collect Execute Queue");
            }

        } finally {
            // Runs whether the sections succeed or throw, so the JNDI connection is closed on
            // every path once a context exists.
            context.close();
        }

        return results;
    }

    /**
     * Turns a reflective invocation failure into a plain Exception carrying a readable message, by
     * the kind of naming exception that caused it.
     */
    private void processException(InvocationTargetException e) throws Exception {
        Throwable cause = e.getCause();
        // For an authentication failure, only the root cause's message is passed on, so the caller
        // sees WebLogic's own reason text.
        if(cause != null && cause instanceof AuthenticationException) {
            AuthenticationException x = (AuthenticationException) cause;
            Throwable rc = x.getRootCause();
            throw new Exception(rc.getMessage());
        }

        if(cause != null && cause instanceof CommunicationException) {
            CommunicationException x = (CommunicationException) cause;
            Throwable rootCause = x.getRootCause();
            String msg = rootCause.getMessage();
            // A root-cause message that contains "Destination unreachable" gets the host/port
            // hint; any other communication failure gets the generic message.
            if(msg.contains("Destination unreachable")) {
                throw new Exception("Can't contact weblogic server: " + "Destination unreachable, check host/port");
            } else {
                throw new Exception("Unable to contact weblogic server");
            }
        }

        // Any other cause is printed through Debug and wrapped with the invocation exception's
        // message.
        Debug.printStackTrace(e);
        throw new Exception("unable to obtain Weblogic context: " + e.getMessage());
    }

    /*
     *
     * Lookup context call: 
     *              Context ctx = weblogic.jndi.Environment.getInitialContext();
     *
     */
    private Context getContext() throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Mirrors the Environment calls in the comment above, but through reflection on an
        // instance from the overriding loader.
        Object env = getEnvironment();
        runMethodWithStringParam(env, "setProviderUrl", "t3://" + hostname + ":" + port);
        runMethodWithStringParam(env, "setSecurityPrincipal", principal);
        // Looked up with an Object parameter type, so setSecurityCredentials must be declared as
        // taking Object; getMethod matches the declared type exactly and would not find a
        // String-only overload.
        runMethodWithObjectParam(env, "setSecurityCredentials", credentials);
        Context ctx = (Context) runMethodOnOnbject(env, "getInitialContext");
        return ctx;
    }

    /**
     * Loads the Environment class through the shared loader, so it comes from the WebLogic jar
     * when that jar has it, and creates it through its public no-argument constructor.
     */
    private Object getEnvironment() throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Class<?> ee = loader.loadClass("weblogic.jndi.Environment");
        Object env = ee.newInstance();
        return env;
    }

    /**
     * Two gauges per execute queue: idle threads and pending requests, one RangedObject per queue
     * MBean.
     */
    private Set<RangedObject> collectExecuteQueueStats(Object mBeanHome) throws Exception {
        List<String> attributeList = new ArrayList<String>();
        attributeList.add("ExecuteThreadCurrentIdleCount");
        attributeList.add("PendingRequestCurrentCount");
        return getAttributeValues(mBeanHome, "ExecuteQueueRuntime", attributeList);
    }

    /**
     * One value per Server MBean: its AcceptBacklog setting.
     */
    private Set<RangedObject> collectServerStats(Object mBeanHome) throws Exception {
        List<String> attributeList = new ArrayList<String>();
        attributeList.add("AcceptBacklog");
        return getAttributeValues(mBeanHome, "Server", attributeList);
    }

    /**
     * One value per server runtime: the current count of open sockets.
     */
    private Set<RangedObject> collectServerRuntimeStats(Object mBeanHome) throws Exception {
        List<String> attributeList = new ArrayList<String>();
        attributeList.add("OpenSocketsCurrentCount");
        return getAttributeValues(mBeanHome, "ServerRuntime", attributeList);
    }

    /**
     * Each stateful EJB runtime yields one stat, whose five values come from the object returned
     * by getCacheRuntime rather than from the EJB MBean itself.
     */
    private Set<RangedObject> collectStatefulEJBStats(Object mBeanHome) throws Exception {
        Set<RangedObject> results = new HashSet<RangedObject>();
        String type = "StatefulEJBRuntime";
        Set beans = getMBeansByType(mBeanHome, type);
        for (Object bean : beans) {
            String beanName = getMBeanName(bean);
            RangedObject stat = createStat(type, beanName);
            // A null cache runtime is only logged here; the getObjectValue calls below then
            // dereference it.
            Object poolRuntime = runMethodOnOnbject(bean, "getCacheRuntime");
            stat.addValue(getObjectValue(poolRuntime, "CachedBeansCurrentCount"));
            stat.addValue(getObjectValue(poolRuntime, "ActivationCount"));
            stat.addValue(getObjectValue(poolRuntime, "CacheAccessCount"));
            stat.addValue(getObjectValue(poolRuntime, "CacheMissCount"));
            stat.addValue(getObjectValue(poolRuntime, "PassivationCount"));
            results.add(stat);
        }
        return results;
    }

    /**
     * Each stateless EJB runtime yields one stat, with two values read from the object returned by
     * getPoolRuntime; AccessTotalCount is flagged as a counter in createValue.
     */
    private Set<RangedObject> collectStatelessEJBStats(Object mBeanHome) throws Exception {
        Set<RangedObject> results = new HashSet<RangedObject>();
        String type = "StatelessEJBRuntime";
        Set beans = getMBeansByType(mBeanHome, type);
        for (Object bean : beans) {
            String beanName = getMBeanName(bean);
            RangedObject stat = createStat(type, beanName);
            Object poolRuntime = runMethodOnOnbject(bean, "getPoolRuntime");
            stat.addValue(getObjectValue(poolRuntime, "AccessTotalCount"));
            stat.addValue(getObjectValue(poolRuntime, "BeansInUseCurrentCount"));
            results.add(stat);
        }
        return results;
    }

    /**
     * Unlike the other sections, servlets whose InvocationTotalCount parses to 0.0 are left out,
     * so a servlet appears only once it has been invoked.
     */
    private Set<RangedObject> collectServletStats(Object mBeanHome) throws Exception {

        Double zero = new Double(0);
        Set<RangedObject> results = new HashSet<RangedObject>();

        String servletRuntime = "ServletRuntime";
        Set servletBeans = getMBeansByType(mBeanHome, servletRuntime);

        for (Object servlet : servletBeans) {
            String servletName = getMBeanName(servlet);
            RangedObject stat = createStat(servletRuntime, servletName);
            RangedObjectValue val = getObjectValue(servlet, "InvocationTotalCount");
            // Double.equals compares the values exactly: 0 invocations gives 0.0, which is
            // skipped, and 3 gives 3.0, which is kept.
            if (!zero.equals(val.getValue())) {
                stat.addValue(val);
                results.add(stat);
            }
        }
        return results;
    }

    /**
     * Both attributes are marked as counter values by isCounterValue, so their totals are flagged
     * as cumulative.
     */
    private Set<RangedObject> collectTransactionResource(Object mBeanHome) throws Exception {
        List<String> attributeList = new ArrayList<String>();
        attributeList.add("TransactionCommittedTotalCount");
        attributeList.add("TransactionRolledBackTotalCount");
        return getAttributeValues(mBeanHome, "TransactionResourceRuntime", attributeList);
    }

    /**
     * For example, one JVMRuntime MBean gives one stat holding HeapSizeCurrent and then
     * HeapFreeCurrent.
     */
    private Set<RangedObject> collectJVMStats(Object mBeanHome) throws Exception {
        List<String> attributeList = new ArrayList<String>();
        attributeList.add("HeapSizeCurrent");
        attributeList.add("HeapFreeCurrent");
        return getAttributeValues(mBeanHome, "JVMRuntime", attributeList);
    }

    /**
     * Eight attributes per JDBC connection pool runtime, read in list order into a single stat per
     * pool.
     */
    private Set<RangedObject> collectJdbcConnectionPoolStats(Object mBeanHome) throws Exception {
        List<String> attributeList = new ArrayList<String>();
        attributeList.add("FailuresToReconnectCount");
        attributeList.add("ConnectionDelayTime");
        attributeList.add("ActiveConnectionsCurrentCount");
        attributeList.add("ActiveConnectionsHighCount");
        attributeList.add("LeakedConnectionCount");
        attributeList.add("CurrCapacity");
        attributeList.add("NumAvailable");
        attributeList.add("WaitingForConnectionCurrentCount");

        debug("Collecting the following attricutes");
        for (String attr : attributeList) {
            debug("\t" + attr);
        }
        return getAttributeValues(mBeanHome, "JDBCConnectionPoolRuntime", attributeList);
    }

    /**
     * Generic path used by most sections: one RangedObject per MBean of the given type, typed by
     * that MBean type and named by its getName(), with one value per attribute in list order.
     */
    private Set<RangedObject> getAttributeValues(Object mBeanHome, String mBeanType, List<String> attributeList)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {

        debug("Getting attribute values");

        Set mbeans = getMBeansByType(mBeanHome, mBeanType);

        Set<RangedObject> results = new HashSet<RangedObject>();
        debug("Looping through all mbeans");
        // A failure to read or parse any one attribute throws and ends the whole section, not just
        // that MBean.
        for (Object mBean : mbeans) {
            String name = getMBeanName(mBean);
            debug("\nmbean name: " + name);
            RangedObject stat = createStat(mBeanType, name);
            debug("looping through attributeValueList");
            for (String attributeName : attributeList) {
                RangedObjectValue val = getObjectValue(mBean, attributeName);
                stat.addValue(val);
                debug("");
            }
            results.add(stat);
        }
        return results;
    }

    /**
     * Changes the loader for the calling thread only, and nothing here restores the previous one.
     */
    private void setClassLoader() {
        Thread.currentThread().setContextClassLoader(loader);
    }

    /**
     * Reaches the MBean home in two reflective steps, calling getMBeanServer on the admin home and
     * then getMBeanHome on the result; each step uses public methods of the runtime class.
     */
    private Object getHomeMBean(Context context) throws NamingException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Object home = context.lookup("weblogic.management.adminhome");
        if (home == null) {
            debug("could not look up weblogic.management.adminhome context");
            return null;
        }
        Class homeClass = home.getClass();
        Method getMbeanServerMethod = homeClass.getMethod("getMBeanServer");
        Object mbeanServerObject = getMbeanServerMethod.invoke(home);
        Method getMbeanHomeMethod = mbeanServerObject.getClass().getMethod("getMBeanHome");
        Object mBeanHome = getMbeanHomeMethod.invoke(mbeanServerObject);
        if (mBeanHome == null) {
            debug("mBeanHome is null");
        }
        return mBeanHome;
    }

    /**
     * Prints to standard output only when the debug field is true.
     */
    private void debug(String msg) {
        if (debug) {
            System.out.println(msg);
        }
    }

    /**
     * Every stat shares the "weblogic" domain; the object type is the MBean type string, so stats
     * from different sections with the same bean name stay distinct.
     */
    private RangedObject createStat(String mBeanType, String name) {
        RangedObject stat = new RangedObject();
        stat.setDomain("weblogic");
        stat.setObjectType(mBeanType);
        stat.setObjectName(name);
        return stat;
    }

    /**
     * Calls getMBeansByType(String) on the MBean home by reflection; an empty set is logged but
     * still returned, which gives an empty section.
     */
    private Set getMBeansByType(Object mBeanHome, String mBeanType) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        debug("Getting mbeans by type, type requested: " + mBeanType);
        Set mbeans = (Set) runMethodWithStringParam(mBeanHome, "getMBeansByType", mBeanType);
        if (mbeans == null) {
            debug("getMBeansByType(" + mBeanType + ") is null");
            return null;
        }
        if (mbeans.isEmpty()) {
            debug("getMBeansByType(" + mBeanType + ") is empty");
        }
        debug("result: " + mbeans.toString());
        debug("mbeans set size is " + mbeans.size());
        return mbeans;
    }

    /**
     * Reads one attribute, converts it to a Double and wraps it, timestamped, as a named value.
     */
    private RangedObjectValue getObjectValue(Object mBean, String attribute) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        debug("finding value for attribute: " + attribute);
        Double beanAttributeAsDouble = getMBeanAttributeAsDouble(mBean, attribute);
        debug("found double value: " + beanAttributeAsDouble + " for attribute " + attribute);
        RangedObjectValue val = createValue(attribute, beanAttributeAsDouble);
        return val;
    }

    /**
     * The value's name is the WebLogic attribute name, so stored values keep the attribute names
     * used in the collectors above.
     */
    private RangedObjectValue createValue(String valueName, Double doubleValue) {
        RangedObjectValue value = new RangedObjectValue();
        value.setName(valueName);
        value.setValue(doubleValue);
        // Stamped when each value is created, so values within one stat carry slightly different
        // sample times.
        value.setSampleTime(new Date());

        if (isCounterValue(valueName)) {
            value.setCounterValue(true);
        }
        return value;
    }

    /**
     * Exactly three attribute names are treated as counters; every other attribute is stored as a
     * plain gauge value.
     */
    private boolean isCounterValue(String name) {
        return "TransactionCommittedTotalCount".equals(name) ||
               "TransactionRolledBackTotalCount".equals(name) ||
               "AccessTotalCount".equals(name);
    }

    /**
     * Uses the MBean's getName() result as text; a null name is logged and returned as null.
     */
    private String getMBeanName(Object mBean) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Object runMethodOnOnbject = runMethodOnOnbject(mBean, "getName");
        if (runMethodOnOnbject == null) {
            debug("Couldn't get mBeanName: " + mBean.toString());
            return null;
        }
        return runMethodOnOnbject.toString();
    }

    /**
     * Parses the attribute's string form, so any numeric type works; for example a Long 1024
     * becomes "1024" and then 1024.0.
     */
    private Double getMBeanAttributeAsDouble(Object mBean, String attributeName) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Object value = getAttributeFromBean(mBean, attributeName);
        Double doubleValue = null;
        try {
            // Non-numeric text such as a boolean's "true" fails to parse; it is logged and the
            // NumberFormatException is rethrown.
            doubleValue = Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            debug("attempting to parse as double failed: " + value.toString());
            throw e;
        }

        if (doubleValue == null) {
            debug("Got null value on parse double of " + value.toString());
        }
        return doubleValue;
    }

    /**
     * Reads an attribute through the MBean's own getAttribute(String) method, invoked by
     * reflection.
     */
    private Object getAttributeFromBean(Object mBean, String attributeName) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Object value;
        value = runMethodWithStringParam(mBean, "getAttribute", attributeName);
        if (value == null) {
            debug("null attribute returned for attribute name " + attributeName);
        }

        return value;
    }

    /**
     * Lookup uses Object.class as the parameter type, whatever the runtime type of the argument.
     */
    private Object runMethodWithObjectParam(Object object, String methodName, Object attributeName) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        return runMethodWithArgument(object, methodName, attributeName, Object.class);
    }


    /**
     * Lookup uses String.class as the parameter type, matching setters and getters declared with
     * String.
     */
    private Object runMethodWithStringParam(Object object, String methodName, String attributeName) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return runMethodWithArgument(object, methodName, attributeName, String.class);
    }

    /**
     * Shared single-argument invoker; getMethod finds only public methods whose declared parameter
     * type is exactly argClass, and exceptions thrown by the target arrive wrapped in
     * InvocationTargetException.
     */
    private Object runMethodWithArgument(Object object, String methodName, Object arg, Class<?> argClass) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method getAttributeMethod = object.getClass().getMethod(methodName, argClass);
        Object value = getAttributeMethod.invoke(object, arg);
        return value;
    }

    /**
     * No-argument reflective call; a null result is logged and returned unchanged to the caller.
     */
    private Object runMethodOnOnbject(Object object, String methodName) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method getPoolRuntimeMethod = object.getClass().getMethod(methodName);
        Object poolRuntime = getPoolRuntimeMethod.invoke(object);
        if (poolRuntime == null) {
            debug("got null object after running method " + methodName + " on object " + object.toString());
        }
        return poolRuntime;
    }

    /**
     * Puts the WebLogic jar ahead of this class's own loader for the names chosen in
     * WebLogicOverridingClassLoader; if the jar path cannot be converted to a URL, only a message
     * is printed.
     */
    private static ClassLoader buildClassLoader() {
        URL[] cpURLs = null;
        try {
            cpURLs = new URL[] { getWebLogicJarFile().toURI().toURL() };
        } catch (MalformedURLException e) {
            String missingJar = "Unable to find weblogic.jar in externaljar directory";
            System.err.println(missingJar);
        }
        // The parent is this class's loader, so every name not handled first from the jar resolves
        // exactly as it would without this loader.
        WebLogicOverridingClassLoader loader = new WebLogicOverridingClassLoader(cpURLs, WebLogicDataCollector.class.getClassLoader());
        return loader;
    }

    /**
     * The path is relative to the process working directory, not to this class or its jar.
     */
    public static File getWebLogicJarFile() {
        return new File("./externaljar/weblogic.jar");
    }

    /**
     * Loads javax.management and weblogic.jndi.Environment classes from the WebLogic jar
     * first, delegating everything else to the parent loader.
     */
    private static class WebLogicOverridingClassLoader extends URLClassLoader {

        public WebLogicOverridingClassLoader(URL[] urls, ClassLoader parent) {
            super(urls, parent);
        }

        @Override
        protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // A class already defined by this loader is returned first, so each name is defined
            // from the jar at most once.
            Class c = this.findLoadedClass(name);
            if (c == null) {
                // Matching is by substring, so any class name containing either string, including
                // nested classes, is looked up in the jar first.
                if (name.indexOf("javax.management") >= 0 || name.indexOf("weblogic.jndi.Environment") >= 0) {
                    try {
                        try {
                            c = this.findClass(name);
                        } catch (SecurityException se) {
                            // On a SecurityException the package is defined with no manifest
                            // attributes if it does not yet exist in this loader.
                            int i = name.lastIndexOf('.');
                            String pkgname = name.substring(0, i);
                            Package pkg = getPackage(pkgname);
                            if (pkg == null) {
                                definePackage(pkgname, null, null, null, null, null, null, null);
                            }
                        }
                        if (resolve)
                            this.resolveClass(c);
                    } catch (ClassNotFoundException cnfe) {
                        // Names that match but are not in the jar fall back to normal parent-first
                        // loading.
                        c = super.loadClass(name, resolve);
                    }
                } else
                    c = super.loadClass(name, resolve);
            }
            return c;
        }
    }

    /**
     * Port is kept as text and joined directly into the provider URL.
     */
    public void setPort(String port) {
        this.port = port;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    /**
     * Passed to setSecurityCredentials as an Object argument when the context is built.
     */
    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    /**
     * Replaces the default flags; the new flags take effect on the next collectAllStatistics call.
     */
    public void setModuleFlags(PackedModuleFlags flags) {
        this.flags = flags;
    }

}
