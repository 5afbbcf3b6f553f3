/*
 * Turns a list of system items, supplied by a subclass through loadItemList, into a tabular result
 * set with one row per item. Each row carries the item's fields plus two javascript links built
 * from the item's id and display name. Subclasses decide only how the items are loaded.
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
        // The rows follow the order of this list, and the loaders in this package sort it by
        // display name before returning it.
        List<SysListItem> sysList = loadItemList();

        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        for (SysListItem entityItem : sysList) {
            addRow(results, entityItem);
        }
        return results;
    }

    protected abstract List<SysListItem> loadItemList();

    private void addRow(BasicDataServiceResultSet results, SysListItem item) {
        String displayName = item.getDisplayName();

        results.makeNewRow();
        results.setValue("ldclink", item.getLdcLink());
        results.setValue("linktarget", item.getLinkTarget());
        results.setValue("hostname", item.getHostname());
        results.setValue("entitygroupname", item.getEntityGroupName());
        results.setValue("displayname", displayName);
        results.setValue("icon", item.getIcon());
        // The ampersands are written as &amp; because the value is placed in HTML; the edit link
        // passes an empty name.
        results.setValue("editlink", "javascript:popupSmallWindow('/main.php?section=Profile&amp;subsection=edit&amp;id=" + item.getId() + "&amp;name=')");
        // Unlike the edit link, this link carries the display name URL-encoded, so spaces or
        // ampersands in a name stay inside the name parameter.
        results.setValue("link", "javascript:load('/main.php?section=Profile&amp;id=" + item.getId() + "&amp;name=" + UrlEncoder.encode(displayName) + "')");
    }
}
