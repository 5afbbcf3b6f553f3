/*
 * Registers the local machine as a monitored host and gives it a set of default monitors. main
 * reads a web server port and a Linux flag from the arguments. install then adds the host, first
 * as an agent and, if that throws, as a plain node. Once the host exists, its performance check
 * interval is shortened and monitors for the database and web server are created; the file system
 * capacity monitor and the agent service check are added only for agent hosts. Each monitor is
 * built with DefaultMonitorCreator, given request parameters through addRequestParameter and saved
 * against the host.
 */
package com.meldaro.setup.install;

import com.meldaro.bulkcreation.AgentInfo;
import com.meldaro.bulkcreation.AgentSystem;
import com.meldaro.bulkcreation.SystemToParameterMapConverter;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.SystemAdder;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.entity.NewInstanceSaver;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.creator.CommonHostParameters;
import com.meldaro.uptime.base.entity.creator.DefaultMonitorCreator;
import com.meldaro.uptime.base.entity.creator.NameValidator;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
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
     * Port of the local web server. It starts as "9999" and is replaced by the first command-line
     * argument. It is used in both the web monitor's description and its port request parameter.
     */
    private String apachePort = "9999";
    /**
     * Set from the second argument; when true, the agent service check is skipped even for an
     * agent host.
     */
    private boolean isLinux = false;

    /**
     * Configuration is loaded first because the database type is read from the startup
     * configuration afterwards. Both arguments are optional. With none, the defaults stand; with
     * one, only the port changes. The Linux flag becomes true only when the second argument is
     * exactly "linux", so "Linux" leaves it false.
     */
    public static void main(String[] args) {
        Uptime.loadConfig();
        Uptime.initializeLogger();

        LocalHostInstaller installer = new LocalHostInstaller();
        if (args.length > 0) {
            installer.setApachePort(args[0]);
            if (args.length > 1) {
                installer.setLinux("linux".equals(args[1]));
            }
        }
        StartupConfig config = Uptime.getStartupConfig();
        installer.setDatabaseType(config.getConnectionDefinition().getDatabaseType());
        installer.install();
    }

    /**
     * Adds the host and then attaches monitors to it; every monitor step needs the host returned
     * by SystemAdder.
     */
    @Override
    public void install(Session session) throws Exception {
        SystemAdder adder = new SystemAdder();

        AgentInfo info = new AgentInfo();
        // The agent port is fixed at 9998, separate from the web server port.
        info.setPort(9998);

        AgentSystem input = new AgentSystem();
        String hostname = "localhost";
        // The display name is the machine's own host name when it resolves, otherwise "localhost".
        String displayName = getDisplayNameFor(hostname);

        NameValidator validator = new NameValidator();
        // If either name is rejected, the method returns before any host or monitor is created.
        if (!validator.areNamesValid(hostname, displayName)) {
            return;
        }
        input.setAgentInfo(info);
        input.setHostname(hostname);
        input.setDisplayName(displayName);
        input.setDescription("Default self-monitoring host");

        input.setType("Agent");

        UptimeHost host = null;
        boolean isAgent = true;
        // The first attempt registers an agent. If addSystem throws, the same input is retried
        // with type "Node" and isAgent becomes false. An exception on the retry is not caught and
        // propagates out of install.
        try {
            host = adder.addSystem(getParametersFromSystem(input));
        } catch (Exception e) {
            isAgent = false;
            input.setType("Node");
            host = adder.addSystem(getParametersFromSystem(input));
        }

        // This must run after the host is added, because the performance instance is looked up by
        // the new host's id.
        changePerformanceCheckInterval(host);

        UptimeConfig uptimeConfig = Uptime.getConfiguration();
        createDefaultMysqlMonitor(host, uptimeConfig);

        createDefaultApacheMonitor(host);

        // The file system monitor needs an agent, and the service check also needs a non-Linux
        // machine. Example: arguments "8080 linux" with a reachable agent give the database, web
        // and file system monitors but no service check.
        if (isAgent) {
            createDefaultFSCapMonitor(host);
            if (!isLinux) {
                createAgentServiceCheck(host);
            }
        }
    }

    /**
     * Each create method follows the same order: configure a DefaultMonitorCreator, build the
     * instance, set a 10-minute interval, add request parameters, then save against the host. Here
     * the only parameter is the name of the service to watch.
     */
    private void createAgentServiceCheck(UptimeHost host) {
        DefaultMonitorCreator creator = new DefaultMonitorCreator();
        creator.setCheckClassName("com.meldaro.uptime.erdc.MonitorServiceCheck");
        creator.setServiceName("Default Agent Service Check");
        creator.setDescription("monitors the windows service for the up.time agent");
        creator.setParams(new Parameters());
        creator.setHostCheck(false);

        ErdcInstance instance = creator.createErdcInstance();

        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setCheckInterval(new Minutes(10));
        this.addRequestParameter(configuration, "servicename", "up.time agent");

        NewInstanceSaver saver = new NewInstanceSaver();
        saver.setHost(host);
        saver.setInstance(instance);
        saver.save();
    }

    private void createDefaultFSCapMonitor(UptimeHost host) {
        DefaultMonitorCreator creator = new DefaultMonitorCreator();
        creator.setCheckClassName("com.meldaro.uptime.erdc.MonitorFSCAP");
        creator.setServiceName("Default File System Capacity");
        creator.setDescription("monitors the available space on the local file systems");
        creator.setParams(new Parameters());
        creator.setHostCheck(false);

        ErdcInstance instance = creator.createErdcInstance();

        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setCheckInterval(new Minutes(10));
        // The warning and critical thresholds are passed as text, like every request value.
        this.addRequestParameter(configuration, "warn", "70");
        this.addRequestParameter(configuration, "crit", "90");

        NewInstanceSaver saver = new NewInstanceSaver();
        saver.setHost(host);
        saver.setInstance(instance);
        saver.save();
    }

    /**
     * Requests "/" on apachePort, so a port given to main changes both what is probed and the
     * description text.
     */
    private void createDefaultApacheMonitor(UptimeHost host) {
        DefaultMonitorCreator creator = new DefaultMonitorCreator();
        creator.setCheckClassName("com.meldaro.uptime.erdc.MonitorHTTP");
        creator.setServiceName("Default up.time web server");
        creator.setDescription("apache running on port " + this.apachePort);
        creator.setParams(new Parameters());
        creator.setHostCheck(false);

        ErdcInstance instance = creator.createErdcInstance();

        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setCheckInterval(new Minutes(10));
        this.addRequestParameter(configuration, "port", this.apachePort);
        this.addRequestParameter(configuration, "string_to_send", "/");

        NewInstanceSaver saver = new NewInstanceSaver();
        saver.setHost(host);
        saver.setInstance(instance);
        saver.save();
    }

    /**
     * Port and database name come from the connection definition in the loaded configuration; the
     * port number becomes text, so 3306 turns into "3306". The check runs a query and matches its
     * result against "OK".
     */
    private void createDefaultMysqlMonitor(UptimeHost host, UptimeConfig uptimeConfig) {
        ConnectionDefinition connectionDefinition = uptimeConfig.getConnectionDefinition();
        String port = Integer.toString(connectionDefinition.getPort());
        String databaseName = connectionDefinition.getDatabasename();
        DefaultMonitorCreator creator = new DefaultMonitorCreator();
        creator.setCheckClassName("com.meldaro.uptime.erdc.MonitorMySQL");
        creator.setServiceName("Default up.time data store");
        creator.setDescription("mysql running on port " + port);
        creator.setParams(new Parameters());
        creator.setHostCheck(false);

        ErdcInstance instance = creator.createErdcInstance();

        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setCheckInterval(new Minutes(10));
        this.addRequestParameter(configuration, "port", port);
        this.addRequestParameter(configuration, "username", "uptime");
        this.addRequestParameter(configuration, "password", "uptime");
        this.addRequestParameter(configuration, "database", databaseName);
        this.addRequestParameter(configuration, "script", "select 'OK';");
        this.addRequestParameter(configuration, "match", "OK");

        NewInstanceSaver saver = new NewInstanceSaver();
        saver.setHost(host);
        saver.setInstance(instance);
        saver.save();
    }

    /**
     * Looks up the parameter definition by the configuration's check base id and the given name,
     * pairs it with the value and appends it to the configuration. It must follow
     * createErdcInstance, because the base comes from that instance's configuration. The caller
     * saves the instance afterwards.
     */
    private void addRequestParameter(ErdcConfiguration configuration, String parameterName,
            String value) {
        ErdcBase base = configuration.getErdcBase();

        ErdcParameterByBaseAndNameLoader paramLoader = new ErdcParameterByBaseAndNameLoader();
        paramLoader.setErdcBaseId(base.getErdcBaseId());
        paramLoader.setName(parameterName);

        ErdcParameter param = paramLoader.execute();

        ErdcRequestParameter reqParam = new ErdcRequestParameter();
        reqParam.setParameter(param);
        reqParam.setValue(value);

        configuration.addRequestParameter(reqParam);
    }

    /**
     * Shortens the host's existing performance check to 2 minutes and saves it with
     * ErdcInstanceSaver. If no performance instance is found for the host, nothing changes.
     */
    private void changePerformanceCheckInterval(UptimeHost host) {
        PerformanceErdcInstanceByEntityLoader perfLoader = new PerformanceErdcInstanceByEntityLoader();
        perfLoader.setEntityId(host.getHostId());
        ErdcInstance instance = perfLoader.load();
        if (instance != null) {
            ErdcConfiguration configuration = instance.getConfiguration();
            configuration.setCheckInterval(new Minutes(2));
            ErdcInstanceSaver saver = new ErdcInstanceSaver();
            saver.save(instance);
        }
    }

    /**
     * Protected so a subclass can supply another name. Only UnknownHostException falls back to the
     * given default.
     */
    protected String getDisplayNameFor(String defaultName) {
        try {
            InetAddress localMachine = InetAddress.getLocalHost();
            return localMachine.getHostName();
        } catch (UnknownHostException ex) {
            return defaultName;
        }
    }

    /**
     * Converts the system into a parameter map and wraps it for SystemAdder. install calls this
     * again after switching the type, so the retry carries "Node".
     */
    private CommonHostParameters getParametersFromSystem(AgentSystem system) {
        SystemToParameterMapConverter converter = new SystemToParameterMapConverter();
        Parameters params = converter.convert(system);
        return new CommonHostParameters(params);
    }

    public void setApachePort(String apachePort) {
        this.apachePort = apachePort;
    }

    public void setLinux(boolean isLinux) {
        this.isLinux = isLinux;
    }
}
