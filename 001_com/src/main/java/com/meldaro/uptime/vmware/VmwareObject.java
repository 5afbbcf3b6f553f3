/*
 * Models one VMware inventory object as a monitored host with an in-memory tree of children keyed
 * by managed object reference. The constructor fixes the system type and asks the concrete
 * subclass for its subtype id through the abstract hook. Callers attach children with addChild
 * after setting each child's reference. They then query the tree with getAllChildrenOfOneType,
 * which walks every descendant.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.vmware.configuration.VmwareConfiguration;
import com.meldaro.uptime.vmware.configuration.VmwareObjectPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyContainer;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for VMware managed objects, holding their managed object
 * reference, parent reference and children.
 */

public abstract class VmwareObject extends UptimeHost implements VmwarePropertyContainer {
    public enum LicenseStatus { Valid, Invalid, Unchecked }

    private ManagedObjectReference mor;
    private LicenseStatus licenseStatus;

    /**
     * Keyed by each child's MOR at insertion time, so the MOR must be set before addChild. A later
     * child whose MOR is an equal key replaces the earlier entry.
     */
    protected Map<ManagedObjectReference, VmwareObject> children = new HashMap<>();
    protected ManagedObjectReference parentMor;

    public VmwareObject() {
        super();
        setSystemType(EntityTypes.SystemType.VmwareObject);
        // The subclass's getEntitySubtypeId runs here, inside this constructor, before the
        // subclass's own field initializers have run, so its result cannot depend on subclass
        // instance fields.
        setHostSubtypeId(getEntitySubtypeId());
        setDescription("");
        licenseStatus = VmwareObject.LicenseStatus.Unchecked;
    }

    abstract protected int getEntitySubtypeId();

    public Collection<VmwareObject> getChildren() {
        return children.values();
    }

    @SuppressWarnings("unchecked")
    public <T extends VmwareConfiguration> T getConfiguration() {
        return null;
    }

    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new VmwareObjectPropertyMetaData();
    }

    public void setVmwareName(String vmwareName) {
        setDisplayName(vmwareName);
        setHostname(vmwareName);
    }

    public void setManagedObjectReference(ManagedObjectReference mor) {
        this.mor = mor;
    }

    public ManagedObjectReference getMOR() {
        return mor;
    }

    /**
     * Returns descendants at any depth that are instances of klass or its subclasses, but never
     * this object itself. For a root with a ComputeResource and a Cluster as children, asking for
     * ComputeResource returns both, as VmwareObjectTest checks. The order follows HashMap
     * iteration and is not fixed.
     */
    public <T extends VmwareObject> Collection<T> getAllChildrenOfOneType(Class<T> klass) {
        Collection<T> result = new ArrayList<>();
        addObjectsFromChildren(klass, result, children.values());
        return result;
    }

    private <T extends VmwareObject> void addObjectsFromChildren(Class<T> klass, Collection<T> result, Collection<VmwareObject> children) {
        for (VmwareObject child : children) {
            if (klass.isInstance(child))
                result.add((T)child);
            addObjectsFromChildren(klass, result, child.getChildren());
        }
    }

    public void addChild(VmwareObject child) {
        ManagedObjectReference childMor = child.getMOR();
        children.put(childMor, child);
    }

    /**
     * Removes whatever entry is stored under the child's MOR, which need not be the same instance,
     * and returns true only when such an entry existed.
     */
    public boolean removeChild(VmwareObject child) {
        VmwareObject removed = children.remove(child.getMOR());
        return (removed != null);
    }

    public ManagedObjectReference getParentMor() {
        return parentMor;
    }

    public void setParentMor(ManagedObjectReference parentMor) {
        this.parentMor = parentMor;
    }

    public void setLicenseStatus(VmwareObject.LicenseStatus status) {
        licenseStatus = status;
    }

    public VmwareObject.LicenseStatus getLicenseStatus() {
        return licenseStatus;
    }
}
