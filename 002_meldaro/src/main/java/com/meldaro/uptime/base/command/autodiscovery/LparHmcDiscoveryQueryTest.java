/*
 * Tests LparHmcDiscoveryQuery's parameter validation. setUp fills all three HMC parameters, and
 * each test blanks one or all of them. Every case fails validation, so getResultSet returns error
 * rows without reaching the HMC, and the tests read the error text from column 1 of those rows.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import junit.framework.TestCase;

public class LparHmcDiscoveryQueryTest extends TestCase
{
    private LparHmcDiscoveryQuery hmcDiscoveryQuery;
    private Parameters userParams;

    private String userHostname;
    private String userUsername;
    private String userPassword;
    
    @Override
    protected void setUp() throws Exception 
    {
        userParams = new Parameters();
        userHostname = "some hostname";
        userUsername = "some username";
        userPassword = "some password";
        
        // All three start non-empty, so a test that blanks one parameter sees only that
        // parameter's error.
        userParams.put("hmc-hostname", userHostname);
        userParams.put("hmc-username", userUsername);
        userParams.put("hmc-password", userPassword);
        
        hmcDiscoveryQuery = new LparHmcDiscoveryQuery();
    }
    
    public void testErrorOnMissingHostname()
    {
        assertOnMissingParameter("hmc-hostname", "Host name is empty.");
    }

    public void testErrorOnMissingUsername()
    {
        assertOnMissingParameter("hmc-username", "Username is empty.");
    }
    
    public void testErrorOnMissingPassword()
    {
        assertOnMissingParameter("hmc-password", "Password is empty.");
    }
    
    
    public void testErrorOnMissingAll()
    {
        // A fresh Parameters object holds none of the keys, and the test expects each absent key
        // to count as empty.
        userParams = new Parameters();
        hmcDiscoveryQuery.setParameters(userParams);
        
        DataServiceResultSet errors = hmcDiscoveryQuery.getResultSet();
        validateMultipleErrors(errors);
       
    }

    private void validateMultipleErrors(DataServiceResultSet error) 
    {
        // The first row is read without calling next(), and the test expects the hostname message
        // there.
        assertEquals("Host name is empty.", error.getString(1));
        assertNextError("Username is empty.", error);
        assertNextError("Password is empty.", error);
    }

    private void assertNextError(String expectedMessage, DataServiceResultSet error) 
    {
        // Advances to the next error row before reading it.
        error.next();
        assertEquals(expectedMessage, error.getString(1));
    }

    private void assertOnMissingParameter(String parameter, String expectedMessage) 
    {
        // Overwrites the key with an empty string while the other two stay valid.
        userParams.put(parameter, "");
        validateAndAssertMessage(expectedMessage);
    }

    private void validateAndAssertMessage(String expectedMessage) 
    {
        hmcDiscoveryQuery.setParameters(userParams);
        
        DataServiceResultSet error = hmcDiscoveryQuery.getResultSet();
        assertEquals(expectedMessage, error.getString(1));
    }
}
