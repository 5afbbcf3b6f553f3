/*
 * Inserts three entity views straight into the table, two of them with names that differ only by
 * case. It checks that the loader for user 1 returns all three, ordered by name regardless of
 * case.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class VisibleEntityViewsByUserFastSlimListLoaderTest extends RegressionTestBase {

    /**
     * Views whose names differ only by case are both listed, sorted by name ignoring case.
     */
    public void testViewsWithTheSameNameEachStay() throws Exception {
        Statement statement = connection.createStatement();
        statement.executeUpdate("insert into entity_view (name) values ('Web')");
        statement.executeUpdate("insert into entity_view (name) values ('web')");
        statement.executeUpdate("insert into entity_view (name) values ('Alpha')");
        statement.close();

        VisibleEntityViewsByUserFastSlimListLoader loader = new VisibleEntityViewsByUserFastSlimListLoader();
        loader.setUserId(1L);
        List<String> names = new ArrayList<String>();
        for (EntityView view : loader.load(session)) {
            names.add(view.getName());
        }
        // Web and web tie when case is ignored, and the test expects Web before web.
        assertEquals("[Alpha, Web, web]", names.toString());
    }
}
