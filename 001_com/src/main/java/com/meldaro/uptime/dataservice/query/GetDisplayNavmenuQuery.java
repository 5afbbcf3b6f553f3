/*
 * Builds navigation menu rows for the current session, one row per NavMenuElement returned by
 * NavMenuItemsLoader. The loader is constructed with this query's parameters and runs on the
 * session's connector. The session is closed only after all items have been loaded and copied into
 * the result set.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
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
        Session session = SessionManager.getSession();
        
        List<NavMenuElement> items = getMenuItems(session);
        
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        
        for (NavMenuElement menuItem : items) {
            addToResultSet(rs, menuItem);
        }
        
        // By this point every loaded element has been copied into rows.
        session.close();
        
        return rs;
        
    }

    private void addToResultSet( BasicDataServiceResultSet rs, NavMenuElement menuItem) {
        rs.makeNewRow();
        
        // These two flags are written as Integer 1 or 0, while default_renderer below is passed
        // through as a Boolean.
        rs.setValue("display_on_ems", 
                      Integer.valueOf(menuItem.isDisplayOnEms() ? 1 : 0) );
        rs.setValue("display_for_rep_element", 
                      Integer.valueOf(menuItem.isDisplayForReplicatedElement() ? 1 : 0) );
        rs.setValue("parent_section_name", menuItem.getParentSection());
        rs.setValue("section_name", menuItem.getSectionName());
        rs.setValue("render_class", menuItem.getRenderClass());
        rs.setValue("render_class_subsection", menuItem.getRenderClassSubsection());
        rs.setValue("display_tab", Integer.valueOf(menuItem.getDisplayTab()));
        rs.setValue("uniqueSection", menuItem.getUniqueSection());
        rs.setValue("default_renderer", menuItem.isDefaultRenderer());
    }

    private List<NavMenuElement> getMenuItems( Session session) {
        NavMenuItemsLoader loader = new NavMenuItemsLoader(parameters);
        loader.setConnectorFromSession(session);
        // The cast does not check element types; each element is checked only when the loop reads
        // it as a NavMenuElement.
        return (List<NavMenuElement>) loader.execute();    
    }

    
}
