/*
 * Models one VMware inventory object as it is stored and monitored: its database id, owning
 * virtual center, display and VMware names, status, managed object reference and parent reference,
 * naming policies and a tree of child objects. Display name, hostname, description and entity id
 * are kept on an embedded UptimeHost, so the object and its monitoring entity stay in step. Each
 * managed object reference is stored as an id plus a type and rebuilt on demand, so the object can
 * be filled either from a live reference or from plain column values. The static Function
 * constants let Guava's Iterables.transform map collections of these objects to ids or references.
 */
package com.meldaro.uptime.vmware;

import com.google.common.base.Function;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.vmware.configuration.VmwareConfiguration;
import com.meldaro.uptime.vmware.configuration.VmwareObjectPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyContainer;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.meldaro.uptime.vmware.filter.ClassFilter;
import com.meldaro.uptime.vmware.filter.LicensedByTypeFilter;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;

public class VmwareObject implements VmwarePropertyContainer
{
	/**
	 * Row id in the vmware_object table; the bulk deleter maps objects to this id and collects the
	 * results with ImmutableList, which rejects nulls, so it must be set before deletion.
	 */
	private Long vmwareObjectId;
	private String displayName;
	private String vmwareName;
	private Long virtualCenterVmwareId;
	private VmwareObjectStatus status;
	/**
	 * Starts true and is cleared by any setStatus call, including through setStatusString.
	 */
	protected boolean licenseCheckRequired;

	/**
	 * Cached reference built from morId and morType; it is filled lazily by getMOR and not cleared
	 * by setMorId or setMorType.
	 */
	private ManagedObjectReference mor;
	private String morId;
	private ManagedObjectType morType;

	private ManagedObjectReference parentMor;
	private String parentMorId;
	private ManagedObjectType parentMorType;

	/**
	 * Backs display name, hostname, description and entity id; the constructor fills in its
	 * defaults.
	 */
	private UptimeHost host = new UptimeHost();

	/**
	 * Direct children only; deeper levels are reached through each child's own collection.
	 */
	private VmwareObjectCollection children = new VmwareObjectCollection();

	private VmwareObjectNamingPolicy hostnameNamingPolicy = VmwareObjectNamingPolicy.Vsync;
	private VmwareObjectNamingPolicy displayNameNamingPolicy = VmwareObjectNamingPolicy.Vsync;

	/**
	 * Maps each object to its vmware_object row id.
	 */
	public static final Function<VmwareObject, Long> ConvertToVmwareObjectId = new Function<VmwareObject, Long>()
	{

		@Override
		public Long apply(VmwareObject from)
		{
			return from.getVmwareObjectId();
		}
	};

	/**
	 * Maps each object to its host id, which is null for an object that has no entity yet.
	 */
	public static final Function<VmwareObject, Long> ConvertToEntityId = new Function<VmwareObject, Long>()
	{

		@Override
		public Long apply(VmwareObject from)
		{
			return from.getEntityId();
		}
	};

	public static final Function<VmwareObject, ManagedObjectReference> ConvertToMOR = new Function<VmwareObject, ManagedObjectReference>()
	{

		@Override
		public ManagedObjectReference apply(VmwareObject from)
		{
			return from.getMOR();
		}
	};

	/**
	 * A new object has status New, an empty description, monitoring on and a required license
	 * check; getEntitySubType is called here, from the base constructor, so an override must not
	 * rely on subclass fields, which are not yet initialised.
	 */
	public VmwareObject()
	{
		host.setSystemType(EntityTypes.SystemType.VmwareObject);
		host.setSystemSubType(getEntitySubType());
		host.setDescription("");
		host.setMonitored(true);
		status = VmwareObjectStatus.New;
		licenseCheckRequired = true;
	}

	public Long getVmwareObjectId()
	{
		return vmwareObjectId;
	}

	public void setVmwareObjectId(Long id)
	{
		this.vmwareObjectId = id;
	}

	public void setVirtualCenterVmwareId(Long virtualCenterVmwareId)
	{
		this.virtualCenterVmwareId = virtualCenterVmwareId;
	}

	public Long getVirtualCenterVmwareId()
	{
		return virtualCenterVmwareId;
	}

	/**
	 * The base class reports NetworkDevice.
	 */
	protected EntitySubTypes.SubType getEntitySubType()
	{
		return EntitySubTypes.SubType.NetworkDevice;
	}

	public Long getEntityId()
	{
		return host.getHostId();
	}

