/*
 * Configures a cascading joined loader of UptimeHost records over the vmware_hierarchy table, with
 * parent_id as the near column and child_id as the far column.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.CascadingJoinedLoader;

public class VmwareObjectHierarchyChildrenListLoader extends CascadingJoinedLoader<UptimeHost>
{
    public VmwareObjectHierarchyChildrenListLoader()
    {
        super(new UptimeHostMetaData());
        super.setJoinTable("vmware_hierarchy");
        super.setNearColumn("parent_id");
        super.setFarColumn("child_id");
    }

    /**
     * Sets the near id, so results are matched through rows whose parent_id equals the given id.
     */
    public void setParentId(Long parentId)
    {
        super.setNearId(parentId);
    }
}
