/*
 * Adds several VMware monitor definitions by creating one MonitorAdder per definition, each fixed
 * to a file name and ERDC base name. Each adder's install runs with the shared session. The
 * defining ERDCs are added first, then the five performance checks.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.MonitorAdder;
import com.meldaro.uptime.database.Session;

/**
 * Adds the VMware defining monitors and the vSphere performance checks.
 */
public class VmwareMonitorsAdder extends Installer {
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        // Kept in a field so erdcToAdd can hand it to each adder, so it must be set before either
        // add step runs.
        this.session = session;

        addVmwareDefiningErdcs();
        addVmwarePerformanceChecks();
    }

    private void addVmwarePerformanceChecks() throws Exception {
        // Here the file names and base names differ, so both are passed explicitly.
        erdcToAdd("MonitorClusterCheck.xml", "Cluster Performance");
        erdcToAdd("MonitorDataCenterCheck.xml", "Datacenter Performance");
        erdcToAdd("MonitorResourcePoolCheck.xml", "Resource Pool Performance");
        erdcToAdd("MonitorVappCheck.xml", "vApp Performance");
        erdcToAdd("MonitorHostSystemCheck.xml", "vSphere ESX Server Performance");

    }

    private void addVmwareDefiningErdcs() throws Exception {
        addDefiningErdc("MonitorDummyVmware");
        addDefiningErdc("VirtualCenterStorageErdc");
        addDefiningErdc("VmwareHostSystemAdvancedErdc");
        addDefiningErdc("VmwareHostSystemBasicPerformanceErdc");
        addDefiningErdc("VmwareHostSystemConfigurationErdc");
    }

    private void addDefiningErdc(String erdcBaseName) throws Exception {
        // The file name is the base name plus .xml, so VmwareHostSystemConfigurationErdc is read
        // from VmwareHostSystemConfigurationErdc.xml.
        erdcToAdd(erdcBaseName + ".xml", erdcBaseName);
    }

    private void erdcToAdd(final String filename, final String erdcBaseName) throws Exception {
        MonitorAdder adder = createBaseAdder(filename, erdcBaseName);
        adder.install(session);
    }

    private MonitorAdder createBaseAdder(final String filename, final String erdcBaseName) {
        // The anonymous subclass returns the captured arguments, so one adder class serves every
        // pair of file and base name.
        MonitorAdder adder = new MonitorAdder() {
            @Override
            protected String getMonitorXmlFilename() {
                return filename;
            }

            @Override
            protected String getErdcBaseName() {
                return erdcBaseName;
            }
        };
        return adder;
    }
}
