/*
 * Finds the SLA details whose entity_id column equals slaId and attaches no related data.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class SlaDetailsBySlaEntityIdSlimLoader extends Loader<SlaDetails> {
    /**
     * Protected so the fuller subclass can reuse the same id to query objectives.
     */
    protected Long slaId;

    public SlaDetails load(Session session){
        CascadingLoader<SlaDetails> loader = new CascadingLoader<>(new SlaDetailsTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("entity_id");
        loader.setDependentId(slaId);
        List<SlaDetails> details = loader.execute();
        SlaDetails result = null;
        // If several rows match, only the first one returned is kept. No match gives null.
        if(!details.isEmpty()){
            result = details.get(0);
        }

        return result;
    }

    public void setSlaId(Long slaId) {
        this.slaId = slaId;
    }
}
