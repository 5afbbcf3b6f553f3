/*
 * Runs a JDBC query that lists the replicated entities of one replication group and keeps only
 * those the user can see. JdbcQuery drives getSql, bindVariables and buildResult, so
 * setEntityGroupId and setUserId must be called before execution. buildResult first loads the
 * user's visible entity ids through a second loader on the same connector. It then turns each
 * matching row into an item, with a display name, OS name, icon, link target, data center URL and
 * id offset, and sorts the list.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.users.UserGroupEntityIdsByUserListLoader;
import com.meldaro.uptime.base.util.AlphaNumericValidator;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.base.util.os.OperatingSystems;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.gui.html.EntityIconLookup;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReplicatedEntityInfoListByEntityGroupIdLoader extends JdbcQuery<List<ReplicatedEntityItem>> {
  private Long entityGroupId;
  private Long userId;
  private final EntityIconLookup lookup = new EntityIconLookup();
  
  @Override
  protected void bindVariables(PreparedStatement stmt) throws SQLException {
    // The one placeholder is the replication group id. It is unboxed here, so it must be set
    // before the query runs.
    stmt.setLong(1, entityGroupId);
  }
  
  @Override
  protected List<ReplicatedEntityItem> buildResult(ResultSet rs) throws SQLException {
    // Loaded once per result and checked with List.contains for each row, so the cost grows with
    // rows times visible ids.
    final List<Long> visibleEntities = loadVisibleEntities();

    final List<ReplicatedEntityItem> result = new ArrayList<ReplicatedEntityItem>();
    
    while (rs.next()) {
      final Long id = rs.getLong("entity_id");
      
      if (visibleEntities.contains(id)) {
        result.add(getItem(rs));
      }
    }

    sortList(result);
    return result;
  }
  
  private void sortList(List<ReplicatedEntityItem> result) {
    Collections.sort(result, new MyInfrastructureInfoComparator());
  }

  private ReplicatedEntityItem getItem(ResultSet rs) throws SQLException {
    final String name = rs.getString("name");
    final String displayName = rs.getString("display_name");
    final String osver = rs.getString("osver");
    final String arch = rs.getString("arch");
    final String erdcBaseName = rs.getString("basename");
    final String description = rs.getString("description");
    final long entityTypeId = rs.getLong("entity_type_id");
    // The type and subtype ids are resolved to enums, which are used with the base name to pick
    // the icon.
    final EntityTypes.SystemType systemType = EntityTypes.SystemType.getType(entityTypeId);
    final long entitySubtypeId = rs.getLong("entity_subtype_id");
    final EntitySubTypes.SubType subType = EntitySubTypes.SubType.getType(entitySubtypeId);
    
    final ReplicatedEntityItem item = new ReplicatedEntityItem();
    item.setId(rs.getLong("entity_id"));
    // The formatter chooses between the raw name and the display name.
    item.setName(UptimeHostNameFormatter.getNameToDisplay(name, displayName));
    item.setDescription(description);
    item.setOperatingSystemType(OperatingSystems.getFullOsName(arch, osver));
    item.setEntityIcon(lookup.lookupIconGraphic(systemType, subType, erdcBaseName));
    // The target is the data center's short name with invalid characters stripped, so all rows
    // from one data center share one window name.
    item.setLinkTarget("window_" + AlphaNumericValidator.stripInvalidCharacters(rs.getString("short_name")));
    item.setLdcUrl(rs.getString("url"));
    // ReplicatedElementQuery later uses this offset to turn the id back for the data center link.
    item.setOffset(rs.getInt("offset"));
    
    return item;
  }
  
  private List<Long> loadVisibleEntities() {
    UserGroupEntityIdsByUserListLoader visibleLoader = new UserGroupEntityIdsByUserListLoader();
    // Uses this query's connector, so the visibility lookup runs on the same connection.
    visibleLoader.setConnector(getConnector());
    visibleLoader.setUserId(userId);
    final List<Long> visibleEntities = visibleLoader.execute();
    return visibleEntities;
  }

  @Override
  public String getSql() {
    // The left joins keep entities that have no current configuration, leaving arch and osver
    // null. The inner joins drop entities that lack a base, a replication group or data center
    // details.
    final String sql = "select e.entity_id, e.entity_type_id, e.entity_subtype_id, e.replication_group_id, e.name, e.description, e.display_name, c.arch, c.osver, b.name as basename, dcd.url, dcd.offset, dcd.short_name " +
        "from entity e " +
        "left join entity_configuration_current cur on cur.host_id = e.entity_id " +
        "left join entity_configuration c on cur.configuration_id=c.entity_configuration_id " +
        "inner join erdc_base b on e.defining_erdc_base_id = b.erdc_base_id " +
        "inner join replication_group rg on rg.id = e.replication_group_id " +
        "inner join data_center_details dcd on rg.data_center_id = dcd.entity_id " +
        "where e.replication_group_id is not null " +
        "and e.entity_type_id <> 5 " +
        "and e.replication_group_id=?";
    
    return sql;
  }
  
  public void setEntityGroupId(Long entityGroupId) {
    this.entityGroupId = entityGroupId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }
}
