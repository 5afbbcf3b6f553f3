/*
 * Loads nav_menu rows for one ERDC base class, optionally narrowed by display tab, default
 * renderer and unique section, in id order, and drops NetFlow section items while NetFlow is
 * disabled. The constructor captures the options and the NetFlow configuration once. getSql and
 * bindOptions apply the same null tests in the same order, so each placeholder lines up with its
 * bound value.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.NetFlow;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.guisupport.navmenu.NavMenuElement;
import com.meldaro.uptime.guisupport.navmenu.NavMenuElementMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NavMenuItemsLoader extends JdbcExecutor<List<NavMenuElement>> {
    private Integer displayTab;
    private String defaultRenderer;
    private String uniqueSection;
    private String erdcBaseClass;
    /**
     * This configuration is a snapshot taken at construction, so a later change is not seen by
     * this loader.
     */
    private NetFlow netFlowConfiguration;
    /**
     * Turns each result row into a NavMenuElement.
     */
    private NavMenuElementMetaData metaData = new NavMenuElementMetaData();

    public NavMenuItemsLoader(Parameters options) {
        erdcBaseClass = options.getString("erdc_base_class");
        displayTab = options.getInteger("display_tab");
        defaultRenderer = options.getString("default_renderer");
        // The key "uniqueSection" is camel case, unlike the other option keys.
        uniqueSection = options.getString("uniqueSection");

        netFlowConfiguration = Uptime.getConfiguration().getNetFlow();
    }

    @Override
    public List<NavMenuElement> doWork(PreparedStatement stmt) throws Exception {
        bindOptions(stmt);
        ResultSet rs = stmt.executeQuery();
        List<NavMenuElement> menuItems = new ArrayList<NavMenuElement>();
        while (rs.next()) {
            NavMenuElement navElement = getNavElement(rs);
            // A row that fails to map becomes null, and accept keeps it, because a null element is
            // not treated as a NetFlow item.
            if(accept(navElement)){
                menuItems.add(navElement);
            }
        }
        return menuItems;
    }

    // Leaves out the NetFlow menu items while NetFlow is disabled.
    private boolean accept(NavMenuElement navElement) {
        if(!netFlowConfiguration.isEnabled() && isNetFlowMenuItem(navElement)){
            return false;
        } else {
            return true;
        }
    }

    private boolean isNetFlowMenuItem(NavMenuElement navElement) {
        return navElement != null && "NetFlow".equals(navElement.getSectionName());
    }

    private NavMenuElement getNavElement(ResultSet rs) {
        try {
            return metaData.populateObject(rs);
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * For example, with displayTab 2, defaultRenderer null and uniqueSection "x", the values bound
     * are index 1 erdcBaseClass, index 2 the number 2 and index 3 "x", which matches the two
     * filters that getSql appends.
     */
    private void bindOptions(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, erdcBaseClass);
        int index = 2;
        if (hasDisplayTab()) {
            stmt.setInt(index, displayTab);
            index++;
        }
        if(hasDefaultRenderer()){
            stmt.setString(index, defaultRenderer);
            index++;
        }
        if(hasUniqueSection()){
            stmt.setString(index, uniqueSection);
            index++;
        }
    }

    @Override
    public String getSql() {
        // erdcBaseClass is always bound. If it is null, the comparison is with SQL NULL and
        // matches no row.
        String sql = "SELECT * FROM nav_menu WHERE erdc_base_class = ?";
        if (hasDisplayTab()) {
            sql += " AND display_tab = ?";
        }
        if(hasDefaultRenderer()){
            sql += " AND default_renderer = ?";
        }
        if(hasUniqueSection()){
            sql += " AND uniqueSection = ?";
        }
        // ORDER BY id keeps the menu order stable, and the filtering in doWork preserves it.
        sql += " ORDER BY id";
        return sql;
    }

    private boolean hasUniqueSection() {
        return uniqueSection != null;
    }

    private boolean hasDefaultRenderer() {
        return defaultRenderer != null;
    }

    private boolean hasDisplayTab() {
        return displayTab != null;
    }

}
