/*
 * Reports general details of one ESX host as a single result row. getResultSet looks up the VMware
 * object whose entity id comes from getId(), reads its host configuration, and copies the name,
 * DNS name, version and build into four columns.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;

public class GetEsxHostSystemGeneralInformationQuery extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "ESX_HOST_SYSTEM_GENERAL_INFORMATION";
    }

    @Override
    public DataServiceResultSet getResultSet() {

        VmwareObject hostSystem = getHostSystem();
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();

        // The entity id must refer to a host system, because the cast throws ClassCastException
        // for any other configuration type.
        HostSystemConfiguration hostConfiguration = (HostSystemConfiguration) hostSystem.getConfiguration();

        // Exactly one row is created, so callers always get a single record for the host.
        result.makeNewRow();
        result.setValue("esx_name", hostConfiguration.getEsxName());
        result.setValue("dns_name", hostConfiguration.getFullDomainName());
        result.setValue("vmware_version", hostConfiguration.getVersion());
        result.setValue("build_number", hostConfiguration.getBuild());

        return result;
    }

    private VmwareObject getHostSystem() {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getId());
    }

}
