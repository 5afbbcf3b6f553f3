/*
 * Reports an operating system string for the entity named by the query's id, as a single "os" row.
 * It first looks for a system configuration stored for the host. If none exists, it asks
 * VirtualCenterCollection for a VMware object with that entity id and derives the string from the
 * object's type. When neither is found, the value stays empty.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationBasicInfoByHostLoader;
import com.meldaro.uptime.base.util.os.OperatingSystems;
import com.meldaro.uptime.base.util.os.OsType;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.Iterator;

public class GetElementOs extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_ELEMENT_OS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();

        // The row and its empty "os" value are set up front, so every early return, including a
        // null id, still yields exactly one row.
        results.makeNewRow();
        results.setValue("os", "");
        if (getId() == null) {
            return results;
        }
        SystemConfiguration systemConfiguration = getSystemConfiguration();
        if (systemConfiguration != null) {
            results.setValue("os", getOs(systemConfiguration));
            return results;
        }
        VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getId());
        if (vmwareObject != null) {
            results.setValue("os", getOs(vmwareObject));
            return results;
        }

        return results;

    }

    private SystemConfiguration getSystemConfiguration() {
        SystemConfigurationBasicInfoByHostLoader loader = new SystemConfigurationBasicInfoByHostLoader();
        loader.setHostId(getId());
        return loader.load();

    }

    private String getOs(SystemConfiguration systemConfiguration) {
        String arch = systemConfiguration.getArchitecture();
        String osver = systemConfiguration.getOsVersion();
        // Windows systems, as judged from architecture and OS version, get the full OS name from
        // OperatingSystems. An OS version starting with "HMC" is returned as is, and anything else
        // reports the architecture.
        if (OsType.Windows.matchesAgentOrWmi(arch, osver)) {
            return OperatingSystems.getFullOsName(arch, osver);
        }
        if (isLparHmcServer(osver)) {
            return osver;
        }

        return arch;
    }

    /**
     * Checks the managed object type in a fixed order (VirtualMachine, VirtualCenter,
     * ComputeResource, HostSystem) and returns an empty string for any other type.
     */
    private String getOs(VmwareObject vmwareObject) {
        if (vmwareObject.is(ManagedObjectType.VirtualMachine)) {
            return getOs((VirtualMachine) vmwareObject);
        }
        if (vmwareObject.is(ManagedObjectType.VirtualCenter)) {
            return getOs((VirtualCenter) vmwareObject);
        }
        if (vmwareObject.is(ManagedObjectType.ComputeResource)) {
            return getOs((ComputeResource) vmwareObject);
        }
        if (vmwareObject.is(ManagedObjectType.HostSystem)) {
            return getOs((HostSystem) vmwareObject);
        }
        return "";

    }

    private String getOs(VirtualMachine virtualMachine) {
        return virtualMachine.getConfiguration().getArchitecture();
    }

    /**
     * Joins the communicator's about name, version and build, so values N, V and B give "N V
     * build-B".
     */
    private String getOs(VirtualCenter virtualCenter) {
        EsxCommunicator esxCommunicator = virtualCenter.getCommunicator();
        return esxCommunicator.getAboutName() + " " + esxCommunicator.getAboutVersion() + " build-"
                + esxCommunicator.getAboutBuild();
    }

    /**
     * Returns the product name of the first HostSystem descendant that the iteration yields, or an
     * empty string when the compute resource has none.
     */
    private String getOs(ComputeResource computeResource) {
        Collection<HostSystem> hostSystemChildren = computeResource.getDescendantsOfType(HostSystem.class);
        for (Iterator iterator = hostSystemChildren.iterator(); iterator.hasNext();) {
            HostSystem hostSystem = (HostSystem) iterator.next();
            return getOs(hostSystem);

        }
        return "";
    }

    private String getOs(HostSystem hostSystem) {
        return hostSystem.getConfiguration().getFullProductName();
    }

    /**
     * A null OS version is never treated as an HMC server.
     */
    private boolean isLparHmcServer(String osver) {
        return osver != null && osver.startsWith("HMC");
    }
}
