/*
 * Finds the current status of an entity in two lookups. It first resolves the entity's host check
 * id through the session's connector, then loads the status stored for that id as an ERDC instance
 * id. It returns null when the entity has no host check.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.entity.HostCheckIdLoaderByEntityId;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class EntityCurrentStatusLoader extends Loader<ErdcCurrentStatus> {

    /**
     * Must be set through setEntityId before load; it is passed on unchanged, including null.
     */
    private Long entityId;

    @Override
    public ErdcCurrentStatus load(Session session) {
        HostCheckIdLoaderByEntityId loader = new HostCheckIdLoaderByEntityId();
        loader.setConnectorFromSession(session);
        loader.setEntityId(entityId);
        Long hostCheckId = loader.execute();
        // With no host check there is no status to fetch, so the second query is skipped.
        if (hostCheckId == null) {
            return null;
        }

        ErdcCurrentStatusByInstanceIdLoader statusLoader = new ErdcCurrentStatusByInstanceIdLoader();
        // The host check id is used directly as the ERDC instance id.
        statusLoader.setErdcInstanceId(hostCheckId);
        ErdcCurrentStatus currentStatus = statusLoader.load(session);
        return currentStatus;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
