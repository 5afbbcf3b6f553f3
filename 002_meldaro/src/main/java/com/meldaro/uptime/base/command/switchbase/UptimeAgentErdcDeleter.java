/*
 * Deleter that removes every "up.time Agent" monitor attached to one element. It looks up that
 * base by name and loads all ERDC instances, with configuration, for the entity. It keeps those
 * whose configuration carries the base's id and deletes them one by one. The session and the base
 * are captured at the start of delete, and the helpers read them from fields.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.ErdcInstanceWithConfigByEntityIdListLoader;

import java.util.ArrayList;
import java.util.List;

public class UptimeAgentErdcDeleter extends Deleter {
    private Session session;
    private final Long entityId;
    private ErdcBase uptimeAgentBase;

    public UptimeAgentErdcDeleter(Long entityId) {
        this.entityId = entityId;
    }

    @Override
    public void delete(Session session) {
        this.session = session;
        // The base is loaded once per delete call and reused by isUptimeAgentErdc for every
        // attached instance.
        uptimeAgentBase = getUptimeAgentBase();

        List<ErdcInstance> attachedErdcs = getAttachedErdcs(entityId);
        List<ErdcInstance> erdcsToDelete = getUptimeAgentMonitors(attachedErdcs);
        deleteErdcs(erdcsToDelete);
    }


    private List<ErdcInstance> getUptimeAgentMonitors(List<ErdcInstance> attachedErdcs) {
        List<ErdcInstance> erdcsToDelete = new ArrayList<ErdcInstance>();
        for (ErdcInstance erdc : attachedErdcs) {
            if (isUptimeAgentErdc(erdc)) {
                erdcsToDelete.add(erdc);
            }
        }
        return erdcsToDelete;
    }

    private List<ErdcInstance> getAttachedErdcs(Long entityId) {
        // The loader only accepts a list of ids, so the single entity id is wrapped in a
        // one-element list.
        List<Long> singleList = new ArrayList<Long>();
        singleList.add(entityId);
        ErdcInstanceWithConfigByEntityIdListLoader loader = new ErdcInstanceWithConfigByEntityIdListLoader();
        loader.setEntityIds(singleList);
        return loader.load(session);
    }

    private void deleteErdcs(List<ErdcInstance> erdcsToDelete) {
        // A single deleter is reused and given each instance in turn; an empty list deletes
        // nothing.
        ErdcInstanceDeleter deleter = new ErdcInstanceDeleter();
        deleter.setSession(session);
        for (ErdcInstance erdcInstance : erdcsToDelete) {
            deleter.setErdcInstance(erdcInstance);
            deleter.delete();
        }

    }

    private boolean isUptimeAgentErdc(ErdcInstance erdc) {
        Long erdcBaseId = erdc.getConfiguration().getErdcBaseId();
        // equals compares the boxed Long values; == would compare object references and could miss
        // matching ids.
        return erdcBaseId.equals(uptimeAgentBase.getErdcBaseId());
    }

    private ErdcBase getUptimeAgentBase() {
        ErdcBaseByNameLoader erdcBaseByClassLoader = new ErdcBaseByNameLoader();
        erdcBaseByClassLoader.setName("up.time Agent");
        return erdcBaseByClassLoader.load(session);
    }
}
