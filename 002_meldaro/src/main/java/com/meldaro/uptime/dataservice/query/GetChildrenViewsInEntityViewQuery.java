/*
 * Returns the child views of the entity view whose id comes from getId, one row each with id, name
 * and description. getChildrenViews runs a CascadingLoader over the entity view table, set to
 * match the parent_id column against that id.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewTable;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetChildrenViewsInEntityViewQuery extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        Long parentId = getId();
        List<EntityView> childrenViews = getChildrenViews(parentId);
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        // If the loader returns no views, the result set has no rows.
        for (EntityView entityView : childrenViews) {
            rs.makeNewRow();
            rs.setValue("id", entityView.getId());
            rs.setValue("name", entityView.getName());
            rs.setValue("description", entityView.getDescription());
        }
        return rs;
    }

    private List<EntityView> getChildrenViews(Long parentId) {
        final CascadingLoader<EntityView> loader = new CascadingLoader<EntityView>(new EntityViewTable());
        loader.setDependentColumn("parent_id");
        loader.setDependentId(parentId);
        return loader.execute();
    }

    @Override
    public String getName() {
        return "GET_CHILDREN_VIEWS_IN_ENTITY_VIEW";
    }
}
