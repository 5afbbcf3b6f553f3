/*
 * Lists the child entity views of the view whose id the query receives, one row of id and name for
 * each.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewMetaData;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetChildrenViewsInEntityViewQuery extends SimpleDataServiceQuery {

    public DataServiceResultSet getResultSet() {
        Long parentId = getId();
        List<EntityView> childrenViews = getChildrenViews(parentId);

        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        // Row order follows whatever order the loader returns, since no sorting is applied here.
        for (EntityView entityView : childrenViews) {
            rs.makeNewRow();
            rs.setValue("id", entityView.getId());
            rs.setValue("name", entityView.getName());
        }

        return rs;
    }

    /**
     * The cascading loader is set to select entity views whose parent_id column equals parentId.
     * If no view has that parent, no rows are added to the result set.
     */
    private List<EntityView> getChildrenViews(Long parentId) {
        CascadingLoader<EntityView> loader = new CascadingLoader<EntityView>(new EntityViewMetaData());
        loader.setDependentColumn("parent_id");
        loader.setDependentId(parentId);
        return loader.execute();
    }

    @Override
    public String getName() {
        return "GET_CHILDREN_VIEWS_IN_ENTITY_VIEW";
    }
}
