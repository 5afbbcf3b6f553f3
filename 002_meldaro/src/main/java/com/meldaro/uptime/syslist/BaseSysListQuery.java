/*
 * Turns a list of system items into a tabular data-service result. getResultSet gets the items
 * from the subclass through loadItemList and writes one row per item, in list order, under fixed
 * column keys. Any sort the loader applied becomes the row order, and an empty list gives a result
 * with no rows.
 */
package com.meldaro.uptime.syslist;

import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.myinfrastructure.MyInfrastructureQuery;

import java.util.List;

public abstract class BaseSysListQuery extends MyInfrastructureQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        List<SysListItem> sysList = loadItemList();
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        for (SysListItem entityItem : sysList) {
            addRow(results, entityItem);
        }
        return results;
    }

    protected abstract List<SysListItem> loadItemList();

    /**
     * makeNewRow starts a new row, which the setValue calls below then fill. Both profile links
     * carry the entity id: id 42 gives /main.php?section=Profile&amp;id=42&amp;name= followed by
     * the URL-encoded display name.
     */
    private void addRow(BasicDataServiceResultSet results, SysListItem item) {
        final String displayName = item.getDisplayName();
        results.makeNewRow();
        results.setValue("ldclink", item.getLdcLink());
        results.setValue("linktarget", item.getLinkTarget());
        results.setValue("hostname", item.getHostname());
        results.setValue("entitygroupname", item.getEntityGroupName());
        results.setValue("displayname", displayName);
        results.setValue("icon", item.getIcon());
        results.setValue("arch", item.getArch());
        results.setValue("osver", item.getOsVer());
        results.setValue("editlink", "/main.php?section=Profile&amp;subsection=edit&amp;id=" + item.getId() + "&amp;name=");
        results.setValue("link", "/main.php?section=Profile&amp;id=" + item.getId() + "&amp;name=" + UrlEncoder.encode(displayName));
    }
}
