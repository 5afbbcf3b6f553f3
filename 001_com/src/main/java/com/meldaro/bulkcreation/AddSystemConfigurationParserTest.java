/*
 * Tests AddSystemConfigurationParser against small text inputs: empty text, one or several blocks
 * split by %%, padded delimiters, values holding colons, and complete agent and node blocks. It
 * also checks that an unparseable line yields no systems and a reported error.
 */
package com.meldaro.bulkcreation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import junit.framework.TestCase;

public class AddSystemConfigurationParserTest extends TestCase
{
    private AddSystemConfigurationParser parser;
    /**
     * These keys are shared by both complete inputs; each line ends in a newline, so appending the
     * type-specific keys keeps one key per line.
     */
    private String commonSystemInput = 
          "Host Name:hostname\n" +
          "Display name:DisplayName\n" +
          "Description:Description\n" +
          "Group:My Infrastructure\n" +
          "Service Group:Service Group Example\n";
    private String completeHostInput = commonSystemInput +
            "Type:Agent\n" +
            "Port:9998\n" +
            "Use SSL:false\n";    
    private String completeNodeInput = commonSystemInput +
    		"Type:Node\n" +
            "Pingable:false\n";    

    /**
     * A fresh parser per test keeps the error string, which only grows, from carrying over between
     * tests.
     */
    protected void setUp()
    {
        parser = new AddSystemConfigurationParser();
    }
    
    public void testEmptyString() throws IOException
    {
        // Empty text gives one empty block, which the parser skips, so no system is produced.
        List<AddSystemInput> inputs = parser.parse(buildReader(""));
        assertTrue(inputs.isEmpty());
    }

    public void testOnePropertyInSingleSystem() throws IOException
    {
        List<AddSystemInput> inputs = parser.parse(buildReader("Host Name:system1\n"));
        assertEquals(1, inputs.size());
        assertEquals("system1", inputs.get(0).getHostname());
    }
    
    public void testDelimiterToleratesWhitespace() throws IOException
    {
        // Each line is trimmed before the %% check, so "   %%   " still splits the input, and the
        // indented second host line loses its spaces.
        List<AddSystemInput> inputs = parser.parse(buildReader("Host Name:system1\n   %%   \n  Host Name:system2\n"));
        assertEquals(2, inputs.size());
        assertEquals("system1", inputs.get(0).getHostname());
        assertEquals("system2", inputs.get(1).getHostname());
    }
    
    public void testValuesThatContainColon() throws IOException
    {
        // The expected value shows that the key is split off at the first colon only: "Host
        // Name:system1::server" gives system1::server.
        List<AddSystemInput> inputs = parser.parse(buildReader("Host Name:system1::server\n"));
        assertEquals(1, inputs.size());
        assertEquals("system1::server", inputs.get(0).getHostname());
    }
    
    public void testOnePropertyInMultipleSystems() throws IOException
    {
        List<AddSystemInput> inputs = parser.parse(buildReader("Host Name:system1\n%%\nHost Name:system2\n"));
        assertEquals(2, inputs.size());
        assertEquals("system1", inputs.get(0).getHostname());
        assertEquals("system2", inputs.get(1).getHostname());
    }

    public void testSingleCompleteSystem() throws IOException
    {
        List<AddSystemInput> inputs = parser.parse(buildReader(completeHostInput));
        assertEquals(1, inputs.size());
        assertCompleteSystemInputCorrect(inputs.get(0));
    }

	public void testMutipleCompleteSystems() throws IOException
	{
        // The delimiter needs a line of its own, which holds because completeHostInput ends with a
        // newline.
        List<AddSystemInput> inputs = parser.parse(buildReader(completeHostInput + "%%\n" + completeNodeInput));
        assertEquals(2, inputs.size());

        assertCompleteSystemInputCorrect(inputs.get(0));
        
        AddSystemInput nodeInput = inputs.get(1);
        assertEquals("Node", nodeInput.getType());
        // Pingable false here overrides the true default from AddSystemInput's constructor, so
        // this assertion proves the key was applied.
        assertEquals("false", nodeInput.getPingable());
	}

    private void assertCompleteSystemInputCorrect(AddSystemInput systemInput)
    {
        assertEquals("hostname", systemInput.getHostname());
        assertEquals("DisplayName", systemInput.getDisplayName());
        assertEquals("Description", systemInput.getDescription());
        assertEquals("My Infrastructure", systemInput.getEntityGroupName());
        assertEquals("Service Group Example", systemInput.getServiceGroupName());
        assertEquals("Agent", systemInput.getType());
        // 9998 is also the constructor's default port, so this check alone does not prove the Port
        // key was read.
        assertEquals("9998", systemInput.getPort());
        assertEquals("false", systemInput.getUseSsl());
		
	}

    public void testEmptyListWithBadData() throws IOException
    {
        List<AddSystemInput> inputs = parser.parse(buildReader("this is a bogus line.\n"));
        assertTrue(inputs.isEmpty());
        // The expected message is SingleSystemConfigurationParser's error text followed by the
        // newline that parseSingleSystem appends.
        assertEquals("this is a bogus line. is an invalid line of data.\n", parser.getErrors());
    }
    
	// ================================= helper methods =================================

    private BufferedReader buildReader(String textToParse)
    {
    	BufferedReader reader = new BufferedReader(new StringReader(textToParse));
        return reader;
    }
}
