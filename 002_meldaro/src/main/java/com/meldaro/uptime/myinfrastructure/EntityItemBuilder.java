/*
 * Turns the current row of an entity query result set into an EntityItem. getEntityItem reads the
 * columns it needs and then takes one of two paths. VMware objects are described from the
 * VirtualCenterCollection lookup by entity id. All other entities are described from the row
 * itself, with icon and CSS class from EntityIconLookup and name and description chosen by
 * helpers. The result set is never advanced here, so the caller moves the cursor and must call
 * getEntityItem while the row is current.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.base.util.os.OperatingSystems;
import com.meldaro.uptime.gui.html.EntityIconLookup;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

import java.sql.ResultSet;
import java.sql.SQLException;

public class EntityItemBuilder {
	private final ResultSet rs;

	public EntityItemBuilder(final ResultSet rs) {
		this.rs = rs;
	}

	public EntityItem getEntityItem() throws SQLException {

		// Every column is read before the type check, so the result set must carry all the columns
		// named here even for VMware rows, whose values are then ignored.
		long entityId = rs.getLong("entity_id");
		String name = rs.getString("name");
		String displayName = rs.getString("display_name");
		String osver = rs.getString("osver");
		String arch = rs.getString("arch");
		String erdcBaseName = rs.getString("basename");
		String description = rs.getString("description");
		String slaDescription = rs.getString("sladescription");

		long entityTypeId = rs.getLong("entity_type_id");
		SystemType systemType = SystemType.getType(entityTypeId);
		long entitySubtypeId = rs.getLong("entity_subtype_id");
		SubType subType = SubType.getType(entitySubtypeId);

		if (systemType == SystemType.VmwareObject)
		{
			return getVmwareEntityItem(entityId);
		}
		String operatingSystemType = getOperatingSystemType(systemType, osver,			arch);

		EntityIconLookup lookup = new EntityIconLookup();
		String icon = lookup
				.lookupIconGraphic(systemType, subType, erdcBaseName);
		String style = lookup
				.lookupIconCssClass(systemType, subType, erdcBaseName);

		EntityItem item = new EntityItem();
		item.setId(entityId);
		item.setName(getNameToUse(name, displayName));
		// The raw name is kept as the hostname, while the shown name may come from displayName.
		item.setHostname(name);
		item.setSystemType(systemType);
		item.setDescription(getDescriptionToUse(description, slaDescription));
		item.setOperatingSystemType(operatingSystemType);
		item.setEntityIcon(icon);
		item.setSystemIconStyle(style);
		item.setSubType(subType);

		return item;
	}

	/**
	 * Returns null for application and service-level-agreement entities; every other type gets a
	 * name built from architecture and OS version.
	 */
	private String getOperatingSystemType(final SystemType systemType,
			final String osver, final String arch) {
		if (systemType == SystemType.Application
				|| systemType == SystemType.ServiceLevelAgreement) {
			return null;
		}
		return OperatingSystems.getFullOsName(arch, osver);
	}

	/**
	 * Takes name, hostname, description and subtype from the VMware object rather than the row.
	 * The object is used directly, so it must be present in the collection for this entity id.
	 */
	private EntityItem getVmwareEntityItem(final Long entityId)
	{
		VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
		EntityIconLookup lookup = new EntityIconLookup();
		String icon = lookup.lookupIconGraphic(vmwareObject);
		String style = lookup.lookupIconCssClass(vmwareObject);
		
		EntityItem item = new EntityItem();
		item.setId(entityId);
		item.setName(vmwareObject.getDisplayName());
		item.setHostname(vmwareObject.getHostname());
		item.setSystemType(SystemType.VmwareObject);
		item.setDescription(vmwareObject.getDescription());
		item.setOperatingSystemType(getOsType(vmwareObject));
		item.setEntityIcon(icon);
		item.setSystemIconStyle(style);
		item.setSubType(vmwareObject.getUptimeHost().getSubType());
		return item;
	}

	private String getOsType(VmwareObject vmwareObject)
	{
		// Virtual machines report their architecture and host systems their full product name; any
		// other managed object type gets null.
		if(vmwareObject.is(ManagedObjectType.VirtualMachine))
		{
			VirtualMachineConfiguration configuration = (VirtualMachineConfiguration) vmwareObject.getConfiguration();
			return configuration.getArchitecture();
		}
		if(vmwareObject.is(ManagedObjectType.HostSystem))
		{
			HostSystemConfiguration configuration = (HostSystemConfiguration) vmwareObject.getConfiguration();
			return configuration.getFullProductName();
		}
		return null;
	}

	private String getDescriptionToUse(final String description,
			final String slaDescription) {
		// An SLA description, when present, replaces the entity's own; for example, a null
		// sladescription column falls back to description.
		if (slaDescription != null)
			return slaDescription;
		return description;
	}

	private String getNameToUse(final String name, final String displayName)
	{
		return UptimeHostNameFormatter.getNameToDisplay(name,
				displayName);
	}

}
