/*
 * Tests how the vsync deleter handles VMware objects and the host entities behind them. Each
 * object is saved through add with a monitored host, deleted, and then reloaded from the session.
 * The object must carry Deleted status. A resource pool's host is always removed. A virtual
 * machine's host is removed when sync deletes propagate and only marked unmonitored otherwise. The
 * deleter is built once around the settings field, and tests set the propagate flag on that same
 * object afterwards, so the deleter must read the flag at delete time.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.NewEntitySaver;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.erdc.MonitorDummyVmware;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectSaver;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.VmwareObjectTable;
import com.meldaro.uptime.vmware.VmwareObjectVsyncDeleter;

import java.util.HashSet;

public class VmwareObjectDeleterTest extends RegressionTestBase {

    private VmwareObjectVsyncDeleter deleter;
    private VirtualCenterSettings virtualCenterSettings;

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        virtualCenterSettings = new VirtualCenterSettings();
        // The same settings instance stays in the field so tests can change propagation after the
        // deleter exists.
        deleter = new VmwareObjectVsyncDeleter(virtualCenterSettings);
    }

    public void testNothingToDelete() {
        // There is no assertion: the test passes as long as deleting null does not throw.
        delete(null);
    }

    public void testVmwareLeafMarkedAsDeleted() {
        VmwareObject vmwareObject = addVirtualMachine("vm1");
        delete(vmwareObject);

        assertVmwareObjectMarkedAsDeleted(vmwareObject);
    }

    public void testVmwareGroupDeleted() {
        VmwareObject vmwareGroup = addVmwareGroup("res-pool1");
        delete(vmwareGroup);

        assertVmwareObjectMarkedAsDeleted(vmwareGroup);
    }

    public void testRemovesEntityOfVmwareGroups() {
        virtualCenterSettings.setSyncDeletesPropagate(true);

        VmwareObject vmwareObject = addVmwareGroup("res-pool1");
        // The entity id is read before deletion so the assertion looks up the host that was
        // attached to this object.
        Long entityId = vmwareObject.getEntityId();

        delete(vmwareObject);

        assertUptimeHostDeleted(entityId);
    }

    public void testRemoveEntityOfVmwareGroupRegardlessOfVirtualCenterSetting() {
        // With propagation off, a group's host is still expected to be removed, unlike a leaf's.
        virtualCenterSettings.setSyncDeletesPropagate(false);

        VmwareObject vmwareObject = addVmwareGroup("res-pool1");
        Long entityId = vmwareObject.getEntityId();

        delete(vmwareObject);

        assertUptimeHostDeleted(entityId);
    }

    public void testRemovesEntityOfVmwareLeafIfSettingDictates() {
        virtualCenterSettings.setSyncDeletesPropagate(true);

        VmwareObject vmwareObject = addVirtualMachine("vm1");
        Long entityId = vmwareObject.getEntityId();

        delete(vmwareObject);

        assertUptimeHostDeleted(entityId);
    }

    public void testMarksEntityUnmonitoredForVmwareLeafIfSettingDictates() {
        virtualCenterSettings.setSyncDeletesPropagate(false);

        VmwareObject vmwareObject = addVirtualMachine("vm1");
        Long entityId = vmwareObject.getEntityId();

        delete(vmwareObject);

        // With propagation off the host must still load, so isMonitored is called on a non-null
        // host and must return false.
        assertUptimeHostUnmonitored(entityId);
    }

    private void assertVmwareObjectMarkedAsDeleted(VmwareObject vmwareObject) {
        VmwareObject vmwareObjectInDatabase = getVmwareObject(vmwareObject.getVmwareObjectId());
        assertTrue(vmwareObjectInDatabase.is(VmwareObjectStatus.Deleted));
    }

    private VmwareObject getVmwareObject(Long vmwareObjectId) {
        // Reloads by id from the VMware object table, so the status checked is the stored one and
        // not the in-memory object's.
        InstanceLoader<VmwareObject> loader = new InstanceLoader<VmwareObject>(new VmwareObjectTable());
        loader.setId(vmwareObjectId);
        return loader.execute(session);
    }

    private void assertUptimeHostDeleted(Long entityId) {
        UptimeHost underlyingEntity = getEntity(entityId);
        // A removed host is expected to load as null from the slim loader.
        assertNull(underlyingEntity);
    }

    private void assertUptimeHostUnmonitored(Long entityId) {
        UptimeHost underlyingEntity = getEntity(entityId);
        assertFalse(underlyingEntity.isMonitored());
    }

    private UptimeHost getEntity(Long entityId) {
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(entityId);
        return loader.load(session);
    }

    private VmwareObject addVmwareGroup(String displayName) {
        ResourcePool resourcePool = new ResourcePool();
        return add(displayName, resourcePool);
    }

    private VmwareObject addVirtualMachine(String displayName) {
        VirtualMachine virtualMachine = new VirtualMachine();
        return add(displayName, virtualMachine);
    }

    private VmwareObject add(String displayName, VmwareObject vmwareObject) {
        vmwareObject.setVmwareName(displayName);
        vmwareObject.setMorId(displayName);
        // The object is saved before its host is saved as monitored, and tests later read the
        // entity id from the returned object.
        saveVmwareObject(vmwareObject);
        saveMonitoredUptimeHost(vmwareObject.getUptimeHost());
        return vmwareObject;
    }

    private void saveVmwareObject(VmwareObject vmwareObject) {
        VmwareObjectSaver saver = new VmwareObjectSaver();
        saver.save(vmwareObject, session);
    }

    private void saveMonitoredUptimeHost(UptimeHost uptimeHost) {
        // Starting monitored makes the unmonitored check meaningful, since only the deleter can
        // turn it false.
        uptimeHost.setMonitored(true);
        NewEntitySaver saver = new NewEntitySaver();
        // The host is saved with no dependent erdcs and with MonitorDummyVmware's simple name as
        // its defining erdc base name.
        saver.setDependentErdcs(new HashSet<>());
        saver.setDefiningErdcBaseName(MonitorDummyVmware.class.getSimpleName());
        saver.setHost(uptimeHost);
        saver.save(session);
    }

    private void delete(VmwareObject vmwareObject) {
        deleter.delete(vmwareObject, session);
    }

}
