/*
 * Moves one parameter of a named erdc base from one screen order to another for erdcs that are
 * already installed. install looks the base up by name, loads its parameters, lets
 * ErdcParameterScreenOrderMover produce the updated list and saves each entry of that list. Both
 * screen orders come from setters and stay 0 unless set, so callers should set them before
 * install.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.ErdcParameterScreenOrderMover;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseListLoaderOrderedByScreenOrder;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ErdcParameterScreenOrderUpdaterForExistingErdcs extends Installer {
    private int originalScreenOrder;
    private int destinationScreenOrder;
    private final String erdcBaseName;

    public ErdcParameterScreenOrderUpdaterForExistingErdcs(String erdcBaseName) {
        this.erdcBaseName = erdcBaseName;
    }

    @Override
    public void install(Session session) throws Exception {
        final ErdcBase erdcBase = getErdcBase(session);
        if (erdcBase == null) {
            return;
        }
        final List<ErdcParameter> params = getParams(session, erdcBase);

        final ErdcParameterScreenOrderMover screenOrderMover = new ErdcParameterScreenOrderMover();
        // Only the list returned by the mover is saved, so parameters it leaves out are not
        // written back.
        final List<ErdcParameter> updatedParam = screenOrderMover.moveParam(params, originalScreenOrder, destinationScreenOrder);

        saveParam(updatedParam, session);
    }

    /**
     * Saves one parameter at a time through InstanceSaverCollection, using the session that
     * install received.
     */
    private void saveParam(List<ErdcParameter> updatedParam, Session session) {
        for (ErdcParameter param : updatedParam) {
            InstanceSaverCollection.save(param, session);
        }
    }

    /**
     * Parameters are looked up by the base's id, not its name, so the base must be loaded first.
     */
    private List<ErdcParameter> getParams(Session session, ErdcBase erdcBase) {
        final ErdcParameterByBaseListLoaderOrderedByScreenOrder loader = new ErdcParameterByBaseListLoaderOrderedByScreenOrder();
        loader.setErdcBaseId(erdcBase.getErdcBaseId());
        return loader.execute(session);
    }

    private ErdcBase getErdcBase(Session session) {
        final ErdcBaseByNameLoader baseLoader = new ErdcBaseByNameLoader();
        baseLoader.setName(erdcBaseName);

        // May return no base; install then has nothing to update.
        return baseLoader.load(session);
    }

    public void setOriginalScreenOrder(int originalScreenOrder) {
        this.originalScreenOrder = originalScreenOrder;
    }

    public void setDestinationScreenOrder(int destinationScreenOrder) {
        this.destinationScreenOrder = destinationScreenOrder;
    }
}
