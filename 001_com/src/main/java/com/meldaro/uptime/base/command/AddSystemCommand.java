/*
 * Adds a system from request parameters, but first checks the host and display names and whether
 * the license allows it. The license check is skipped for localhost, for the isHmc subtype and for
 * machines found to be VMware instances through the agent's sysinfo or over WMI. A UI-only
 * instance asks the monitoring station instead of checking locally. The add runs in its own
 * transaction on a session opened by execute and closed in its finally block, and the reply is the
 * new host id, "##" and the adder's result message. Failures become a text answer or are rethrown.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.AddSystemException;
import com.meldaro.uptime.base.command.helper.SystemAdder;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.creator.CommonHostParameters;
import com.meldaro.uptime.base.entity.creator.NameValidator;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.configuration.SysInfoOutputParser;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicenseProxyCommandExecutor;
import com.meldaro.uptime.license.LicenseValidityChecker;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiConnectionException;
import com.meldaro.uptime.wmi.WmiErdcParameters;
import com.meldaro.uptime.wmi.WmiVmwareUuid;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

public class AddSystemCommand extends BaseCommand {
    /**
     * Parameter keys whose integer values pick the system type and subtype used by the license and
     * VM checks.
     */
    public static final String SYSTEM_TYPE = "systemType";
    public static final String SYSTEM_SUBTYPE = "systemSubtype";

    private static Logger logger = Logger.getLogger(AddSystemCommand.class);
    private NameValidator nameValidator = new NameValidator();
    private LicenseValidityChecker licenseChecker = LicenseManager.checker();
    private SystemAdder systemAdder;
    /**
     * Opened at the start of execute and closed in its finally block; the license checker and the
     * transaction both use it.
     */
    private Session session;

    @Override
    public void execute() throws IOException {
        Answerer comm = getCommunicator();
        CommonHostParameters parameters = new CommonHostParameters(params);
        session = SessionManager.getSession();

        try {
            validateHost(parameters);

            systemAdder = getSystemAdder();
            String message = addSystemAndGetResultMessage(parameters, session);
            comm.answer(message);
        } catch (AddSystemException ase) {
            logger.error("Could not add system: " + ase.getMessage());
            comm.answer(ase.getMessage());
        } catch (RuntimeException e) {
            logException(e);
            throw e;
        } catch (UnknownHostException e) {
            logger.error("Could not resolve hostname: " + e.getMessage());
            comm.answer("Could not resolve hostname");
        } catch (IOException e) {
            logger.error("Could not add system: " + e.getMessage());
            comm.answer(e.getMessage());
        } catch (Throwable e) {
            logException(e);
            throw new RuntimeException(e);
        } finally {
            session.close();
        }
    }

    /**
     * Returns the field if it is already set, else a new SystemAdder; being protected, a subclass
     * can supply another adder.
     */
    protected SystemAdder getSystemAdder() {
        if (systemAdder != null) {
            return systemAdder;
        }
        return new SystemAdder();
    }

    /**
     * Names are checked before the license, so an invalid name is reported even when the license
     * would also be exceeded.
     */
    private void validateHost(CommonHostParameters parameters) throws AddSystemException {
        if (namesAreInvalid(parameters)) {
            throw new AddSystemException(nameValidator.getErrorMessage());
        }

        if (licenseExceeded(session)) {
            throw new AddSystemException("Adding this system will violate the current license");
        }
    }

    private boolean namesAreInvalid(CommonHostParameters parameters) {
        return !nameValidator.areNamesValid(parameters.getHostname(), parameters.getDisplayName());
    }

    private boolean licenseExceeded(Session session) throws AddSystemException {
        if (systemDoesntRequireLicense()) {
            return false;
        }

        // A UI-only instance has the monitoring station run the check; it reports validity, so the
        // answer is negated.
        if (isUiOnlyInstance()) {
            return checkIfLicenseExceededOnMonitoringStation();
        }

        // The session is set again right before use, so the checker gets the one opened in execute
        // even if setLicenseChecker ran earlier.
        licenseChecker.setSession(session);

        return licenseChecker.licenceWillBeViolated(systemType(), systemSubtype());
    }

    private boolean systemDoesntRequireLicense() {
        // The checks short-circuit in this order, so the agent or WMI round trip in
        // isVirtualMachineInstance happens only for hosts that are neither localhost nor isHmc.
        return isLocalhost() || isHmc() || isVirtualMachineInstance();
    }

    private String addSystemAndGetResultMessage(CommonHostParameters parameters, Session session) throws Exception {
        Transaction tx = session.beginTransaction();

        UptimeHost host = systemAdder.addSystem(parameters, session);

        tx.commit();

        String message = String.valueOf(host.getHostId()) + "##" + systemAdder.getResultMessage();
        return message;
    }

    private boolean checkIfLicenseExceededOnMonitoringStation() throws AddSystemException {
        try {
            logger.debug("Checking License Validity on Monitoring Station...");
            return !LicenseProxyCommandExecutor.runCheckValidityIfSystemMonitored(systemType(), systemSubtype());
        } catch (Exception e) {
            throw new AddSystemException(e.getMessage());
        }
    }

    private boolean isVirtualMachineInstance() {
        // Subtype 12 is tested before the agent check, whatever the system type.
        if (isWmi()) {
            return isVmwareViaWmi();
        }
        if (!isAgentSystem()) {
            return false;
        }

        Agent agent = getAgent();
        try {
            SysInfoOutputParser parser = new SysInfoOutputParser();
            String sysinfo = agent.sendCommand("sysinfo");
            SystemConfiguration config = parser.parse(sysinfo);
            return hasVmwareUuid(config);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean isVmwareViaWmi() {
        WmiErdcParameters parameters = new WmiErdcParameters(params);
        String hostname = parameters.getHostname();
        WmiCommunicator comm = new WmiCommunicator(hostname);
        try {
            comm.connect(parameters);

            WmiVmwareUuid wmiVmwareUuid = new WmiVmwareUuid(comm);
            String uuid = wmiVmwareUuid.retrieve();
            // Any non-null UUID counts as a VMware guest; a failed connection gives false.
            return uuid != null;
        } catch (WmiConnectionException e) {
            return false;
        } finally {
            // COM objects are released whether the connection and query succeed or fail.
            comm.releaseComObjects();
        }
    }

    private boolean isWmi() {
        return systemSubtype() == 12L;
    }

    private boolean hasVmwareUuid(SystemConfiguration config) {
        // The UUID counts only when the parsed configuration also marks the host as a VMware
        // instance.
        if (!config.isVmwareInstance()) {
            return false;
        }

        return config.getVmwareUuid() != null;
    }

    private boolean isLocalhost() {
        return "localhost".equals(params.get("hostname"));
    }

    private boolean isHmc() {
        if (systemType() == EntityTypes.SystemType.System && systemSubtype() == 11) {
            return true;
        }
        return false;
    }

    private boolean isAgentSystem() {
        if (systemType() == EntityTypes.SystemType.System && systemSubtype() == 1) {
            return true;
        }
        return false;
    }

    private Agent getAgent() {
        CommonPerfErdcParameters perfParams = new CommonPerfErdcParameters(params);
        Agent agent = AgentChannel.getAgent(perfParams);
        return agent;
    }

    private void logException(Throwable e) {
        Debug.printStackTrace(e);
        logger.error(e);
    }

    private boolean isUiOnlyInstance() {
        return Uptime.getConfiguration().isUiOnlyInstance();
    }

    public void setNameValidator(NameValidator uniquenessChecker) {
        this.nameValidator = uniquenessChecker;
    }

    public void setLicenseChecker(LicenseValidityChecker licenseChecker) {
        this.licenseChecker = licenseChecker;
        // Hands the checker the current session, which is still null if this runs before execute
        // opens one.
        licenseChecker.setSession(session);
    }

    private int systemSubtype() {
        return params.getInt(SYSTEM_SUBTYPE);
    }

    private EntityTypes.SystemType systemType() {
        int systemTypeId = params.getInt(SYSTEM_TYPE);
        return EntityTypes.SystemType.getType(systemTypeId);
    }
}
