/*
 * Builds XML text in memory with a deferred start tag. open only records a pending name, and
 * attribute adds to that tag's buffer. The next open, append, close or empty tag writes the tag
 * and pushes its name on a stack, and close pops that stack for the end tag. For example,
 * open("a"), attribute("x","1"), append("t"), close() gives <a x="1">t</a> if the encoder leaves
 * those values unchanged.
 */
package com.meldaro.uptime.base.util;

import java.util.Stack;

public class XmlWriter
{
	private final StringBuilder buf = new StringBuilder();
	private final Stack<String> tags = new Stack<String>();
	/**
	 * Name of the tag opened but not yet written; null when nothing is pending.
	 */
	private String currentTag = null;
	/**
	 * Attribute text for the pending tag, each entry led by a space; a fresh buffer replaces it
	 * once that tag is written.
	 */
	private StringBuilder currentAttributes = new StringBuilder();

	public 	XmlWriter() {
	}

	public void open( String s ) {
		flush();
		this.currentTag = s;
	}

	private void open( String s, StringBuilder attribute ) {
		flush();
		this.currentAttributes = attribute;
		this.currentTag = s;
	}	

	/**
	 * Writes any pending tag and resets pending state; output methods call this first so a tag's
	 * attributes are complete before content follows.
	 */
	private void flush() {
		if( currentTag != null ) {
			writeCurrentTag();
			tags.push( currentTag );
			this.currentTag = null;
			this.currentAttributes = new StringBuilder();
		}
	}

	private void writeCurrentTag() {
		out( "<" ); out(currentTag); out(currentAttributes); out(">");
	}

	public void append( String s ) {
		appendNoEncoding( XmlEncoder.encode(s) );
	}
	
	public void appendNoEncoding ( String s ) {
		flush();
		out( s );
	}

	/**
	 * With no open tag, pop on the empty Stack throws EmptyStackException.
	 */
	public void close() {
		flush();
		writeEndTag();
	}

	/**
	 * Only the innermost open tag is checked; a mismatch throws before anything is popped.
	 */
	public void close( String expected ) {
		flush();
		String peek = tags.peek();
		if( !expected.equals( peek ) ) {
			throw new IllegalArgumentException( "Expected </" + peek + ">, but got </" + expected + ">" );
		}
		writeEndTag();
	}

	private void writeEndTag() {
		out( "</" ); out( tags.pop() ); out(">");
	}

	/**
	 * Does not flush, so a tag still pending after open is absent from the result.
	 */
	public String toString() {
		return buf.toString();
	}

	/**
	 * Reaches the pending tag only if called after open and before anything flushes it.
	 */
	public void attribute( String key, String value ) {
		formatAttribute(this.currentAttributes, key, value);
	}

	public void newline() {
		append("\n");
	}

	private void simpleTag( String key, String value, StringBuilder attributes ) {
		simpleTagNoNewline(key, value, attributes);

		newline();
	}

	/**
	 * A null value gives a self-closing <key/> instead of a start and end pair.
	 */
	private void simpleTagNoNewline ( String key, String value, StringBuilder attributes ) {
		if ( value == null ) {
			writeEmptyTag( key, attributes );
		} else {
			open( key, attributes );
			append( value );
			close();
		}
	}

	private void writeEmptyTag( String key, StringBuilder attributes ) {
		flush();
		out( "<" );
		out( key );
		out( attributes );
		out( "/>" );
	}

	public void simpleTag(String key, long value) {
		simpleTag(key, String.valueOf(value));
	}

	public void simpleTag(String key, String value) {
		simpleTag(key, value, new StringBuilder());
	}

	public void simpleTag(String key, double value) {
		simpleTag(key, String.valueOf( value));
	}

	public void simpleTag( String key, boolean value) {
		simpleTag( key, String.valueOf( value ) );
	}

	public void closeAll() {
		flush();
		while( !tags.isEmpty() ) {
			close();
		}
	}

	private void out( CharSequence value ) {
		buf.append( value );
	}

	public void simpleTagWithAttribute( String name, String value, String key, String attribute ) {
		simpleTagWithAttributeNoNewLine( name, value, key, attribute );
		newline();
	}

	public void simpleTagWithAttributeNoNewLine( String name, String value, String key, String attribute ) {
		simpleTagWithAttributeNoNewLine(name, value, new String[][]{{key, attribute}});
	}

	public void simpleTagWithAttributeNoNewLine( String name, String value, String[][] attributes ) {
		open(name);
		for( String[] attribute : attributes) {
			attribute( attribute[0], attribute[1] );
		}
		append( value );
		close();
	}

	private void simpleEmptyTag( String name, StringBuilder attribute ) {
		simpleTag(name, null, attribute);
	}

	public void simpleEmptyTag( String name, String[][] attributes ) {
		simpleEmptyTag( name, convertAttributesToBuffer(attributes) );
	}

	private StringBuilder convertAttributesToBuffer(String[][] attributes) {
		StringBuilder buffer = new StringBuilder();
		for(String[] attribute : attributes) {
			formatAttribute(buffer, attribute[0], attribute[1]);
		}
		return buffer;
	}

	private void formatAttribute( StringBuilder sb, String key, String value ) {
		sb.append(' ');
		sb.append(key);
		sb.append("=\"");
		sb.append( XmlEncoder.encode( value ) );
		sb.append('\"');
	}

	public void simpleEmptyTag( String name ) {
		simpleEmptyTag( name, new String[][]{} );
	}

	public void simpleTagNoNewline( String tag, String value ) {
		simpleTagNoNewline(tag, value, new StringBuilder());
	}

	/**
	 * Returns the live builder, so edits to it show in later output; a pending tag is not in it
	 * yet.
	 */
	public StringBuilder getBuf() {
		return buf;
	}
}
