/*
 * Adds a monitored system from request parameters and answers the caller with either the new host
 * id plus a result text, or an error message. execute reads the subtype and trims the name fields,
 * then checks hostname and display name with a validator chosen by subtype. Within one transaction
 * it discovers the system, checks the license, rejects UUIDs already loaded through vSync, adds
 * the host and commits. execute catches each failure and turns it into an answer, and closes the
 * session in a finally block; the validator, discoverer, adder and license check sit behind
 * protected methods that subclasses can override.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.AddSystemException;
import com.meldaro.uptime.base.command.helper.DiscoveredSystem;
import com.meldaro.uptime.base.command.helper.SystemAdder;
import com.meldaro.uptime.base.command.helper.SystemAdderResultOutputter;
import com.meldaro.uptime.base.command.helper.SystemDiscoverer;
import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.creator.NameValidator;
import com.meldaro.uptime.base.entity.creator.VirtualCenterNameValidator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.license.HostCensusInfo;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicenseProxyCommandExecutor;
import com.meldaro.uptime.license.LicenseValidityChecker;
import com.meldaro.uptime.vmware.VirtualCenterAdder;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class AddSystemCommand extends BaseCommand {

    /**
     * Parameter keys holding numeric type and subtype ids; the subtype key is also read back from
     * the discovered system's parameters.
     */
    public static final String SYSTEM_TYPE = "systemType";
    public static final String SYSTEM_SUBTYPE = "systemSubtype";

    private static final Logger logger = Logger.getLogger(AddSystemCommand.class);

    /**
     * Set at the start of execute and read by the validator, adder and census helpers, so those
     * helpers rely on execute having set it first.
     */
    private SubType systemSubtype;

    @Override
    public void execute() throws IOException {
        Answerer comm = getCommunicator();
        // Read before anything else, because trimming and every later subtype-based choice depend
        // on it.
        systemSubtype = SubType.getType(params.getInteger(SYSTEM_SUBTYPE));
        // Trimming before validation keeps surrounding whitespace out of the name checks and out
        // of the parameters passed to discovery.
        trimParameters();

        Session session = getSession();
        try {
            validateHost(session);
            String message = addSystemAndGetResultMessage(params, session);

            comm.answer(message);
        } catch (AddSystemException ase) {
            logger.error("Could not add system: " + ase.getMessage());
            comm.answer(ase.getMessage());
        } catch (RuntimeException e) {
            logException(e);
            comm.answer(getMessage(e));
        } catch (UnknownHostException e) {
            logger.error("Could not resolve hostname: " + e.getMessage());
            comm.answer("Could not resolve hostname");
        } catch (IOException e) {
            logger.error("Could not add system: " + e.getMessage());
            comm.answer(e.getMessage());
        } catch (Throwable e) {
            logException(e);
            comm.answer(getMessage(e));
        } finally {
            // Closes the session on success and on every caught failure.
            closeSession();
        }
    }

    private void trimParameters() {
        params.trim("hostname");
        params.trim("displayName");
        // Only the LparHmc subtype carries an hmc-hostname field to trim.
        if (systemSubtype == SubType.LparHmc) {
            params.trim("hmc-hostname");
        }
    }

    /**
     * VirtualCenter is checked first, Agent and NetworkDevice share one validator, and every other
     * subtype gets the base NameValidator.
     */
    protected NameValidator getNameValidator() {
        if (isVirtualCenter()) {
            return new VirtualCenterNameValidator();
        }
        if (isAgentOrNetworkDevice()) {
            return new AgentAndNodeNameValidator();
        }
        return new NameValidator();
    }

    private boolean isAgentOrNetworkDevice() {
        return SubType.Agent.equals(systemSubtype) || SubType.NetworkDevice.equals(systemSubtype);
    }

    private void validateHost(Session session) throws AddSystemException {
        NameValidator nameValidator = getNameValidator();
        nameValidator.setSession(session);
        if (namesAreInvalid(nameValidator)) {
            throw new AddSystemException(nameValidator.getErrorMessage());
        }
    }

    private boolean isVirtualCenter() {
        return SubType.VirtualCenter.equals(systemSubtype);
    }

    private boolean namesAreInvalid(NameValidator nameValidator) {
        return !nameValidator.areNamesValid(params.get("hostname"), params.get("displayName"));
    }

    /**
     * Off a monitoring instance the check goes through LicenseProxyCommandExecutor; on a
     * monitoring instance it uses the checker obtained for this session.
     */
    protected boolean licenseExceeded(DiscoveredSystem discoveredSystem, Session session) throws AddSystemException {
        HostCensusInfo hostCensusInfo = getHostCensusInfo(discoveredSystem);
        if (!isMonitoringInstance()) {
            return licenseViolatedOnMonitoringStation(hostCensusInfo);
        }
        LicenseValidityChecker licenseChecker = LicenseManager.checker(session);
        return licenseChecker.licenseWillBeViolated(hostCensusInfo);
    }

    private HostCensusInfo getHostCensusInfo(DiscoveredSystem discoveredSystem) {
        HostCensusInfo info = new HostCensusInfo();
        info.setHostname(discoveredSystem.getHostname());
        info.setSubType(systemSubtype);
        info.setSystemType(systemType());
        // The census entry describes the host as monitored, as it will be once added.
        info.setMonitored(true);
        return info;
    }

    protected String addSystemAndGetResultMessage(Parameters parameters, Session session) throws AddSystemException {
        // Commit happens only after the host is added and the message is built, so an
        // AddSystemException thrown in between skips the commit.
        Transaction tx = session.beginTransaction();

        SystemDiscoverer systemDiscoverer = getSystemDiscoverer();
        DiscoveredSystem discoveredSystem = systemDiscoverer.discover(parameters);

        if (licenseExceeded(discoveredSystem, session)) {
            throw new AddSystemException("Adding this system will violate the current license");
        }

        if (alreadyAddedByVsync(discoveredSystem, session)) {
            String uuid = discoveredSystem.getVmwareUuid();
            throw new AddSystemException("This element with UUID " + uuid + " already exists within a virtual center in up.time");
        }

        SystemAdder systemAdder = getSystemAdder();
        UptimeHost host = systemAdder.addSystem(discoveredSystem, session);

        String resultMessage = getResultMessage(parameters, discoveredSystem);

        tx.commit();
        // The reply is the new host id, then ##, then the result text; a host with id 42 whose
        // configuration is not a SystemConfiguration gives 42##server01 for hostname server01.
        return host.getHostId() + "##" + resultMessage;
    }

    private boolean alreadyAddedByVsync(DiscoveredSystem discoveredSystem, Session session) {
        Parameters parameters = discoveredSystem.getParameters();
        // This subtype comes from the discovered system's own parameters rather than from the
        // field set in execute.
        SubType systemSubtype = SubType.getType(parameters.getInteger(SYSTEM_SUBTYPE));

        IsAlreadyAddedByVsyncLoader loader = new IsAlreadyAddedByVsyncLoader();
        loader.setVmwareUuid(discoveredSystem.getVmwareUuid());
        loader.setSystemSubtype(systemSubtype);
        return loader.load(session);
    }

    protected SystemDiscoverer getSystemDiscoverer() {
        return new SystemDiscoverer();
    }

    private String getResultMessage(Parameters parameters, DiscoveredSystem discoveredSystem) {
        String resultMessage;
        // Results without a SystemConfiguration fall back to the trimmed hostname parameter.
        if (systemHasSystemConfiguration(discoveredSystem)) {
            SystemAdderResultOutputter outputter = new SystemAdderResultOutputter();
            resultMessage = outputter.output((SystemConfiguration) discoveredSystem.getConfiguration());
        } else {
            resultMessage = parameters.getString("hostname");
        }
        return resultMessage;
    }

    private boolean systemHasSystemConfiguration(DiscoveredSystem discoveredSystem) {
        return discoveredSystem.getConfiguration() instanceof SystemConfiguration;
    }

    protected SystemAdder getSystemAdder() {
        if (isVirtualCenter()) {
            return new VirtualCenterAdder();
        } else {
            return new SystemAdder();
        }
    }

    /**
     * Any failure of the proxied check, checked or unchecked, becomes an AddSystemException, so
     * execute answers with its message.
     */
    private boolean licenseViolatedOnMonitoringStation(HostCensusInfo hostCensusInfo) throws AddSystemException {
        try {
            logger.debug("Checking License Validity on Monitoring Station...");
            return LicenseProxyCommandExecutor.licenseWillBeViolated(hostCensusInfo);
        } catch (Exception e) {
            throw new AddSystemException(e.getMessage(), e);
        }
    }

    private void logException(Throwable e) {
        // params may be null here, in which case the hostname is logged as null.
        StackLogger.error(this, e, "Error adding system: %s", (params == null ? null : params.getString("hostname")));
    }

    private String getMessage(Throwable e) {
        // A null or empty exception message falls back to a reply that points to the logs.
        if (StringUtils.isNotEmpty(e.getMessage())) {
            return "Unexpected error adding system: " + e.getMessage();
        }
        return "Unexpected error adding system; check logs";
    }

    private boolean isMonitoringInstance() {
        return Uptime.getConfiguration().isMonitoringInstance();
    }

    private SystemType systemType() {
        // Resolves the numeric systemType parameter through SystemType.getType for the census
        // entry.
        int systemTypeId = params.getInt(SYSTEM_TYPE);
        return SystemType.getType(systemTypeId);
    }
}
