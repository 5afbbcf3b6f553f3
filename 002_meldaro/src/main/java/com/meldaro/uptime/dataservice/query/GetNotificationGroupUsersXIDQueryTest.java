/*
 * Changes the user group memberships so that one member of notification group 1 belongs to two
 * user groups and the other belongs to none. It then runs the query for group 1 and counts its
 * rows. A duplicated or dropped member shows up as a count other than two.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.test.WithMultipleSessions;

import java.sql.PreparedStatement;

@WithMultipleSessions(reason = "The query opens its own session")
public class GetNotificationGroupUsersXIDQueryTest extends RegressionTestBase {

    /**
     * Notification group 1 holds user 1, put in a second user group here, and user 2, taken out
     * of every user group; each is listed once.
     */
    public void testEachMemberListedOnce() throws Exception {
        execute("delete from user_group_membership where user_id = ?", 2L);
        execute("insert into user_group (user_group_id, name) values (?, 'second group')", 2L);
        execute("insert into user_group_membership (user_group_id, user_id) values (2, ?)", 1L);
        // The commit is needed because the query reads through its own session.
        session.commit();

        GetNotificationGroupUsersXIDQuery query = new GetNotificationGroupUsersXIDQuery();
        Parameters parameters = new Parameters();
        parameters.put("id", "1");
        query.setParameters(parameters);
        DataServiceResultSet result = query.getResultSet();
        // The text is taken before next() walks the rows and is used as the failure message.
        String rows = result.toString();
        int count = 0;
        while (result.next()) {
            count++;
        }

        assertEquals(rows, 2, count);
        assertTrue(rows, rows.contains("USERNAME=admin") && rows.contains("USERNAME=sample"));
    }

    /**
     * Runs one statement on the test's connection with a single long bound to its only
     * placeholder.
     */
    private void execute(String sql, Long id) throws Exception {
        PreparedStatement statement = connection.prepareStatement(sql);
        statement.setLong(1, id);
        statement.executeUpdate();
        statement.close();
    }
}
