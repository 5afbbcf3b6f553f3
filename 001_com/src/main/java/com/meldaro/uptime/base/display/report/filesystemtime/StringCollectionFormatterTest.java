/*
 * Tests plain joining and the length-limited form, covering the empty set, ordering, and
 * truncation at and just past the first entry's length.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import junit.framework.TestCase;

public class StringCollectionFormatterTest extends TestCase
{
    private StringCollectionFormatter formatter;

    @Override
    protected void setUp() throws Exception
    {
        formatter = new StringCollectionFormatter();
    }

    public void testFormatEmptySet()
    {
        assertEquals( "", formatter.format() );
    }

    public void testFormatSingleSet()
    {
        String token = "first";
        formatter.addString( token );
        assertEquals( token, formatter.format() );
    }

    /**
     * Added as j, i, z but expected as i, j, z, which shows the sorted set ordering.
     */
    public void testFormatMultiSetIsOrdered()
    {
        String firstToken = "jjjjjjj";
        String secondToken = "iiiiiiiii";
        String thirdToken = "zzzzzz";

        formatter.addString( firstToken );
        formatter.addString( secondToken );
        formatter.addString( thirdToken );
        
        String expectedString = secondToken + ", " + firstToken + ", " + thirdToken;
        assertEquals( expectedString, formatter.format() );
    }
    
    public void testFormatWithAmpleLength()
    {
        String token = "aaaaaaaaaa";
        formatter.addString( token );
        assertEquals( token, formatter.formatWithLength( 1000 ) );
    }
    
    /**
     * The joined text is 21 characters. Cutting at 10 leaves the first entry with no comma, so it
     * is kept whole and followed by the ellipsis.
     */
    public void testFormatWithLengthForOne()
    {
        String firstToken = "aaaaaaaaaa";
        String secondToken = "bbbbbbbbb";
        
        formatter.addString( firstToken );
        formatter.addString( secondToken );
        
        assertEquals( firstToken + ", ...", formatter.formatWithLength( firstToken.length() ) );
    }
    
    /**
     * Cutting at 11 includes the comma after the first entry, which is then trimmed off, so the
     * result matches a cut at 10.
     */
    public void testFormatWithLengthForJustOverOne()
    {
        String firstToken = "aaaaaaaaaa";
        String secondToken = "bbbbbbbbb";
        
        formatter.addString( firstToken );
        formatter.addString( secondToken );
        
        assertEquals( firstToken + ", ...", formatter.formatWithLength( firstToken.length() + 1 ) );
    }
    
    /**
     * A single six-character entry with no comma that exceeds the length collapses to a bare
     * ellipsis.
     */
    public void testFormatWithShortLength()
    {
        formatter.addString( "aaaaaa" );
        assertEquals( "...", formatter.formatWithLength( 1 ) );
    }
}
