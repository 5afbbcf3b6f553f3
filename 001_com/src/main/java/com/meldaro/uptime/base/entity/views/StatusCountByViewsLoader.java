/*
 * Totals the current status of monitored items over a set of views. load queries
 * MonitoredErdcsByViewLoader once per view by id and feeds every returned ErdcCurrentStateInfo
 * into one shared StatusCounter, so the counts add up across views. setViews must be called first;
 * an empty collection yields a counter with nothing added.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.MonitoredErdcsByViewLoader;
import com.meldaro.uptime.guisupport.ErdcCurrentStateInfo;
import com.meldaro.uptime.guisupport.StatusCounter;

import java.util.Collection;

public class StatusCountByViewsLoader extends Loader<StatusCounter> {

    private Collection<EntityView> views;

    public void setViews(Collection<EntityView> views) {
        this.views = views;
    }

    @Override
    public StatusCounter load(Session session) {
        StatusCounter statusCounter = new StatusCounter();
        for (EntityView entityView : views) {
            Collection<ErdcCurrentStateInfo> erdcInfos = getErdcInfos(entityView);
            addCounts(statusCounter, erdcInfos);
        }
        return statusCounter;
    }

    private Collection<ErdcCurrentStateInfo> getErdcInfos(EntityView entityView) {
        // A fresh loader per view keeps one view's id from carrying into the next query.
        MonitoredErdcsByViewLoader monitoredErdcsByViewLoader = new MonitoredErdcsByViewLoader();
        monitoredErdcsByViewLoader.setViewId(entityView.getId());
        return monitoredErdcsByViewLoader.execute();
    }

    private void addCounts(StatusCounter statusCounter, Collection<ErdcCurrentStateInfo> erdcInfos) {
        for (ErdcCurrentStateInfo erdcCurrentStatusInfo : erdcInfos) {
            statusCounter.addCurrentStatus(erdcCurrentStatusInfo);
        }
    }
}
