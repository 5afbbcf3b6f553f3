/*
 * Builds a single-row answer with a redirect link into the local data center that holds a
 * replicated entity, passing on the entity's id there and the name parameter. getResultSet loads
 * the LdcLink for the replicated id from getId(). buildUrl then looks up that id's data center
 * offset and unmaps the id with IdMapper before assembling the query string. Each call creates
 * both loaders anew.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.IdMapper;
import com.meldaro.uptime.base.ems.datacenter.DataCenterOffsetByReplicatedElementIdLoader;
import com.meldaro.uptime.base.ems.datacenter.LdcLink;
import com.meldaro.uptime.base.ems.datacenter.LocalDataCenterUrlByReplicatedElementIdLoader;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetLdcLinkForEntity extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_LDC_LINK_FOR_ENTITY";
    }

    /**
     *
     * return the link url for external site
     *
     */
    @Override
    public DataServiceResultSet getResultSet() {
        // buildResult needs a non-null link, since both the URL and the linktarget value come from
        // it.
        return buildResult(loadLdcLink());

    }

    private String buildUrl(LdcLink ldcLink) {
        String ldcurl = "/classes/datacenter/redirectToLdc.php?";
        ldcurl += "ldcurl=" + ldcLink.getUrl();
        ldcurl += "&ldcEntityId=" + getUnmappedEntityId();
        // The caller-supplied name is URL-encoded so that spaces or ampersands in it cannot split
        // the query string; the id is a Long and the type a fixed value.
        ldcurl += "&ldcEntityName=" + UrlEncoder.encode(parameters.get("name"));
        ldcurl += "&type=entity";
        return ldcurl;
    }

    private DataServiceResultSet buildResult(LdcLink ldcLink) {
        final String url = buildUrl(ldcLink);
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        result.setValue("ldcurl", url);
        result.setValue("linktarget", ldcLink.getTarget());
        return result;
    }

    private Long getUnmappedEntityId() {
        DataCenterOffsetByReplicatedElementIdLoader loader = new DataCenterOffsetByReplicatedElementIdLoader();
        loader.setReplicatedElementId(getId());
        Integer offset = loader.execute();
        return IdMapper.unmap(getId(), offset);
    }

    private LdcLink loadLdcLink() {
        LocalDataCenterUrlByReplicatedElementIdLoader loader = new LocalDataCenterUrlByReplicatedElementIdLoader();
        loader.setReplicatedElementId(getId());
        LdcLink ldcUrl = loader.execute();
        return ldcUrl;
    }
}
