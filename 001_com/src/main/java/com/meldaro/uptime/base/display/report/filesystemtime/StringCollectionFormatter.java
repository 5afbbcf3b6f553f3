/*
 * Collects strings into a sorted, duplicate-free set and joins them with commas, optionally cut to
 * fit a length.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import com.meldaro.uptime.base.util.Imploder;

import java.util.Set;
import java.util.TreeSet;

public class StringCollectionFormatter
{
    private Set<String> strings;

    public StringCollectionFormatter()
    {
        strings = new TreeSet<String>();
    }

    public void addString( String string )
    {
        strings.add( string );
    }

    public String format()
    {
    	if (strings == null) {
    		return null;
    	}
        Imploder imploder = new Imploder();
        return imploder.implode( ", ", strings );
    }
    
    /**
     * Cuts the joined text at the length, backs up to the last comma inside the cut and adds ",
     * ...", so the result can be longer than the length. With entries of 10 and 9 characters, a
     * length of 10 or 11 gives the first entry plus ", ...". A single entry that is too long
     * becomes just "...".
     */
    public String formatWithLength( int length )
    {
        String fullString = format();
        String formattedString = fullString;
        
        int firstCommaIndex = fullString.indexOf( "," );
        if( firstCommaIndex < 0 && fullString.length() > length )
        {
            return "...";
        }
        
        if( fullString.length() > length )
        {
        	String substring = fullString.substring( 0, length );
        	
        	int lastCommaIndex = substring.lastIndexOf( "," );
        	if( lastCommaIndex > 0 )
        	{
        		substring = substring.substring( 0, lastCommaIndex );
        	}
        	
            formattedString = substring + ", ..." ;
        }
        return formattedString;
    }
}
