/*
 * Base for JDBC queries that return lists of system items. Subclasses supply the SQL and the
 * result building and call addRow for each row. addRow maps the shared columns entity_name,
 * display_name, entity_id, entity_type_id, entity_subtype_id, platform, short_name, dc_url and
 * offset to an item, its icon and its links, so every subclass query must select them all.
 */
package com.meldaro.uptime.syslist;

import com.meldaro.uptime.base.ems.IdMapper;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.AlphaNumericValidator;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.gui.html.EntityIconLookup;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public abstract class SysListLoader extends JdbcQuery<List<SysListItem>> {
    private final EntityIconLookup lookup = new EntityIconLookup();

    /**
     * Turns the type and subtype ids into their enum types and passes them, with the platform
     * name, to the icon lookup. A SQL NULL id reads as 0 through getLong.
     */
    private String lookupIcon(ResultSet rs) throws SQLException {
        long entityTypeId = rs.getLong("entity_type_id");
        EntityTypes.SystemType systemType = EntityTypes.SystemType.getType(entityTypeId);
        long entitySubtypeId = rs.getLong("entity_subtype_id");
        EntitySubTypes.SubType subType = EntitySubTypes.SubType.getType(entitySubtypeId);
        String platform = rs.getString("platform");
        return lookup.lookupIconGraphic(systemType, subType, platform);
    }

    protected SysListItem addRow(ResultSet rs) throws SQLException {
        SysListItem item = new SysListItem();
        item.setHostname(rs.getString("entity_name"));
        item.setDisplayName(rs.getString("display_name"));
        item.setId(rs.getLong("entity_id"));
        item.setIcon(lookupIcon(rs));
        item.setLinkTarget("window_" + AlphaNumericValidator.stripInvalidCharacters(rs.getString("short_name")));
        item.setLdcLink(getLdcUrl(rs));
        return item;
    }

    private String getLdcUrl(ResultSet rs) throws SQLException {
        String ldcUrl = rs.getString("dc_url");
        // Entities with no data-center URL, as a left join gives when no data-center row matches,
        // get an empty link.
        if (ldcUrl == null) {
            return "";
        }
        long entityTypeId = rs.getLong("entity_type_id");
        String name = UrlEncoder.encode(rs.getString("entity_name"));
        Long unMappedId = IdMapper.unmap(rs.getLong("entity_id"), rs.getInt("offset"));
        // Only entity type ids 1 and 2 get a redirect. For example, unmapped id 7 and name web01
        // give ...redirectToLdc.php?ldcurl=<dc_url>&type=entity&ldcEntityId=7&ldcEntityName=web01;
        // all other types get an empty string.
        if (entityTypeId == 1 || entityTypeId == 2) {
            return "/classes/datacenter/redirectToLdc.php?ldcurl=" + ldcUrl
                    + "&type=entity&ldcEntityId=" + unMappedId + "&ldcEntityName=" + name;
        }
        return "";
    }
}
