/*
 * Finds the render section of the first navigation menu item whose parent section is "Process" and
 * returns it as a single "section" column. Menu items come from a NavMenuItemsLoader built from
 * the query parameters, and the section is the render class text before its first dot. If no item
 * matches, the result has no rows.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.navmenu.NavMenuItemsLoader;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.guisupport.navmenu.NavMenuElement;

import java.util.List;

public class GetDetailedProcessInfoSectionQuery extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_DETAILED_PROCESS_INFO_SECTION";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        final BasicDataServiceResultSet rs = new BasicDataServiceResultSet();

        for (final NavMenuElement menuItem : getMenuItems()) {
            if (menuItem.getParentSection().equals("Process")) {
                addToResultSet(rs, menuItem);
                // Only the first matching item is used, so the result never holds more than one
                // row.
                break;
            }
        }
        return rs;
    }

    private void addToResultSet(final BasicDataServiceResultSet rs, final NavMenuElement menuItem) {
        rs.makeNewRow();
        rs.setValue("section", getRenderSection(menuItem));
    }

    private String getRenderSection(final NavMenuElement menuItem) {
        final String renderFile = menuItem.getRenderClass();
        final String[] renderFileAsArray = renderFile.split("\\.");
        // For example a render class "ProcessDetail.jsp" yields "ProcessDetail"; a value with no
        // dot is returned whole.
        return renderFileAsArray[0];
    }

    private List<NavMenuElement> getMenuItems() {
        final NavMenuItemsLoader loader = new NavMenuItemsLoader(parameters);
        return loader.execute();
    }
}
