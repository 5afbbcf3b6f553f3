/*
 * Builds a one-row result holding a redirect link to an SLA profile on a local data center, keyed
 * by the replicated SLA id from getId(). getResultSet loads the LdcLink for that id.
 * getUrlForSlaProfile then turns the link's URL into a relative redirect path, calling
 * getUnmappedEntityId to convert the replicated id back with the data center's offset. The link
 * target is copied as it is.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.ems.IdMapper;
import com.meldaro.uptime.base.ems.datacenter.DataCenterOffsetByReplicatedElementIdLoader;
import com.meldaro.uptime.base.ems.datacenter.LdcLink;
import com.meldaro.uptime.base.ems.datacenter.LocalDataCenterUrlByReplicatedElementIdLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetLdcLinkForSla extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        Long slaId = getId();
        LdcLink ldcLink = getLdcUrl(slaId);
        String url = getUrlForSlaProfile(ldcLink.getUrl(), slaId);

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        resultSet.setValue("ldc_url", url);
        resultSet.setValue("linktarget", ldcLink.getTarget());
        return resultSet;
    }

    private String getUrlForSlaProfile(String ldcUrl, Long slaId) {
        String targetUrl = "";
        // Without a data center URL, the link is an empty string and the offset lookup is skipped.
        if (ldcUrl != null) {
            Long unmappedSlaId = getUnmappedEntityId(slaId);
            targetUrl = "/classes/datacenter/redirectToLdc.php?";
            targetUrl += "ldcurl=" + ldcUrl;
            // Example: ldcUrl x and unmapped id 7 give
            // /classes/datacenter/redirectToLdc.php?ldcurl=x&slaId=7&type=slaProfile.
            targetUrl += "&slaId=" + unmappedSlaId;
            targetUrl += "&type=slaProfile";
        }
        return targetUrl;
    }

    private LdcLink getLdcUrl(Long slaId) {
        LocalDataCenterUrlByReplicatedElementIdLoader loader = new LocalDataCenterUrlByReplicatedElementIdLoader();
        loader.setReplicatedElementId(slaId);
        return loader.execute();
    }

    private Long getUnmappedEntityId(Long slaId) {
        DataCenterOffsetByReplicatedElementIdLoader loader = new DataCenterOffsetByReplicatedElementIdLoader();
        loader.setReplicatedElementId(slaId);
        // The offset is loaded for the same replicated id, and IdMapper.unmap applies it to that
        // id to get the value sent as slaId.
        Integer offset = loader.execute();
        return IdMapper.unmap(slaId, offset);
    }

    @Override
    public String getName() {
        return "GET_LDC_SLA_LINK";
    }
}
