/*
 * Returns every navigation menu item as one result row holding its display flags, section names,
 * render class details, tab and default renderer flag. A database session is taken from
 * SessionManager and handed to the NavMenuItemsLoader as its connector. It is closed in the
 * finally block once all rows are built, so it is released even when loading or row building
 * throws. Rows follow the loader's order.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.navmenu.NavMenuItemsLoader;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.guisupport.navmenu.NavMenuElement;

import java.util.List;

public class GetDisplayNavmenuQuery extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_DISPLAY_NAVMENU";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        final Session session = SessionManager.getSession();
        // Loading has to happen inside this try, because the loader reads through the session that
        // the finally block closes.
        try {
            final List<NavMenuElement> items = getMenuItems(session);
            final BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
            for (final NavMenuElement menuItem : items) {
                addToResultSet(rs, menuItem);
            }
            return rs;
        } finally {
            session.close();
        }
    }

    private void addToResultSet(final BasicDataServiceResultSet rs, final NavMenuElement menuItem) {
        rs.makeNewRow();
        // Both display flags are written as the strings "1" and "0" rather than as booleans.
        rs.setValue("display_on_ems", menuItem.isDisplayOnEms() ? "1" : "0");
        rs.setValue("display_for_rep_element", menuItem.isDisplayForReplicatedElement() ? "1" : "0");
        rs.setValue("parent_section_name", menuItem.getParentSection());
        rs.setValue("section_name", menuItem.getSectionName());
        rs.setValue("render_class", menuItem.getRenderClass());
        rs.setValue("render_class_subsection", menuItem.getRenderClassSubsection());
        rs.setValue("display_tab", menuItem.getDisplayTab());
        rs.setValue("uniqueSection", menuItem.getUniqueSection());
        // The default renderer flag goes through setBooleanDeprecated, unlike the two display
        // flags above, which are stored as "1"/"0" strings.
        rs.setBooleanDeprecated("default_renderer", menuItem.isDefaultRenderer());
    }

    private List<NavMenuElement> getMenuItems(final Session session) {
        final NavMenuItemsLoader loader = new NavMenuItemsLoader(parameters);
        // Binding the connector to the caller's session makes the loader use that session instead
        // of opening its own.
        loader.setConnectorFromSession(session);
        return loader.execute();
    }
}
