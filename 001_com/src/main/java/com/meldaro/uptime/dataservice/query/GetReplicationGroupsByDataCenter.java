/*
 * Lists the replication groups of the data center whose id comes from getId(), one row per group.
 * Each row carries the group's name and member count, a delete flag, and four navigation strings:
 * delete, list, edit and view. The group name is URL-encoded before it goes into link parameters,
 * while the plain name is kept for display. The data center id is reused inside the delete and
 * edit links.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupByDataCenterListLoader;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetReplicationGroupsByDataCenter extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {

        // The query id is read once and treated as a data center id; the same value is put into
        // the delete link as additionalId and into the edit link as dataCenterId.
        Long dataCenterId = getId();

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        ReplicationGroupByDataCenterListLoader loader = new ReplicationGroupByDataCenterListLoader();
        loader.setDataCenterId(dataCenterId);
        List<ReplicationGroup> replicationGroups = loader.execute();

        for (ReplicationGroup replicationGroup : replicationGroups) {
            resultSet.makeNewRow();
            Long groupId = replicationGroup.getId();
            String name = replicationGroup.getName();
            // Encoding is applied only to the copies placed in links; the "name" column keeps the
            // raw name, so characters such as spaces or "&" appear unescaped there.
            String encodedName = UrlEncoder.encode(name);
            resultSet.setValue("name", name);
            resultSet.setValue("element_count", replicationGroup.getEntityIds().size());
            // The value is the string "true", not a boolean, and it is set unconditionally for
            // every group.
            resultSet.setValue("showdelete", "true");
            // The separators are written as "&amp;", so these strings are meant for embedding in
            // markup, not for use as raw URLs.
            resultSet.setValue("deletelink", "/main.php?section=ReplicationGroup&amp;subsection=delete&amp;id=" + groupId + "&amp;additionalId=" + dataCenterId
                    + "&amp;name=" + encodedName + "&amp;operation=1");
            resultSet.setValue("link", "/main.php?section=InReplicationGroup&amp;subsection=list&amp;id=" + groupId + "&amp;name=" + encodedName
                    + "&amp;displaytab=3");
            // The edit action is a javascript: URL that calls popupSmallWindow with the edit page
            // and the window name 'EditGroup', so it only works where that script function is
            // defined.
            resultSet.setValue("editlink",
                    "javascript:popupSmallWindow('/main.php?section=ReplicationGroup&amp;subsection=edit&amp;id=" + groupId + "&amp;dataCenterId="
                            + dataCenterId + "','EditGroup')");
            // For a group with id 7 this gives
            // "/main.php?section=ReplicationGroup&amp;subsection=view&amp;id=7".
            resultSet.setValue("viewlink", "/main.php?section=ReplicationGroup&amp;subsection=view&amp;id=" + groupId);
        }

        return resultSet;
    }

    public String getName() {
        return "GET_REPLCATION_GROUPS_BY_DATA_CENTER";
    }

}
