/*
 * Loads the nav_menu rows for one entity as a list of NavMenuElement objects. The constructor
 * resolves the entity's menu key at once: it loads the entity's ERDC base name and host and passes
 * them to NavMenuKey.getKeyFor. It also reads optional filters for display tab, default renderer
 * and unique section. getSql and bindVariables build the query from the same null checks, so
 * placeholders and values line up. buildResult maps each row and drops NetFlow-section items while
 * NetFlow is disabled in the configuration.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.DefiningErdcBaseByEntityIdLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.NetFlow;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.guisupport.navmenu.NavMenuElement;
import com.meldaro.uptime.guisupport.navmenu.NavMenuTable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NavMenuItemsLoader extends JdbcQuery<List<NavMenuElement>> {

    private final Integer displayTab;
    private final String defaultRenderer;
    private final String uniqueSection;
    private final String navMenuKey;
    private final NetFlow netFlowConfiguration;
    /**
     * One table mapper, reused for every row that buildResult converts into a NavMenuElement.
     */
    private final NavMenuTable metaData = new NavMenuTable();

    public NavMenuItemsLoader(Parameters options) {
        Long entityId = options.getLong("entity_id");
        // Falls back to the "id" option when "entity_id" is absent.
        if (entityId == null)
            entityId = options.getLong("id");
        // The key is resolved here, so constructing the loader already runs two database lookups
        // before its own query executes.
        this.navMenuKey = getNavMenuKey(entityId);
        this.displayTab = options.getInteger("display_tab");
        this.defaultRenderer = options.getString("default_renderer");
        this.uniqueSection = options.getString("uniqueSection");
        this.netFlowConfiguration = Uptime.getConfiguration().getNetFlow();
    }

    private String getNavMenuKey(Long entityId) {
        // An entity id of -1 returns the "default" key straight away, without loading a host or an
        // ERDC base name.
        if (entityId == -1) {
            return NavMenuKey.DefaultNavMenuKey;
        } else {
            String erdcBaseName = getErdcBase(entityId);
            UptimeHost host = getUptimeHost(entityId);
            // The returned string is a NavMenuKey constant name, such as "AgentWindows", or
            // "default" when no filter accepts the pair.
            return NavMenuKey.getKeyFor(host, erdcBaseName);
        }
    }

    private UptimeHost getUptimeHost(Long entityId) {
        InstanceLoader<UptimeHost> hostLoader = new InstanceLoader<UptimeHost>(new EntityTable());
        hostLoader.setId(entityId);
        return hostLoader.execute();
    }

    private String getErdcBase(Long entityId) {
        DefiningErdcBaseByEntityIdLoader loader = new DefiningErdcBaseByEntityIdLoader();
        loader.setEntityId(entityId);
        return loader.execute();
    }

    /**
     * Rows are kept in the order the query returns them, which getSql fixes by id.
     */
    protected List<NavMenuElement> buildResult(ResultSet rs) throws SQLException {
        List<NavMenuElement> menuItems = new ArrayList<NavMenuElement>();
        while (rs.next()) {
            NavMenuElement navElement = getNavElement(rs);
                // getNavElement yields null for a row it cannot populate; isNetFlowMenuItem treats
                // null as non-NetFlow, so accept keeps it.
                if (accept(navElement))
                menuItems.add(navElement);
        }
        return menuItems;
    }

    private boolean accept(NavMenuElement navElement) {
        // Items are only ever removed while NetFlow is disabled, and then only when their section
        // name is exactly "NetFlow".
        if (!netFlowConfiguration.isEnabled()) {
            if (isNetFlowMenuItem(navElement)) {
                return false;
            }
        }
        return true;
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
     * Parameter 1 is always the menu key. Each later index follows the clause order in getSql. For
     * example, with displayTab null, a renderer and a unique section set, the renderer binds at 2
     * and the section at 3.
     */
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, navMenuKey);

        int index = 2;
        if (hasDisplayTab()) {
            // The Integer is unboxed here; hasDisplayTab has already ruled out null.
            stmt.setInt(index, displayTab);
            index ++;
        }

        if (hasDefaultRenderer()) {
            stmt.setString(index, defaultRenderer);
            index ++;
        }

        if (hasUniqueSection()) {
            stmt.setString(index, uniqueSection);
            index ++;
        }
    }

    /**
     * Every filter value goes in as a placeholder, never as text in the SQL. The clause order here
     * must stay the same as in bindVariables, or values will bind to the wrong columns.
     */
    public String getSql() {

        String sql = "SELECT * FROM nav_menu WHERE menu_key = ?";

        if (hasDisplayTab())
            sql += " AND display_tab = ?";

        if (hasDefaultRenderer())
            sql += " AND default_renderer = ?";

        if (hasUniqueSection())
            sql += " AND uniqueSection = ?";

        return sql + " ORDER BY id";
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
