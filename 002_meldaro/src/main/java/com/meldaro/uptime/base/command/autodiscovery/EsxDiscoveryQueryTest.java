/*
 * Tests parameter validation with one test per required ESX parameter. setUp fills all three
 * parameters with non-empty values, then each test blanks one and expects the matching message.
 * Because validation fails, getResultSet returns before any server connection is attempted.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import junit.framework.TestCase;

public class EsxDiscoveryQueryTest extends TestCase {

    private EsxDiscoveryQuery esxDiscoverQuery;
    private Parameters userParams;
    private String userHostname;
    private String userUsername;
    private String userPassword;

    @Override
    protected void setUp() throws Exception {
        this.userParams = new Parameters();
        this.userHostname = "some hostname";
        this.userUsername = "some username";
        this.userPassword = "some password";

        userParams.put("esx-hostname", userHostname);
        userParams.put("esx-username", userUsername);
        userParams.put("esx-password", userPassword);
        esxDiscoverQuery = new EsxDiscoveryQuery();
    }

    public void testErrorOnMissingHostname() {
        assertOnMissingParameter("esx-hostname", "Virtual Center host name is empty.");
    }

    public void testErrorOnMissingUsername() {
        assertOnMissingParameter("esx-username", "Username is empty.");
    }

    public void testErrorOnMissingPassword() {
        assertOnMissingParameter("esx-password", "Password is empty.");
    }

    private void assertOnMissingParameter(String parameter, String expectedMessage) {
        // An empty string is treated as missing, and blanking only one parameter leaves a single
        // error row to check.
        userParams.put(parameter, "");
        validateAndAssertMessage(expectedMessage);
    }

    private void validateAndAssertMessage(String expectedMessage) {
        esxDiscoverQuery.setParameters(userParams);
        DataServiceResultSet error = esxDiscoverQuery.getResultSet();
        // Reads the first value of the result set, which is the message of the only error row.
        assertEquals(expectedMessage, error.getString(1));
    }

}