	public void setEntityId(Long entityId)
	{
		host.setHostId(entityId);
	}

    /**
     * This is the name from Vmware
     * @param displayName
     */
	public final void setVmwareName(String displayName)
	{
		this.vmwareName = displayName;
	}

	public String getVmwareName()
	{
		return vmwareName;
	}

	/**
	 * Sets both the local field and the host's display name so the two stay equal.
	 */
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
		host.setDisplayName(displayName);
	}

	/**
	 * Copies the name taken from VMware into the display name, also updating the host.
	 */
	public void useVCenterDisplayName()
	{
		setDisplayName(vmwareName);
	}

	public final String getDisplayName()
	{
		return this.displayName;
	}

	public UptimeHost getUptimeHost()
	{
		return host;
	}

	/**
	 * Replaces the host wholesale, so the constructor's defaults and any earlier display name are
	 * not carried over to the new host.
	 */
	public void setUptimeHost(UptimeHost uptimeHost)
	{
		host = uptimeHost;
	}

	public String getHostname()
	{
		return host.getHostname();
	}

	public void setHostname(String hostname)
	{
		host.setHostname(hostname);
	}

	public String getDescription()
	{
		return host.getDescription();
	}

	/**
	 * Has no configuration by default; subclasses may override with a specific config
	 * 
	 * @param <T>
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T extends VmwareConfiguration> T getConfiguration()
	{
		return null;
	}

	@Override
	public VmwarePropertyMetaData getVmwarePropertyMetaDataSet()
	{
		// Returns a new metadata instance on every call.
		return new VmwareObjectPropertyMetaData();
	}

	/**
	 * Splits the given reference into id and type and rebuilds a fresh reference from them, so the
	 * stored reference is not the caller's instance.
	 */
	public void setManagedObjectReference(ManagedObjectReference mor)
	{
		morId = mor.get_value();
		morType = ManagedObjectType.getType(mor);
		this.mor = createMor(morId, morType);
	}

	/**
	 * Builds the reference lazily from morId and morType; if either is null the result is null and
	 * the build is retried on the next call.
	 */
	public ManagedObjectReference getMOR()
	{
		if (mor == null)
			mor = createMor(morId, morType);
		return mor;
	}

	/**
	 * Returns null unless both parts are present; the type is written using its toString form.
	 */
	private ManagedObjectReference createMor(String id, ManagedObjectType type)
	{
		if (id == null || type == null)
			return null;
		ManagedObjectReference mor = new ManagedObjectReference();
		mor.set_value(id);
		mor.setType(type.toString());
		return mor;
	}

	/**
	 * Same lazy build as getMOR, using the parent id and type.
	 */
	public ManagedObjectReference getParentMor()
	{
		if (parentMor == null)
			parentMor = createMor(getParentMorId(), getParentMorType());
		return parentMor;
	}

	/**
	 * A null argument clears the id, type and cached reference together, so getParentMor then
	 * returns null.
	 */
	public void setParentMor(ManagedObjectReference parentMor)
	{
		if (parentMor == null)
		{
			this.parentMorId = null;
			this.parentMorType = null;
			this.parentMor = null;
		}
		else
		{
			this.parentMorId = parentMor.get_value();
			this.parentMorType = ManagedObjectType.getType(parentMor);
			this.parentMor = createMor(parentMorId, parentMorType);
		}
	}

	/**
	 * True only for the Licensed status; the license check flag plays no part.
	 */
	public boolean isLicensed()
	{
		return status == VmwareObjectStatus.Licensed;
	}

	public boolean is(VmwareObjectStatus status)
	{
		return this.status == status;
	}

	public void setStatus(VmwareObjectStatus status)
	{
		// Clears licenseCheckRequired as well as setting the status.
		this.status = status;
		// any explicit status change means the license no longer needs checking
		setLicenseCheckNotRequired();
	}

	public VmwareObjectStatus getStatus()
	{
		return status;
	}

	public void setMorId(String morId)
	{
		this.morId = morId;
	}

	public String getMorId()
	{
		return morId;
	}

	public void setMorType(ManagedObjectType morType)
	{
		this.morType = morType;
	}

	public ManagedObjectType getMorType()
	{
		return morType;
	}

	/**
	 * A null string leaves the current type unchanged rather than clearing it.
	 */
	public void setMorTypeString(String morTypeString)
	{
		if (morTypeString != null)
			morType = ManagedObjectType.valueOf(morTypeString);
	}

	public String getMorTypeString()
	{
		if (morType == null)
			return null;
		return morType.toString();
	}

	public void setParentMorId(String parentMorId)
	{
		this.parentMorId = parentMorId;
	}

	public String getParentMorId()
	{
		return parentMorId;
	}

	public void setParentMorType(ManagedObjectType parentMorType)
	{
		this.parentMorType = parentMorType;
	}

	public ManagedObjectType getParentMorType()
	{
		return parentMorType;
	}

	public void setParentMorTypeString(String parentMorTypeString)
	{
		if (parentMorTypeString != null)
			parentMorType = ManagedObjectType.valueOf(parentMorTypeString);
	}

	public String getParentMorTypeString()
	{
		if (parentMorType == null)
			return null;
		return parentMorType.toString();
	}

	public boolean is(ManagedObjectType type)
	{
		return morType == type;
	}

	public boolean isLeaf()
	{
		// False when no type is set.
		return morType != null && morType.isLeaf();
	}

	public boolean isGroup()
	{
		return morType != null && morType.isGroup();
	}

	/**
	 * Null leaves the status and license check flag untouched; any other value goes through
	 * setStatus and so clears the flag.
	 */
	public void setStatusString(String statusString)
	{
		if (statusString != null)
			setStatus(VmwareObjectStatus.valueOf(statusString));
	}

	public String getStatusString()
	{
		return status.toString();
	}

	public void setHostnameNamingPolicy(VmwareObjectNamingPolicy policy)
	{
		this.hostnameNamingPolicy = policy;
	}

	public VmwareObjectNamingPolicy getHostnameNamingPolicy()
	{
		return hostnameNamingPolicy;
	}

	/**
	 * Null keeps the current policy; since name() is used on this type it is an enum, so valueOf
	 * throws IllegalArgumentException for a name it does not know.
	 */
	public void setHostnameNamingPolicyString(String policyString)
	{
		if (policyString != null)
			setHostnameNamingPolicy(VmwareObjectNamingPolicy.valueOf(policyString));
	}

	public String getHostnameNamingPolicyString()
	{
		return hostnameNamingPolicy.name();
	}

	public void setDisplayNameNamingPolicy(VmwareObjectNamingPolicy policy)
	{
		this.displayNameNamingPolicy = policy;
	}

	public VmwareObjectNamingPolicy getDisplayNameNamingPolicy()
	{
		return displayNameNamingPolicy;
	}

	public void setDisplayNameNamingPolicyString(String policyString)
	{
		if (policyString != null)
			setDisplayNameNamingPolicy(VmwareObjectNamingPolicy.valueOf(policyString));
	}

	public String getDisplayNameNamingPolicyString()
	{
		return displayNameNamingPolicy.name();
	}

	public boolean isHiddenInVMwareClient()
	{
		return false;
	}

	public boolean isLicenseCheckRequired()
	{
		return licenseCheckRequired;
	}

	public void setLicenseCheckRequired()
	{
		licenseCheckRequired = true;
	}

	public void setLicenseCheckNotRequired()
	{
		licenseCheckRequired = false;
	}

	public void add(VmwareObject child)
	{
		children.add(child);
	}

	public void remove(VmwareObject vmwareObject)
	{
		children.remove(vmwareObject);
	}

	/**
	 * Searches the whole subtree below this object, not the object itself; for example, a cluster
	 * holding a pool that holds two machines yields both machines for a machine filter.
	 */
	public <T extends VmwareObject> Collection<T> getDescendants(VmwareObjectFilter<T> filter)
	{
		return children.getDescendants(filter);
	}

	public <T extends VmwareObject> Collection<T> getDescendantsOfType(Class<T> klass)
	{
		return children.getDescendants(new ClassFilter<T>(klass));
	}

	public <T extends VmwareObject> Collection<T> getLicensedDescendantsOfType(Class<T> klass)
	{
		return children.getDescendants(new LicensedByTypeFilter<T>(klass));
	}

	public Collection<VmwareObject> getChildren()
	{
		return children.getChildren();
	}

	public void clearChildren()
	{
		// Swaps in a new empty collection instead of emptying the old one, so sets returned
		// earlier by getChildren are unaffected.
		children = new VmwareObjectCollection();
	}

	@Override
	public String toString()
	{
		// With display name web01, no type set and mor id vm-42, this yields 'web01' (null,
		// vm-42).
		return "'" + this.getDisplayName() + "' (" + this.getMorTypeString() + ", " + this.getMorId() + ")";
	}
}
