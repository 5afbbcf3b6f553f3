/*
 * Registers the local machine as a monitored host and gives it default monitors. install first
 * loads configuration and checks the names. It then tries to add the host as an agent system, and
 * if that throws it adds it again as a virtual node. Next it shortens the host's performance check
 * and adds a data store monitor and a web server monitor. Only when the agent path succeeded does
 * it add a file system capacity monitor and, unless Linux was set, a Windows service check. Every
 * helper uses the session stored at the start of install.
 */
package com.meldaro.setup.install;

import com.meldaro.bulkcreation.AgentInfo;
import com.meldaro.bulkcreation.AgentSystem;
import com.meldaro.bulkcreation.SystemToParameterMapConverter;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.DiscoveredSystem;
import com.meldaro.uptime.base.command.helper.SystemAdder;
import com.meldaro.uptime.base.command.helper.SystemDiscoverer;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.entity.NewInstanceSaver;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.creator.NameValidator;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.creator.DefaultMonitorCreator;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseIdAndParameterNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class LocalHostInstaller extends Installer {

    /**
     * Used both as the web server monitor's port parameter and in its description. main replaces
     * it with its first argument.
     */
    private String apachePort = "9999";
    /**
     * Only the exact second argument "linux" sets this. When set, the agent service check is
     * skipped.
     */
    private boolean isLinux = false;

    /**
     * Assigned at the top of install, so the private helpers can use it only after that point.
     */
    private Session session;

    /**
     * Arguments are optional. With none, the port stays 9999 and Linux stays off. For example,
     * "8080 linux" sets the port to 8080 and skips the service check.
     */
    public static void main(String[] args){
        final LocalHostInstaller installer = new LocalHostInstaller();
        if (args.length > 0){
            installer.setApachePort(args[0]);
            if (args.length > 1){
                installer.setLinux(("linux".equals(args[1])));

            }
        }
        installer.install();
    }

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // Must run first, since it loads the configuration read later by the data store monitor
        // and resets the database type.
        loadUptimeConfig();
        final AgentInfo info = new AgentInfo();
        // The agent is expected on port 9998, which is separate from the web server port.
        info.setPort(9998);
        final AgentSystem input = new AgentSystem();
        final String hostname = "localhost";
        // If the local host name cannot be resolved, the display name falls back to "localhost".
        final String displayName = getDisplayNameFor(hostname);
        final NameValidator validator = new NameValidator();
        validator.setSession(session);
        // When validation fails, install returns before any host or monitor is created.
        if (!validator.areNamesValid(hostname, displayName)){
            return;
        }
        input.setAgentInfo(info);
        input.setHostname(hostname);
        input.setDisplayName(displayName);
        input.setDescription("Default self-monitoring host");
        input.setType("Agent");
        boolean isAgent = true;
        UptimeHost host;
        // Any exception from discovery or from adding switches to the virtual node path, not only
        // a silent agent. An exception on the second attempt propagates out of install.
        try {
            host = addSystem(input);
        } catch (Exception e){
            // no agent answering, fall back to a plain node
            isAgent = false;
            input.setType("Virtual Node");
            host = addSystem(input);
        }
        // The performance interval is changed before any monitor is added and applies on both the
        // agent and virtual node paths.
        changePerformanceCheckInterval(host);
        final UptimeConfig uptimeConfig = Uptime.getConfiguration();
        createDefaultMysqlMonitor(host, uptimeConfig);
        createDefaultApacheMonitor(host);
        // The capacity and service checks are created only when the host was added as an agent.
        if (isAgent){
            createDefaultFSCapMonitor(host);
            if (!isLinux){
                createAgentServiceCheck(host);
            }
        }
    }

    /**
     * Loads configuration through the session, starts logging, and takes the database type from
     * the startup connection definition. This overrides any type a caller such as InstallDefaults
     * set beforehand.
     */
    private void loadUptimeConfig() {
        Uptime.loadConfig(session);
        Uptime.initializeLogger();
        final StartupConfig config = Uptime.getStartupConfig();
        setDatabaseType(config.getConnectionDefinition().getDatabaseType());
    }

    /**
     * Converts the input into parameters, discovers the system from them, and adds the discovered
     * system. An exception from any of these steps reaches install's fallback.
     */
    private UptimeHost addSystem(AgentSystem input) throws Exception {
        final SystemAdder adder = new SystemAdder();

        final Parameters userInput = getParametersFromSystem(input);
        final SystemDiscoverer systemDiscoverer = new SystemDiscoverer();
        final DiscoveredSystem discoveredSystem = systemDiscoverer.discover(userInput);
        return adder.addSystem(discoveredSystem, session);
    }

    /**
     * The four monitor builders share one pattern. Each builds an instance from a named monitor
     * base with no starting parameters and no host check, and sets a ten-minute interval. It then
     * attaches request parameters looked up by name on that base and saves the instance against
     * the host. This one targets the Windows service named by the servicename parameter.
     */
    private void createAgentServiceCheck(UptimeHost host) {
        final DefaultMonitorCreator creator = new DefaultMonitorCreator();
        creator.setErdcBaseName("Windows Service Check");
        creator.setServiceName("Default Agent Service Check");
        creator.setDescription("monitors the windows service for the up.time agent");
        creator.setParams(new Parameters());
        creator.setHostCheck(false);
        creator.setSession(session);
        final ErdcInstance instance = creator.createErdcInstance();
        final ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setCheckInterval(new Minutes(10));
        addRequestParameter(configuration, "servicename", "up.time agent");
        final NewInstanceSaver saver = new NewInstanceSaver();

        saver.setHost(host);
        saver.setInstance(instance);
        saver.save(session);
    }

    private void createDefaultFSCapMonitor(UptimeHost host) {
        final DefaultMonitorCreator creator = new DefaultMonitorCreator();
        creator.setErdcBaseName("File System Capacity");
        creator.setServiceName("Default File System Capacity");
        creator.setDescription("monitors the available space on the local file systems");
        creator.setParams(new Parameters());
        creator.setHostCheck(false);
        creator.setSession(session);
        final ErdcInstance instance = creator.createErdcInstance();
        final ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setCheckInterval(new Minutes(10));
        // Warning at 70 and critical at 90, both measured as percent used. For example, a file
        // system 75 percent full raises only the warning.
        addRequestParameter(configuration, "warn", "70");
        addRequestParameter(configuration, "global_warn_rule", "Percent Used");
        addRequestParameter(configuration, "crit", "90");
        addRequestParameter(configuration, "global_crit_rule", "Percent Used");
        final NewInstanceSaver saver = new NewInstanceSaver();

        saver.setHost(host);
        saver.setInstance(instance);
        saver.save(session);
    }

    private void createDefaultApacheMonitor(UptimeHost host) {
        final DefaultMonitorCreator creator = new DefaultMonitorCreator();
        creator.setErdcBaseName("HTTP (Web Services)");
        creator.setServiceName("Default up.time web server");
        // With the default port, the description reads "apache running on port 9999".
        creator.setDescription("apache running on port " + apachePort);
        creator.setParams(new Parameters());
        creator.setHostCheck(false);
        creator.setSession(session);
        final ErdcInstance instance = creator.createErdcInstance();
        final ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setCheckInterval(new Minutes(10));
        addRequestParameter(configuration, "port", apachePort);
        // The request sent to that port is "/".
        addRequestParameter(configuration, "string_to_send", "/");
        final NewInstanceSaver saver = new NewInstanceSaver();

        saver.setHost(host);
        saver.setInstance(instance);
        saver.save(session);
    }

    private void createDefaultMysqlMonitor(UptimeHost host, UptimeConfig uptimeConfig) {
        final ConnectionDefinition connectionDefinition = uptimeConfig.getConnectionDefinition();
        // The port comes from the configured data store connection, so a port of 3306 becomes the
        // string "3306" for both the description and the parameter.
        final String port = Integer.toString(connectionDefinition.getPort());
        final String databaseName = connectionDefinition.getDatabasename();
        final DefaultMonitorCreator creator = new DefaultMonitorCreator();
        creator.setErdcBaseName("MySQL (Basic Checks)");
        creator.setServiceName("Default up.time data store");
        creator.setDescription("mysql running on port " + port);
        creator.setParams(new Parameters());
        creator.setHostCheck(false);
        creator.setSession(session);
        final ErdcInstance instance = creator.createErdcInstance();
        final ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setCheckInterval(new Minutes(10));
        addRequestParameter(configuration, "port", port);
        addRequestParameter(configuration, "username", "uptime");
        addRequestParameter(configuration, "password", "uptime");
        addRequestParameter(configuration, "database", databaseName);
        // The check runs this query, with the match parameter set to the text the query returns.
        addRequestParameter(configuration, "script", "select 'OK';");
        addRequestParameter(configuration, "match", "OK");
        final NewInstanceSaver saver = new NewInstanceSaver();

        saver.setHost(host);
        saver.setInstance(instance);
        saver.save(session);
    }

    /**
     * Looks up the parameter definition on the instance's monitor base by name, pairs it with the
     * value, and adds the pair to the configuration. Each call makes one lookup through the
     * session.
     */
    private void addRequestParameter(ErdcConfiguration configuration, String parameterName, String value) {
        final ErdcBase base = configuration.getErdcBase();
        final ErdcParameter param = getErdcParameter(parameterName, base);
        final ErdcRequestParameter reqParam = new ErdcRequestParameter();
        reqParam.setParameter(param);
        reqParam.setValue(value);
        configuration.addRequestParameter(reqParam);
    }

    /**
     * Finds a parameter by the base's id and the parameter name. What comes back when no such name
     * exists is up to the loader.
     */
    private ErdcParameter getErdcParameter(String parameterName, ErdcBase base) {
        final ErdcParameterByBaseIdAndParameterNameLoader paramLoader = new ErdcParameterByBaseIdAndParameterNameLoader();
        paramLoader.setErdcBaseId(base.getErdcBaseId());
        paramLoader.setParameterName(parameterName);
        return paramLoader.execute(session);
    }

    /**
     * Loads the host's performance monitor instance. If one exists, its interval is set to two
     * minutes and it is saved. If none is found, nothing changes.
     */
    private void changePerformanceCheckInterval(UptimeHost host) {
        final PerformanceErdcInstanceByEntityLoader perfLoader = new PerformanceErdcInstanceByEntityLoader();
        perfLoader.setEntityId(host.getHostId());
        final ErdcInstance instance = perfLoader.load(session);
        if (instance != null){
            instance.getConfiguration().setCheckInterval(new Minutes(2));
            final ErdcInstanceSaver saver = new ErdcInstanceSaver();
            saver.setSession(session);
            saver.save(instance);
        }
    }

    /**
     * Protected, so a subclass can replace the host name lookup. Only an UnknownHostException
     * falls back to the given default.
     */
    protected String getDisplayNameFor(String defaultName) {
        try {
            final InetAddress localMachine = InetAddress.getLocalHost();
            return localMachine.getHostName();
        } catch (UnknownHostException ex) {
            return defaultName;
        }
    }

    /**
     * Converts the system description into a parameter map and returns a new Parameters object
     * built from it.
     */
    private Parameters getParametersFromSystem(AgentSystem system) {
        final SystemToParameterMapConverter converter = new SystemToParameterMapConverter();
        final Parameters params = converter.convert(system);
        return new Parameters(params);
    }

	public void setApachePort(String apachePort) {
		this.apachePort = apachePort;
	}

    public void setLinux(boolean isLinux) {
        this.isLinux = isLinux;
    }
}
