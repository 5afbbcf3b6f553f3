/*
 * Persists one network-device performance run. saveResult saves a new sample stamped with the
 * current time, repoints the entity's latest-sample record at it, then saves the ping and each
 * port tagged with the sample's id. setNetworkDevicePerformance must be called before saveResult,
 * because the field is dereferenced without a null check.
 */
package com.meldaro.uptime.erdc.networkdevice;

import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformance;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformanceSample;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePingPerformance;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;

import java.util.Collection;
import java.util.Date;

public class NetworkDevicePerformanceErdcRunResult
        extends
        ErdcRunResult
{
    private NetworkDevicePerformance networkDevicePerformance;

    public void setNetworkDevicePerformance(NetworkDevicePerformance networkDevicePerformance)
    {
        this.networkDevicePerformance = networkDevicePerformance;
    }

    public NetworkDevicePerformanceErdcRunResult(ErdcTransientState state, String message)
    {
        super(state, message);
    }

    @Override
    public boolean saveResult(Session session)
    {
        // An invalid performance saves nothing, yet the method still returns true.
        if (networkDevicePerformance.isValid()) {
            // The sample is saved first because every later step reads sample.getId() from it.
            NetworkDevicePerformanceSample sample = createSample(session, networkDevicePerformance);

            saveLatestSample(sample, session);

            NetworkDevicePingPerformance ping = networkDevicePerformance.getPing();
            savePing(session, sample, ping);

            Collection<NetworkDevicePortPerformance> ports = networkDevicePerformance.getPorts();
            savePorts(session, sample, ports);
        }
        return true;
    }

    private void saveLatestSample(NetworkDevicePerformanceSample sample, Session session)
    {
        NetworkDevicePerformanceLatestSampleSaver saver = new NetworkDevicePerformanceLatestSampleSaver();
        saver.setEntityId(sample.getEntityId());
        saver.setSampleId(sample.getId());
        saver.save(session);
    }

    private void savePing(Session session, NetworkDevicePerformanceSample sample, NetworkDevicePingPerformance ping)
    {
        // A missing ping is skipped, while the ports are still saved.
        if (ping != null) {
            ping.setSampleId(sample.getId());
            InstanceSaverCollection.save(ping, session);
        }
    }

    private void savePorts(Session session, NetworkDevicePerformanceSample sample, Collection<NetworkDevicePortPerformance> ports)
    {
        for (NetworkDevicePortPerformance networkDevicePortPerformance : ports) {
            networkDevicePortPerformance.setSampleId(sample.getId());
            InstanceSaverCollection.save(networkDevicePortPerformance, session);
        }
    }

    private NetworkDevicePerformanceSample createSample(Session session, NetworkDevicePerformance performance)
    {
        NetworkDevicePerformanceSample sample = new NetworkDevicePerformanceSample();
        // The timestamp is taken at save time, not at collection time.
        sample.setSampleTime(new Date());
        sample.setEntityId(performance.getEntityId());
        InstanceSaverCollection.save(sample, session);
        return sample;
    }

}
