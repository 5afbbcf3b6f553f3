/*
 * Saves an ESX host profile form. populate stores the parameters and the entity id, and save looks
 * up the in-memory VMware object for that id. save then applies the form inputs through
 * VmwareLeafUpdater and copies the host's naming onto its parent compute resource. When both
 * polling intervals are present, it also updates the check interval of the host's basic and
 * advanced performance ERDC instances. populate must be called before save, and the session field
 * is set by save for the helpers.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdcloader.ErdcInstanceByEntityIdAndErdcBaseNameListLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectSaver;

import java.util.List;

public class EsxHostProfileDataServiceSaver extends DataServiceSaver {

    private Parameters userInput;
    /**
     * Parsed once in populate and used to find the ERDC instances to update.
     * getVmwareObjectInMemory reads the id from userInput again instead.
     */
    private Long entityId;
    private Session session;

    @Override
    public void populate(Parameters parameters) {
        userInput = parameters;
        entityId = getId(userInput);
    }


    @Override
    public void save(Session session) {
        this.session = session;
        VmwareLeafUpdater profileUpdater = new VmwareLeafUpdater(session);
        VmwareObject hostSystem = getVmwareObjectInMemory();
        profileUpdater.saveVmwareObjectFromInputs(hostSystem, userInput);
        updateParentComputeResource(hostSystem);

        // Interval updates run only after the host and its parent have been saved.
        if (isMonitorsCreated()) {
            updatePerformanceGatherersFrequency();
        }
    }

    private boolean isMonitorsCreated() {
        Integer basicPpgPollInterval = userInput.getInteger("performance_data_polling_interval");
        Integer advancedPpgPollInterval = userInput.getInteger("advanced_performance_data_polling_interval");
        // Both keys are required. If either yields null, neither interval is changed.
        return !(basicPpgPollInterval == null || advancedPpgPollInterval == null);
    }

    private void updatePerformanceGatherersFrequency() {
        TimeInterval basicInterval = getTimeInterval("performance_data_polling_interval");
        String basicName = "VmwareHostSystemBasicPerformanceErdc";
        updateIntervalFor(basicName, basicInterval);
        TimeInterval advancedInterval = getTimeInterval("advanced_performance_data_polling_interval");
        String advancedName = "VmwareHostSystemAdvancedErdc";
        updateIntervalFor(advancedName, advancedInterval);
    }

    private void updateParentComputeResource(VmwareObject hostSystem) {
        VmwareObject parentComputeResource = getParentComputeResource(hostSystem);
        // A parent of any type other than ComputeResource is left untouched.
        if (!parentComputeResource.is(ManagedObjectType.ComputeResource)) {
            return;
        }
        // The parent's VMware object and its host entity are saved separately. Both get the host's
        // display name, and only the entity also gets the host's hostname.
        parentComputeResource.setDisplayName(hostSystem.getDisplayName());
        parentComputeResource.setDisplayNameNamingPolicy(hostSystem.getDisplayNameNamingPolicy());
        parentComputeResource.setHostnameNamingPolicy(hostSystem.getHostnameNamingPolicy());
        VmwareObjectSaver saver = new VmwareObjectSaver();
        saver.save(parentComputeResource, session);

        UptimeHost parentComputeResourceEntity = parentComputeResource.getUptimeHost();
        parentComputeResourceEntity.setHostname(hostSystem.getHostname());
        parentComputeResourceEntity.setDisplayName(hostSystem.getDisplayName());
        InstanceSaverCollection.save(parentComputeResourceEntity, session);
    }

    private VmwareObject getParentComputeResource(VmwareObject hostSystem) {
        VirtualCenter virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(hostSystem.getVirtualCenterVmwareId());
        VirtualCenterInventory inventory = virtualCenter.getInventory();
        return inventory.getParentComputeResource(hostSystem);
    }

    /**
     * Every instance of the named base on this entity gets the same interval. When none are found,
     * nothing is written.
     */
    private void updateIntervalFor(String erdcBaseName, TimeInterval pollingInterval) {
        ErdcInstanceByEntityIdAndErdcBaseNameListLoader loader = new ErdcInstanceByEntityIdAndErdcBaseNameListLoader();
        loader.setEntityId(entityId);
        loader.setErdcBaseName(erdcBaseName);
        List<ErdcInstance> erdcInstances = loader.load(session);
        for (ErdcInstance erdcInstance : erdcInstances) {
            savePpgPollingInterval(erdcInstance, pollingInterval);
        }
    }

    private void savePpgPollingInterval(ErdcInstance erdc, TimeInterval pollingInterval) {
        ErdcConfiguration configuration = erdc.getConfiguration();
        // Only the check interval changes. The configuration is saved directly rather than through
        // ErdcInstanceSaver.
        configuration.setCheckInterval(pollingInterval);
        InstanceSaverCollection.save(configuration, session);
    }

    private VmwareObject getVmwareObjectInMemory() {
        Long hostSystemId = getId(userInput);
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(hostSystemId);
    }

    private TimeInterval getTimeInterval(String key) {
        Integer timeInput = userInput.getInteger(key);
        // Input is taken as minutes; for example, a value of 5 gives a five-minute interval.
        return TimeInterval.minutes(timeInput);
    }

    @Override
    public String getName() {
        return "ESX_HOST_PROFILE_SAVER";
    }


}
