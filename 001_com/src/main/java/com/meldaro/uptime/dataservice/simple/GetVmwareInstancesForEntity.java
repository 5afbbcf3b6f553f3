/*
 * Lists the virtual machine instances tied to the queried host, one row per instance with its
 * display name, UUID, IP, guest OS and power state. Instances come from a loader keyed on the
 * query's id. For each instance, a second loader, reused across the loop, looks up a monitored
 * host by the instance UUID; when one is found, its id and name are added to the row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.base.event.erdc.HostBasicInfo;
import com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoByVmwareUuidLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetVmwareInstancesForEntity extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_VMWARE_INSTANCES_FOR_ENITITY";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        EsxInstancesByHostLoader loader = new EsxInstancesByHostLoader();
        loader.setHostId(getId());

        List<EsxInstance> instances = loader.load();
        UptimeHostBasicInfoByVmwareUuidLoader hostLoader = new UptimeHostBasicInfoByVmwareUuidLoader();

        for (EsxInstance instance : instances) {
            String uuid = instance.getUuid();
            results.makeNewRow();
            results.setValue("display_name", instance.getDisplayName());
            results.setValue("uuid", uuid);
            results.setValue("ip", instance.getIp());
            results.setValue("guest_os", instance.getGuestOs());
            // Power state is written as the string Y or N, not as a boolean.
            results.setValue("is_on", instance.isOn() ? "Y" : "N");
            hostLoader.setUuid(uuid);
            HostBasicInfo host = hostLoader.execute();
            // A row whose UUID matches no host keeps only the instance columns, so host_id and
            // host_name can be missing from some rows.
            if (host != null) {
                results.setValue("host_id", host.getHostId());
                results.setValue("host_name", host.getHostname());
            }
        }

        return results;
    }

}
