/*
 * Upserts the latest-sample pointer for an entity. It looks up the existing record through the
 * loader, creates one carrying the entity id when none is found, sets its sample id and saves it.
 * Both setters must be called before save.
 */
package com.meldaro.uptime.erdc.networkdevice;

import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformanceLatestSample;

public class NetworkDevicePerformanceLatestSampleSaver
        extends
        Saver
{
    private Long sampleId;
    private Long entityId;

    public void setEntityId(Long entityId)
    {
        this.entityId = entityId;
    }

    public void setSampleId(Long sampleId)
    {
        this.sampleId = sampleId;
    }

    @Override
    public void save(Session session)
    {
        NetworkDevicePerformanceLatestSample latestSample = getLatestSample(session);

        // A null from the loader is treated as having no row yet; an existing row keeps its own
        // entity id.
        if (latestSample == null) {
            latestSample = new NetworkDevicePerformanceLatestSample();
            latestSample.setEntityId(entityId);
        }
        latestSample.setSampleId(sampleId);
        InstanceSaverCollection.save(latestSample, session);
    }

    private NetworkDevicePerformanceLatestSample getLatestSample(Session session)
    {
        NetworkDevicePerformanceLatestSampleLoader loader = new NetworkDevicePerformanceLatestSampleLoader();
        loader.setEntityId(entityId);

        return loader.execute(session);
    }
}
