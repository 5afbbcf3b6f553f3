/*
 * Builds a single-row redirect link for an instance into the local data center that holds it. The
 * instance id given to the query is first resolved to its entity id. That entity id then selects
 * both the LdcLink and the data center offset, and the offset unmaps the instance id itself. The
 * row carries ldcurl and linktarget, as in the entity variants.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.IdMapper;
import com.meldaro.uptime.base.ems.datacenter.DataCenterOffsetByReplicatedElementIdLoader;
import com.meldaro.uptime.base.ems.datacenter.LdcLink;
import com.meldaro.uptime.base.ems.datacenter.LocalDataCenterUrlByReplicatedElementIdLoader;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfo;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfoLoader;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetLdcLinkForErdcInstance extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_LDC_LINK_FOR_ERDC_INSTANCE";
    }

    /**
     *
     * return the link url for external site
     *
     * @return DataServiceResultSet
     */
    @Override
    public DataServiceResultSet getResultSet() {

        // The entity lookup has to come first because both later loaders are keyed by the entity,
        // not by the instance; missing instance info would fail with NullPointerException inside
        // getEntityIdForInstanceId.
        Long entityId = getEntityIdForInstanceId();

        LdcLink ldcLink = loadLdcUrl(entityId);
        String url = buildUrl(entityId, ldcLink);

        return buildResult(ldcLink, url);

    }

    private String buildUrl(Long entityId, LdcLink ldcLink) {
        String ldcurl = "/classes/datacenter/redirectToLdc.php?";
        ldcurl += "ldcurl=" + ldcLink.getUrl();
        ldcurl += "&ldcInstanceId=" + getUnmappedInstanceId(entityId);
        // The name parameter is URL-encoded; the instance id is a Long and the type a fixed value.
        ldcurl += "&ldcInstanceName=" + UrlEncoder.encode(parameters.get("name"));
        ldcurl += "&type=erdcInstance";
        return ldcurl;
    }

    private Long getEntityIdForInstanceId() {
        final ErdcInstanceBasicInfoLoader loader = new ErdcInstanceBasicInfoLoader();
        loader.setInstanceId(getId());
        ErdcInstanceBasicInfo info = loader.execute();
        return info.getEntityId();
    }

    private DataServiceResultSet buildResult(LdcLink ldcLink, String url) {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        result.setValue("ldcurl", url);
        result.setValue("linktarget", ldcLink.getTarget());
        return result;
    }

    private Long getUnmappedInstanceId(Long entityId) {
        final DataCenterOffsetByReplicatedElementIdLoader offsetLoader
                = new DataCenterOffsetByReplicatedElementIdLoader();
        offsetLoader.setReplicatedElementId(entityId);
        final Integer offset = offsetLoader.execute();

        // The offset is the one recorded for the entity, yet it is applied to the instance id from
        // getId(); the entity id serves only for the lookup.
        return IdMapper.unmap(getId(), offset);
    }

    private LdcLink loadLdcUrl(Long entityId) {
        final LocalDataCenterUrlByReplicatedElementIdLoader ldcLoader
                = new LocalDataCenterUrlByReplicatedElementIdLoader();
        ldcLoader.setReplicatedElementId(entityId);
        return ldcLoader.execute();
    }
}
