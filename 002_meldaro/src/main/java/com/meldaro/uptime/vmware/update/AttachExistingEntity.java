/*
 * Links a VMware object to a host entity that already exists in the database, matched by a UUID
 * that each subclass supplies. `execute` stores the session, deletes any entity under the object's
 * current entity id, and then looks up an entity by UUID. When one is found, `promoteEntity`
 * retypes it as a VMware object with the configured subtype, copies its display name onto the
 * object with Manual naming policies, and attaches it. `execute` returns true only in that case.
 * The session field is set first because the deleter, the loader and subclass overrides all read
 * it.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByUuidSlimLoader;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectNamingPolicy;

public abstract class AttachExistingEntity<T extends VmwareObject> {

    protected final T vmwareObject;
    private final UptimeHostByUuidSlimLoader.UuidType uuidType;
    private final EntitySubTypes.SubType subType;
    /**
     * Null until `execute` assigns it, so methods that read it are only usable from within
     * `execute`.
     */
    protected Session session;

    protected abstract String getUuid();

    protected AttachExistingEntity(T vmwareObject, UptimeHostByUuidSlimLoader.UuidType uuidType, EntitySubTypes.SubType subType) {
        this.vmwareObject = vmwareObject;
        this.uuidType = uuidType;
        this.subType = subType;
    }

    public boolean execute(Session session) {
        this.session = session;

        // Runs before the lookup and regardless of its result, so even a false return has already
        // deleted the entity under the object's old id.
        deleteSkeletonEntityCreatedByPartialUpdate(vmwareObject.getEntityId());

        UptimeHost existingEntity = getExistingEntityByUuid();
        if (existingEntity != null) {
            promoteEntity(existingEntity);
            return true;
        } else {
            return false;
        }
    }

    protected void promoteEntity(UptimeHost existingEntity) {
        existingEntity.setSystemType(EntityTypes.SystemType.VmwareObject);
        existingEntity.setSystemSubType(subType);

        // With both policies set to Manual, the object takes the existing entity's display name
        // instead of keeping its own.
        vmwareObject.setHostnameNamingPolicy(VmwareObjectNamingPolicy.Manual);
        vmwareObject.setDisplayNameNamingPolicy(VmwareObjectNamingPolicy.Manual);
        vmwareObject.setDisplayName(existingEntity.getDisplayName());
        vmwareObject.setUptimeHost(existingEntity);
    }

    private void deleteSkeletonEntityCreatedByPartialUpdate(Long entityId) {
        if (entityId == null)
            return;

        UptimeHostDeleter deleter = new UptimeHostDeleter();
        deleter.setSession(session);
        deleter.setHostId(entityId);
        deleter.delete();
    }

    private UptimeHost getExistingEntityByUuid() {
        String uuid = getUuid();
        // A null UUID skips the query entirely, and `execute` then returns false.
        if (uuid == null)
            return null;

        UptimeHostByUuidSlimLoader existingEntityLoader = new UptimeHostByUuidSlimLoader(uuidType);
        existingEntityLoader.setUuid(uuid);
        return existingEntityLoader.execute(session);
    }
}
