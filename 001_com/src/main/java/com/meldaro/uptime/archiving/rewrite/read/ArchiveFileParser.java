/*
 * Turns a stream of XML tags from an archive file into column objects. The caller pulls tags with
 * getNextTag and passes each to the matching process method, which checks the tag's name and its
 * opening or closing kind and throws on a mismatch. A table tag records the current table, a row
 * tag starts an empty column list, an opening col tag builds metadata from its name and type
 * attributes, and the closing col tag supplies the value. setSourceReader must be called before
 * checkRoot or getNextTag.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;
import com.meldaro.uptime.archiving.rewrite.types.ArchiveColumnMetaDataType;
import com.meldaro.uptime.archiving.rewrite.types.DateType;
import com.meldaro.uptime.archiving.rewrite.types.DecimalType;
import com.meldaro.uptime.archiving.rewrite.types.IdType;
import com.meldaro.uptime.archiving.rewrite.types.IntegerType;
import com.meldaro.uptime.archiving.rewrite.types.ObjectType;
import com.meldaro.uptime.archiving.rewrite.types.StringType;
import com.meldaro.uptime.archiving.rewrite.xml.XmlTag;
import com.meldaro.uptime.archiving.rewrite.xml.XmlTagIterator;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ArchiveFileParser {

    private XmlTagIterator iterator;
    private String currentTable;

    public void setSourceReader(final Reader sourceReader) {
        // Setting a new reader starts a fresh iterator. currentTable keeps its previous value.
        this.iterator = new XmlTagIterator(sourceReader);
    }

    public boolean checkRoot() {
        // Consumes the first tag, so later getNextTag calls resume after the root.
        final XmlTag firstTag = getNextTag();
        return firstTag != null && firstTag.getName().equals("tables");
    }

    public String getCurrentTable() {
        return currentTable;
    }

    public XmlTag getNextTag() {
        if (iterator.hasNext()) {
            return iterator.next();
        }
        // End of input is signalled with null rather than an exception.
        return null;
    }

    protected void processTableTag(final XmlTag tag) {
        verifyTagName(tag, "table");
        this.currentTable = tag.getAttribute("name");
    }

    public List<ArchiveColumn> processRowTag(final XmlTag tag) {
        verifyTagName(tag, "row");
        return new ArrayList<ArchiveColumn>();
    }

    public ArchiveColumn processColTag(final XmlTag tag) {
        verifyTagName(tag, "col");
        final ArchiveColumn result = new ArchiveColumn();
        result.setMetaData(buildMetaData(tag));
        return result;
    }

    private ArchiveColumnMetaData buildMetaData(final XmlTag tag) {
        final ArchiveColumnMetaData metaData = new ArchiveColumnMetaData();
        final String name = tag.getAttribute("name");
        metaData.setName(name);
        final String columnType = tag.getAttribute("type");
        // recurrence_type always gets ObjectType, whatever its type attribute says, because the
        // name is checked before the type lookup.
        if ("recurrence_type".equals(name)) {
            metaData.setTypeObject(new ObjectType());
        } else {
            metaData.setTypeObject(getTypeObjectForType(columnType));
        }
        return metaData;
    }

    public void processClosingColTag(final XmlTag tag, final ArchiveColumn column) {
        verifyTagName(tag, "col", true);
        // The value comes only from the closing tag's content, so a column that never sees its
        // closing tag keeps a null value.
        column.setValue(tag.getContent());
    }

    private ArchiveColumnMetaDataType getTypeObjectForType(final String columnType) {
        if ("integer".equals(columnType)) {
            return new IntegerType();
        } else if ("string".equals(columnType)) {
            return new StringType();
        } else if ("object".equals(columnType)) {
            return new ObjectType();
        } else if ("decimal".equals(columnType)) {
            return new DecimalType();
        } else if ("date".equals(columnType)) {
            return new DateType();
        } else if ("id".equals(columnType)) {
            return new IdType();
        }
        // Unknown or missing type attributes, including null, fall back to StringType. For
        // example, "boolean" yields a string column.
        return new StringType();
    }

    private void verifyTagName(final XmlTag tag, final String expectedName) {
        verifyTagName(tag, expectedName, false);
    }

    private void verifyTagName(final XmlTag tag, final String expectedName, final boolean closing) {
        if (tag == null) {
            throw new RuntimeException("Unexpected null tag");
        }
        final String name = tag.getName();
        // A tag fails if either its name or its opening/closing kind differs. The message names
        // the expected kind together with the actual tag name.
        if (!expectedName.equals(name) || tag.isClosing() != closing) {
            String typeString = "opening";
            if (closing) {
                typeString = "closing";
            }
            throw new RuntimeException("Unexpected " + typeString + " tag: " + name);
        }
    }
}
