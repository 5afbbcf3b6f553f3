package com.meldaro.uptime.base.erdcloader;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads a monitor definition XML into a ParsedERDC. The document looks like this:
 *
 * <pre>
 * &lt;uptime version="4.0" target_grouping="hidden"&gt;
 *   &lt;class&gt;SNMP&lt;/class&gt; &lt;subclass&gt;...&lt;/subclass&gt; &lt;exec&gt;com.meldaro.uptime.erdc.MonitorSNMP&lt;/exec&gt;
 *   &lt;elements&gt;
 *     &lt;element name="..." parameter_type="input" data_type="string" gui_basic="1" range_type="0"&gt;
 *       &lt;control_options/&gt; &lt;default_value/&gt; &lt;short_description/&gt; &lt;long_description/&gt;
 *       &lt;validation_rule/&gt; &lt;error_message/&gt; &lt;gui_type&gt;&lt;string/&gt;&lt;/gui_type&gt;
 *     &lt;/element&gt;
 *     &lt;group name="..." switch="0"&gt; ...elements... &lt;/group&gt;
 *   &lt;/elements&gt;
 * &lt;/uptime&gt;
 * </pre>
 *
 * Values of the definition itself (name, class, subclass, exec, version, external, performance)
 * may be given as attributes of the root or as its child elements; the name defaults to the
 * subclass. Parameters are added in document order, so a group comes before its elements and an
 * element before the elements nested in it (its sub-range).
 */
public class ERDCXmlParser {
    private static final Logger logger = Logger.getLogger(ERDCXmlParser.class);

    private final InputSource source;
    private final String sourceName;
    private int screenOrder;

    public ERDCXmlParser(String xmlFile) {
        // A file URI as the system id lets the parser resolve relative references against the
        // file's own directory.
        this.source = new InputSource(new File(xmlFile).toURI().toString());
        this.sourceName = xmlFile;
    }

    public ERDCXmlParser(Reader xml) {
        this.source = new InputSource(xml);
        // A reader carries no file name, so error messages use this generic label.
        this.sourceName = "monitor definition";
    }

    /**
     * Parses the whole document; a document that cannot be read or lacks a root element throws
     * ParseException.
     */
    public ParsedERDC process() {
        Element root = readDocument().getDocumentElement();
        if (root == null) {
            throw new ParseException("No root element in " + sourceName);
        }
        ParsedERDC result = new ParsedERDC();
        result.setClass(getValue(root, "class"));
        result.setSubClassName(getValue(root, "subclass"));
        String name = getValue(root, "name");
        // The name falls back to the subclass. Both may be null when neither is given.
        result.setName(name != null ? name : result.getSubClassName());
        result.setExec(getValue(root, "exec"));
        result.setVersion(getValue(root, "version"));
        // isTrue gives false for null, so a missing external or performance value means no.
        result.setExternal(isTrue(getValue(root, "external")));
        result.setPerformanceERDC(isTrue(getValue(root, "performance")));
        // getAttribute gives "" for a missing attribute, which toBaseType maps to OTHER. Unlike
        // the values above, a child element is not read here.
        result.setBaseType(toBaseType(root.getAttribute("target_grouping")));

        // Reset on each call, so a reused parser numbers from 1 again. Numbering then continues
        // across several elements blocks.
        screenOrder = 0;
        for (Element elements : getChildren(root, "elements")) {
            addParameters(result, elements, null, null);
        }
        logger.debug("Parsed monitor definition " + result.getName() + " with "
                + result.getAllParameterDefinitions().size() + " parameters from " + sourceName);
        return result;
    }

