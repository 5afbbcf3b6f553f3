/*
 * Builds XML text in a single StringBuffer and keeps a stack of open element names, so end tags
 * come out in reverse order. open only records a pending tag. Its start tag is written by flush
 * once content, another open, a close or an empty tag follows, which is why attribute calls must
 * come right after open. Text passed to append, and attribute values, are entity-encoded through
 * XmlEncoder, while appendNoEncoding and element or attribute names are written as given. The
 * simpleTag family writes a whole element in one call, with or without a trailing newline.
 */
package com.meldaro.uptime.base.util;

import java.util.Stack;

public class XmlWriter {
    /**
     * All output accumulates here, and toString reads it back.
     */
    private StringBuffer buf = new StringBuffer();
    /**
     * Names whose start tags are written but whose end tags are not; the top is the innermost
     * element.
     */
    private Stack<String> tags = new Stack<String>();
    /**
     * Tag that has been opened but not yet written, or null when nothing is pending.
     */
    private String currentTag = null;
    /**
     * Attributes for the pending tag, each already formatted with a leading space.
     */
    private StringBuffer currentAttributes = new StringBuffer();

    public void open(String tagName) {
        flush();
        currentTag = tagName;
    }

    /**
     * Used for simple tags: flushing first writes any earlier pending tag with its own attributes
     * before the given buffer replaces them.
     */
    private void open(String tagName, StringBuffer attributes) {
        flush();
        currentAttributes = attributes;
        currentTag = tagName;
    }

    /**
     * Writes the pending start tag and moves it onto the stack, then resets the attribute buffer
     * so the next tag starts without attributes. Does nothing when no tag is pending.
     */
    private void flush() {
        if (currentTag != null) {
            writeCurrentTag();
            tags.push(currentTag);
            currentTag = null;
            currentAttributes = new StringBuffer();
        }
    }

    private void writeCurrentTag() {
        out("<");
        out(currentTag);
        out(currentAttributes);
        out(">");
    }

    public void append(String str) {
        appendNoEncoding(XmlEncoder.encode(str));
    }

    public void appendNoEncoding(String str) {
        flush();
        out(str);
    }

    public void close() {
        flush();
        writeEndTag();
    }

    /**
     * Flushing first means a tag that was opened but not yet written is pushed and can be matched
     * here. A mismatch throws before anything is written, leaving the stack unchanged; e.g.
     * open("tag") then close("bag") fails with Expected </tag>, but got </bag>. With an empty
     * stack, peek throws EmptyStackException.
     */
    public void close(String tagName) {
        flush();
        String expected = tags.peek();
        if (tagName.equals(expected)) {
            writeEndTag();
        } else
            throw new IllegalArgumentException("Expected </" + expected + ">, but got </" + tagName + ">");
    }

    private void writeEndTag() {
        out("</");
        out(tags.pop());
        out(">");
    }

    public String toString() {
        return buf.toString();
    }

    public void attribute(String name, String value) {
        formatAttribute(currentAttributes, name, value);
    }

    /**
     * The line break goes through append and so through the encoder; the tests show it comes out
     * as a plain newline character.
     */
    public void newline() {
        append("\n");
    }

    private void simpleTag(String name, String content, StringBuffer attributes) {
        simpleTagNoNewline(name, content, attributes);
        newline();
    }

    /**
     * Null contents write a self-closing tag such as <br/>; anything else writes a start tag, the
     * encoded text and an end tag.
     */
    private void simpleTagNoNewline(String name, String contents, StringBuffer attributes) {
        if (contents != null) {
            open(name, attributes);
            append(contents);
            close();
        } else
            writeEmptyTag(name, attributes);
    }

    /**
     * Flushes any pending tag first so the empty element lands inside it, then writes the element
     * straight to the buffer without touching the stack.
     */
    private void writeEmptyTag(String name, StringBuffer attributes) {
        flush();
        out("<");
        out(name);
        out(attributes);
        out("/>");
    }

    public void simpleTag(String name, long value) {
        simpleTag(name, String.valueOf(value));
    }

    public void simpleTag(String name, String content) {
        simpleTag(name, content, new StringBuffer());
    }

    public void simpleTag(String name, double value) {
        simpleTag(name, String.valueOf(value));
    }

    public void simpleTag(String name, boolean value) {
        simpleTag(name, String.valueOf(value));
    }

    /**
     * Flush pushes a pending tag first, so open("a") then closeAll gives <a></a>; end tags then
     * come out innermost first.
     */
    public void closeAll() {
        flush();
        while (!tags.isEmpty())
            close();
    }

    private void out(CharSequence str) {
        buf.append(str);
    }

    public void simpleTagWithAttribute(String name, String contents, String attributeName, String attributeValue) {
        simpleTagWithAttributeNoNewLine(name, contents, attributeName, attributeValue);
        newline();
    }

    public void simpleTagWithAttributeNoNewLine(String name, String contents, String attributeName,
                                                String attributeValue) {
        simpleTagWithAttributeNoNewLine(name, contents, new String[][] {{attributeName, attributeValue}});
    }

    /**
     * Each pair is {name, value}. The attributes attach to the tag just opened because nothing has
     * flushed it yet.
     */
    public void simpleTagWithAttributeNoNewLine(String name, String contents, String[][] attributes) {
        open(name);
        for (String[] attribute : attributes)
            attribute(attribute[0], attribute[1]);
        append(contents);
        close();
    }

    private void simpleEmptyTag(String name, StringBuffer attributes) {
        simpleTag(name, null, attributes);
    }

    public void simpleEmptyTag(String name, String[][] attributes) {
        simpleEmptyTag(name, convertAttributesToBuffer(attributes));
    }

    private StringBuffer convertAttributesToBuffer(String[][] attributes) {
        StringBuffer buffer = new StringBuffer();
        for (String[] attribute : attributes)
            formatAttribute(buffer, attribute[0], attribute[1]);
        return buffer;
    }

    /**
     * Example: name os and value unix append  os="unix". Only the value is encoded.
     */
    private void formatAttribute(StringBuffer buffer, String name, String value) {
        buffer.append(" ");
        buffer.append(name);
        buffer.append("=\"");
        buffer.append(XmlEncoder.encode(value));
        buffer.append("\"");
    }

    public void simpleEmptyTag(String name) {
        simpleEmptyTag(name, new String[0][]);
    }

    public void simpleTagNoNewline(String name, String contents) {
        simpleTagNoNewline(name, contents, new StringBuffer());
    }

    /**
     * Returns the same buffer that toString reads, so appending to it changes what toString
     * reports.
     */
    public StringBuffer getBuf() {
        return buf;
    }

}
