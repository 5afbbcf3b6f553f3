/*
 * Attaches an ESX host system to an existing entity matched by its host configuration UUID. On
 * promotion it also sets the entity's ERDC base id to the base whose name is the class name of
 * `VmwareHostSubType`.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByUuidSlimLoader;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareHostSubType;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.vmware.HostSystem;

public class AttachLegacyEsxEntity extends AttachExistingEntity<HostSystem> {

    public AttachLegacyEsxEntity(HostSystem hostSystem) {
        super(hostSystem, UptimeHostByUuidSlimLoader.UuidType.HostSystem, EntitySubTypes.SubType.HostSystem);
    }

    @Override
    protected String getUuid() {
        // Unlike the virtual machine case there is no template check, so the configuration UUID is
        // always used.
        return vmwareObject.getConfiguration().getUuid();
    }

    @Override
    protected void promoteEntity(UptimeHost existingEntity) {
        super.promoteEntity(existingEntity);

        // Runs after the base promotion. It can use the session because `execute` assigned it
        // before calling `promoteEntity`.
        existingEntity.setErdcBaseId(getDefiningErdcBaseId());
    }

    private Long getDefiningErdcBaseId() {
        ErdcBaseByNameLoader erdcBaseLoader = new ErdcBaseByNameLoader();
        VmwareHostSubType hostSubType = new VmwareHostSubType();
        erdcBaseLoader.setName(hostSubType.getClassName());
        ErdcBase base = erdcBaseLoader.load(session);
        return base.getErdcBaseId();
    }
}