    private Document readDocument() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            return builder.parse(source);
        } catch (ParserConfigurationException e) {
            throw new ParseException("Cannot create XML parser: " + e.getMessage());
        } catch (SAXException e) {
            throw new ParseException("Invalid XML in " + sourceName + ": " + e.getMessage());
        } catch (IOException e) {
            throw new ParseException("Cannot read " + sourceName + ": " + e.getMessage());
        }
    }

    private void addParameters(ParsedERDC result, Element container, ParameterDefinition group,
            ParameterDefinition range) {
        // Only element and group children start parameters. Any other tag, such as
        // short_description, is skipped here.
        for (Element child : getChildren(container, null)) {
            String tag = localName(child);
            if ("element".equals(tag)) {
                ParameterDefinition definition = parseElement(child);
                definition.setParentGroup(group);
                definition.setSubParentRange(range);
                result.addParameterDefinition(definition);
                // Recurses with this element as the range, so elements nested in it form its
                // sub-range while keeping the enclosing group.
                addParameters(result, child, group, definition);
            } else if ("group".equals(tag)) {
                ParameterDefinition definition = parseGroup(child);
                definition.setParentGroup(group);
                definition.setSubParentRange(range);
                result.addParameterDefinition(definition);
                // Recurses with this group as the parent but the same range, so a group inside a
                // ranged element passes that range on to its own elements.
                addParameters(result, child, definition, range);
            }
        }
    }

    private ParameterDefinition parseGroup(Element group) {
        ParameterDefinition definition = new ParameterDefinition();
        fillCommon(definition, group);
        // A switch group can be turned on and off as a whole; the GUI type names it.
        definition.getGuiType().setType(isTrue(group.getAttribute("switch")) ? "switch" : "group");
        return definition;
    }

    private ParameterDefinition parseElement(Element element) {
        ParameterDefinition definition = new ParameterDefinition();
        fillCommon(definition, element);
        definition.setUnits(emptyToNull(element.getAttribute("units")));
        // A missing attribute or range_type="0" gives false; only "1", "true" or "yes" makes the
        // parameter ranged.
        definition.setRangedParameter(isTrue(element.getAttribute("range_type")));
        definition.setControlOptions(getChildText(element, "control_options"));
        definition.setDefaultValue(getChildText(element, "default_value"));
        String length = emptyToNull(element.getAttribute("length"));
        // A missing or blank length leaves the length unset. A value that is not a number throws
        // ParseException.
        if (length != null) {
            definition.setLength(toInt(length, "length"));
        }
        parseGuiType(definition.getGuiType(), element);
        definition.setValidationRule(parseValidationRules(element));
        definition.setErrorMessage(parseErrorMessages(element));
        return definition;
    }

    private void fillCommon(ParameterDefinition definition, Element element) {
        // getAttribute gives "", not null, when there is no name attribute, so the name is then
        // empty.
        definition.setName(element.getAttribute("name"));
        definition.setNameQualifier(emptyToNull(element.getAttribute("name_qualifier")));
        // A group is saved as a parameter too, so it needs a data type as much as an element does.
        definition.setDataType(emptyToNull(element.getAttribute("data_type")));
        definition.setBasicParameter(isTrue(element.getAttribute("gui_basic")));
        String parameterType = emptyToNull(element.getAttribute("parameter_type"));
        if (parameterType != null) {
            definition.setParameterType(toParameterType(parameterType));
        }
        // The counter advances for every parameter, even one with its own screen_order. For a, b
        // with screen_order="10", then c, the orders are 1, 10 and 3.
        screenOrder++;
        String order = emptyToNull(element.getAttribute("screen_order"));
        definition.setScreenOrder(order != null ? toInt(order, "screen_order") : screenOrder);
        definition.setShortDescription(getChildText(element, "short_description"));
        definition.setLongDescription(getChildText(element, "long_description"));
    }

    /**
     * The first child of gui_type names the control; a type attribute narrows it, so
     * &lt;single_select type="dropdown"&gt; gives "single_select_dropdown". Its value children are
     * the options.
     */
    private void parseGuiType(GuiType guiType, Element element) {
        for (Element guiTypeElement : getChildren(element, "gui_type")) {
            for (Element control : getChildren(guiTypeElement, null)) {
                String type = localName(control);
                String subType = control.getAttribute("type");
                // getAttribute gives "" when type is absent, and then no suffix is added.
                if (subType.length() > 0) {
                    type = type + "_" + subType;
                }
                guiType.setType(type);
                for (Element value : getChildren(control, "value")) {
                    guiType.addOption(value.getTextContent().trim());
                }
                // Only the first control counts; later children and later gui_type elements are
                // ignored.
                return;
            }
        }
    }

    /**
     * Rule names are the child elements of validation_rule, or else the words of its text.
     */
    private List<String> parseValidationRules(Element element) {
        List<String> rules = new ArrayList<String>();
        for (Element validation : getChildren(element, "validation_rule")) {
            List<Element> children = getChildren(validation, null);
            if (children.isEmpty()) {
                // Splits on whitespace and commas, so "required, numeric" gives required and
                // numeric. The text is used only when validation_rule has no child elements.
                for (String word : validation.getTextContent().trim().split("[\\s,]+")) {
                    if (word.length() > 0) {
                        rules.add(word);
                    }
                }
            }
            for (Element rule : children) {
                // The tag name alone is the rule; its attributes and text are ignored.
                rules.add(localName(rule));
            }
        }
        // null rather than an empty list when no rule is given.
        return rules.isEmpty() ? null : rules;
    }

    /**
     * Each child element of error_message gives the message for the validation rule it is named
     * after.
     */
    private Map<String, String> parseErrorMessages(Element element) {
        Map<String, String> messages = new LinkedHashMap<String, String>();
        for (Element errorMessage : getChildren(element, "error_message")) {
            for (Element message : getChildren(errorMessage, null)) {
                // A later message for the same rule replaces the earlier one, and the entry keeps
                // its first position in the map.
                messages.put(localName(message), message.getTextContent().trim());
            }
        }
        return messages.isEmpty() ? null : messages;
    }

    private BaseType toBaseType(String targetGrouping) {
        // "hidden" is looked up as HIDDEN, and a dash becomes an underscore. Only an empty or
        // blank value falls back to OTHER; any other unknown value throws.
        String grouping = targetGrouping.trim().toUpperCase().replace('-', '_');
        if (grouping.length() == 0) {
            return BaseType.OTHER;
        }
        try {
            return BaseType.valueOf(grouping);
        } catch (IllegalArgumentException e) {
            throw new ParseException("Unknown target_grouping \"" + targetGrouping + "\" in " + sourceName);
        }
    }

    private ParameterType toParameterType(String parameterType) {
        try {
            // The match is case-insensitive: "input" is looked up as INPUT.
            return ParameterType.valueOf(parameterType.trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            throw new ParseException("Unknown parameter_type \"" + parameterType + "\" in " + sourceName);
        }
    }

    private int toInt(String value, String attribute) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ParseException("Attribute " + attribute + " is not a number: \"" + value + "\" in " + sourceName);
        }
    }

    private static boolean isTrue(String value) {
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        // Anything else, including "0", "false" and "", is false.
        return trimmed.equals("1") || trimmed.equalsIgnoreCase("true") || trimmed.equalsIgnoreCase("yes");
    }

    /**
     * An attribute of the element, or else the text of its first child of that name; null when
     * neither is there.
     */
    private static String getValue(Element element, String name) {
        if (element.hasAttribute(name)) {
            // An attribute wins over a child element of the same name. An empty attribute gives
            // "", not null, so name="" does not fall back to the subclass.
            return element.getAttribute(name).trim();
        }
        return getChildText(element, name);
    }

    private static String getChildText(Element element, String name) {
        List<Element> children = getChildren(element, name);
        if (children.isEmpty()) {
            return null;
        }
        // Only the first such child counts, and getTextContent includes the text of elements
        // nested in it.
        return children.get(0).getTextContent().trim();
    }

    private static List<Element> getChildren(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Only direct children that are elements; deeper descendants, text and comments are
            // skipped. A null name matches every element.
            if (node.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(localName(node)))) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static String localName(Node node) {
        String nodeName = node.getNodeName();
        // Drops any prefix: "x:element" gives "element". Without a colon indexOf returns -1, so
        // the whole name is kept.
        return nodeName.substring(nodeName.indexOf(':') + 1);
    }

    private static String emptyToNull(String value) {
        // Returns the trimmed value, so callers never see surrounding spaces.
        return value == null || value.trim().length() == 0 ? null : value.trim();
    }
}
