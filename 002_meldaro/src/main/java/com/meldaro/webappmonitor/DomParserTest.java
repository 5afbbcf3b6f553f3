/*
 * Checks a DomParser that walks a DOM tree of a Grinder TCPProxy http-recording and turns it into
 * script text, backed by lookup maps for tokens, hidden form fields and base URLs. Most tests
 * parse an inline XML string with the builder made in setUp; one builds its input with XmlWriter.
 * Each then calls one parser method and checks the string, map or node it returns. Small tests
 * cover the node-walking helpers, token and hidden-field bookkeeping, and URL, auth and form-body
 * building. Larger tests run parse on a whole recording and pass the text to ScriptParser to check
 * the checkpoints, pages and requests built from it. Parser state such as the token map or hidden
 * fields is installed before the method that reads it.
 */
package com.meldaro.webappmonitor;

import com.meldaro.uptime.base.util.XmlWriter;

import grinder3.net.grinder.plugin.http.tcpproxyfilter.DomParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Tests the DomParser class
 */
public class DomParserTest extends TestCase {
    /**
     * Only testFailsWithWrongRootElement assigns this field. The other tests declare a local Node
     * named doc that hides it. JUnit 3 runs each test method on its own instance of the class, so
     * a value left here is not seen by any later test.
     */
    private Document doc;

    /**
     * Created in setUp from a factory with default settings, so it is neither namespace-aware nor
     * validating, and it keeps whitespace text nodes between elements. The xmlns attribute on
     * http-recording is therefore an ordinary attribute, and the parser meets element names such
     * as page or token-reference exactly as they are written in the strings below.
     */
    private DocumentBuilder docBuilder;

    /**
     * A new parser is made for every test method, so token maps and hidden form fields filled by
     * one test cannot reach another. Tests that need such state install it before the call under
     * test, through setTokens, through setHiddenFormFields, or by writing into the map returned by
     * getHiddenFormFields.
     */
    private DomParser parser;

    /**
     * JUnit 3 runs this before every test method. The factory and builder are rebuilt each time,
     * and the one builder then serves every parse call inside that test, including the tests that
     * parse more than one fragment.
     */
    @Override
    protected void setUp() throws Exception {
        // No feature or attribute is set on the factory, so each XML string in this class is read
        // with the JAXP defaults of whatever implementation newInstance finds on the classpath.
        DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
        // newDocumentBuilder can throw ParserConfigurationException. The throws Exception clause
        // of setUp lets it surface as a test error instead of a silent skip.
        docBuilder = dbfac.newDocumentBuilder();
        // The parser starts with empty state here. testGetHiddenFormValue depends on that: it
        // expects an unknown hidden-field key to give an empty string on this fresh instance.
        parser = new DomParser();
    }

    /**
     * parse has to accept a null node and still return a non-null buffer. The assertion calls
     * toString on the result, so a null return would end the test with an error rather than a
     * failure.
     */
    public void testParseNull() {
        // No document is passed, so there is nothing to walk, and the expected output is an empty
        // buffer, not null.
        StringBuffer pages = parser.parse(null);
        assertEquals("", pages.toString());
    }

    /**
     * A document whose element is named bogus produces no script text, just as null input does.
     * This test passes the Document itself, while the whole-recording tests further down pass the
     * http-recording element taken with getFirstChild.
     */
    public void testFailsWithWrongRootElement() {
        // newDocument gives an empty tree with no XML text behind it, so this case needs no string
        // and no parsing step.
        doc = docBuilder.newDocument();
        Element node = doc.createElement("bogus");
        // A Document may hold just one element child, so bogus becomes its document element. That
        // element is the only thing the parser can inspect here.
        doc.appendChild(node);
        StringBuffer pages = parser.parse(doc);
        assertEquals("", pages.toString());
    }

    /**
     * collectFormTokens reads the token declarations under the root element and maps each token-id
     * attribute to the text of that token's name child. Here two declarations give token_var1 to
     * var1 and token_var2 to var2. The same ids also appear in token-reference elements inside
     * pages and form bodies, next to the declarations.
     */
    public void testParseTokens() throws SAXException, IOException {
        // The recording holds metadata, five common-headers blocks chained through extends, one
        // base-uri, two token declarations and four pages with requests, bodies and responses.
        // Only the token elements feed the map under test; the surrounding elements show that the
        // method picks them out of a full recording.
        final String documentXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<http-recording xmlns=\"http://grinder.sourceforge.net/tcpproxy/http/1.0\">"
                + "<metadata>"
                + "<version>The Grinder @version@</version>"
                + "<time>2007-06-26T13:38:17.919-04:00</time>"
                + "</metadata>"
                + "<common-headers headers-id=\"defaultHeaders\">"
                + "<header name=\"User-Agent\" value=\"Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.4) Gecko/20070515 Firefox/2.0.0.4\"/>"
                + "<header name=\"Accept-Encoding\" value=\"gzip,deflate\"/>"
                + "<header name=\"Accept-Language\" value=\"en-us,en;q=0.5\"/>"
                + "<header name=\"Accept-Charset\" value=\"ISO-8859-1,utf-8;q=0.7,*;q=0.7\"/>"
                + "<header name=\"Accept\" value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\"/>"
                + "</common-headers>"
                + "<common-headers headers-id=\"headers0\" extends=\"defaultHeaders\"/>"
                + "<common-headers headers-id=\"headers1\" extends=\"defaultHeaders\"><header name=\"Cache-Control\" value=\"max-age=0\"/></common-headers>"
                + "<common-headers headers-id=\"headers2\" extends=\"defaultHeaders\"><header name=\"Referer\" value=\"http://10.1.0.101/aspxtest/multi/\"/></common-headers>"
                + "<common-headers headers-id=\"headers3\" extends=\"defaultHeaders\"><header name=\"Referer\" value=\"http://10.1.0.101/aspxtest/multi/page2.php\"/></common-headers>"
                + "<base-uri uri-id=\"url0\">" + "<scheme>http</scheme>"
                + "<host>10.1.0.101</host>" + "<port>80</port>" + "</base-uri>"
                + "<token token-id=\"token_var1\"><name>var1</name></token>"
                + "<token token-id=\"token_var2\"><name>var2</name></token>"
                + "<page>"
                + "<request>"
                + "<time>2007-06-26T13:38:24.810-04:00</time>"
                + "<method>GET</method>"
                + "<uri extends=\"url0\"><unparsed>/aspxtest/multi/</unparsed>"
                + "<path><text>/aspxtest/multi/</text></path>"
                + "</uri>"
                + "<headers extends=\"headers0\"/>"
                + "<description>GET /</description>"
                + "<response status-code=\"200\" reason-phrase=\"OK\">"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var1\">"
                + "<new-value>val1</new-value></token-reference>"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var2\">"
                + "<new-value>val2</new-value></token-reference>"
                + "</response>" + "</request>"
                + "</page>"
                + "<page>"
                + "<request>"
                + "<time>2007-06-26T13:38:27.076-04:00</time>"
                + "<method>GET</method>"
                + "<uri extends=\"url0\"><unparsed>/aspxtest/multi/</unparsed><path><text>/aspxtest/multi/</text></path>"
                + "</uri><headers extends=\"headers1\">"
                + "<header name=\"If-Modified-Since\" value=\"Tue, 26 Jun 2007 16:31:42 GMT\"/>"
                + "<header name=\"If-None-Match\" value=\"&quot;3fe10-dc-aa1c3780&quot;\"/></headers>"
                + "<description>GET /</description>"
                + "<response status-code=\"304\" reason-phrase=\"Not Modified\"/></request>"
                + "</page>"
                + "<page>"
                + "<request>"
                + "<time>2007-06-26T13:38:27.747-04:00</time>"
                + "<method>POST</method>"
                + "<uri extends=\"url0\"><unparsed>/aspxtest/multi/page2.php</unparsed>"
                + "<path><text>/aspxtest/multi/page2.php</text></path>"
                + "</uri>"
                + "<headers extends=\"headers2\">"
                + "<header name=\"Content-Type\" value=\"application/x-www-form-urlencoded\"/>"
                + "</headers>"
                + "<description>POST page2.php</description>"
                + "<body><content-type>application/x-www-form-urlencoded</content-type>"
                + "<form><token-reference token-id=\"token_var1\"/>"
                + "<token-reference token-id=\"token_var2\"/></form></body>"
                + "<response status-code=\"200\" reason-phrase=\"OK\">"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var1\">"
                + "<new-value>val1-PAGE2</new-value></token-reference>"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var2\">"
                + "<new-value>val2-PAGE2</new-value></token-reference>"
                + "</response>"
                + "</request>"
                + "</page>"
                + "<page>"
                + "<request>"
                + "<time>2007-06-26T13:38:28.701-04:00</time>"
                + "<method>POST</method>"
                + "<uri extends=\"url0\"><unparsed>/aspxtest/multi/page3.php</unparsed>"
                + "<path><text>/aspxtest/multi/page3.php</text></path>"
                + "</uri>"
                + "<headers extends=\"headers3\">"
                + "<header name=\"Content-Type\" value=\"application/x-www-form-urlencoded\"/>"
                + "</headers>"
                + "<description>POST page3.php</description>"
                + "<body>"
                + "<content-type>application/x-www-form-urlencoded</content-type>"
                + "<form><token-reference token-id=\"token_var1\"/>"
                + "<token-reference token-id=\"token_var2\"/>"
                + "</form>"
                + "</body>"
                + "<response status-code=\"200\" reason-phrase=\"OK\"/>"
                + "</request>"
                + "</page>" + "</http-recording>";
        // This local doc hides the field of the same name. An InputSource built on a StringReader
        // hands characters straight to the parser, so the encoding named in the prolog has no
        // effect on how the Java string is read.
        Node doc = docBuilder.parse(new InputSource(new StringReader(
                documentXml)));
        // The XML declaration is not a DOM node, so the first child of the Document is the
        // http-recording element itself, which is what the token collector expects to receive.
        Node root = doc.getFirstChild();

        // The map goes from token-id to token name. The collectors below take a map of the same
        // shape through setTokens.
        Map<String, String> tok = parser.collectFormTokens(root);
        // The keys are read from the array by position, so the next two assertions hold only while
        // the returned map iterates in declaration order, with token_var1 first.
        Object[] keySet = tok.keySet().toArray();
        assertEquals("token_var1", keySet[0]);
        assertEquals("token_var2", keySet[1]);
        // The values are the name texts, var1 and var2, not the ids, so the name lookup reaches
        // into the child element rather than the attribute.
        assertEquals("var1", tok.get(keySet[0]));
        assertEquals("var2", tok.get(keySet[1]));
    }

    /**
     * collectTokenReferenceFromResponse reads the token-reference elements of a response. For each
     * one it finds the field name for the token-id in the map set through setTokens, and stores
     * the text of new-value under that name in the hidden form fields. With the two entries below,
     * val1 ends up under var1 and val2 under var2.
     */
    public void testCollectTokenReferenceFromResponse() throws SAXException,
            IOException {
        // This fragment is just a response element with two hidden-input references, so no
        // recording, page or request surrounds it. The source attribute is carried along but is
        // not checked here.
        final String responseXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<response status-code=\"200\" reason-phrase=\"OK\">"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var1\">"
                + "<new-value>val1</new-value></token-reference>"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var2\">"
                + "<new-value>val2</new-value></token-reference>" + "</response>";
        Node doc = docBuilder.parse(new InputSource(new StringReader(
                responseXml)));

        // The map has the same shape collectFormTokens builds from token declarations, token-id to
        // name, which lets this test skip the declarations entirely.
        Map<String, String> tokens = new HashMap<String, String>();
        tokens.put("token_var1", "var1");
        tokens.put("token_var2", "var2");

        // setTokens must run before the collect call. The keys asserted below, var1 and var2,
        // appear only in this map, so the collector cannot reach them without it.
        parser.setTokens(tokens);
        // The Document node is passed, not its response element, so the method has to find the
        // references somewhere beneath whatever node it receives.
        parser.collectTokenReferenceFromResponse(doc);

        // The lookup uses the field name var1, not the id token_var1, which confirms the
        // id-to-name step. The value is the new-value text val1.
        assertEquals("val1", parser.getHiddenFormFields().get("var1"));
        assertEquals("val2", parser.getHiddenFormFields().get("var2"));
    }

    /**
     * The query-string collector does the same job for token references that sit inside a uri
     * element's query-string. The new-value text is filed under the mapped field name, so later
     * form bodies can reuse it.
     */
    public void testCollectTokenReferenceFromQueryString() throws SAXException,
            IOException {
        // The padding spaces become whitespace text nodes among uri, path and query-string. A
        // literal text element holding an ampersand separates the two references. The unparsed
        // element repeats the raw query, yet the expected value comes from the token reference,
        // and it matches the new-value text.
        final String responseXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<uri extends=\"url0\">                 "
                + "<unparsed>/mw0304l/mywebex/login/login.do"
                + "?siteurl=examplecorp&amp;Rnd=0.7867333276150565</unparsed>"
                + "                 <path>                     <text>/mw0304l/mywebex/login/login.do</text>                 </path>"
                + "                 <query-string>                     <token-reference token-id=\"token_siteurl\">                         <new-value>examplecorp</new-value>                     </token-reference>                     <text>&amp;</text>                     <token-reference token-id=\"token_Rnd\">                         <new-value>0.7867333276150565</new-value>                     </token-reference>                 </query-string>             </uri>";
        Node doc = docBuilder.parse(new InputSource(new StringReader(
                responseXml)));

        // Only token_siteurl is mapped, so token_Rnd has no field name in this test, and only
        // siteurl is asserted.
        Map<String, String> tokens = new HashMap<String, String>();
        tokens.put("token_siteurl", "siteurl");

        // As in the response test, the map is installed first, because the asserted key siteurl
        // exists only in it.
        parser.setTokens(tokens);
        // The Document is passed rather than the uri element, so the collector finds query-string
        // references below the node it is given.
        parser.collectTokenReferenceFromQueryString(doc);

        // The value is read back through getHiddenFieldValue, the accessor that
        // testGetHiddenFormValue ties to setHiddenFormFields. The query-string collector therefore
        // writes to the same store that hidden-field lookups read.
        assertEquals("examplecorp", parser.getHiddenFieldValue("siteurl"));
    }

    /**
     * getChildNodeList returns the children of a node that carry a given tag name. Here the root
     * has three children, child, other and child, and the two named child are expected. Their
     * order is not checked.
     */
    public void testGetChildNodeList() throws SAXException, IOException {
        // No whitespace separates the tags, so the root has exactly three element children and no
        // text nodes in the count.
        final String simple = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<root><child></child><other></other><child></child></root>";
        Node doc = docBuilder
                .parse(new InputSource(new StringReader(simple)));

        Node root = doc.getFirstChild();
        // root is the root element, because getFirstChild on the Document skips the declaration.
        // Matching goes by node name, so other is left out.
        List<Node> children = parser.getChildNodeList(root, "child");
        assertEquals(2, children.size());
    }

    /**
     * getFirstChildValue returns the text of the first child with the given name. Of the two child
     * elements, the first holds childone, and that is the value expected, not childtwo.
     */
    public void testGetFirstChildValue() throws SAXException, IOException {
        final String simple = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<root><child>childone</child><other>otherval</other><child>childtwo</child></root>";
        Node doc = docBuilder
                .parse(new InputSource(new StringReader(simple)));

        Node root = doc.getFirstChild();
        // The name matches two elements, and the one earlier in document order wins.
        String value = parser.getFirstChildValue(root, "child");
        assertEquals("childone", value);
    }

    /**
     * When no child carries the name, the result is null rather than an empty string. Callers must
     * check for null, unlike getHiddenFieldValue, which gives an empty string for a missing key.
     */
    public void testGetFirstChildWithNull() throws SAXException, IOException {
        final String simple = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<root><child>childone</child><other>otherval</other><child>childtwo</child></root>";
        Node doc = docBuilder
                .parse(new InputSource(new StringReader(simple)));
        Node root = doc.getFirstChild();
        // bogus matches none of the three children, so there is no element to read text from.
        String value = parser.getFirstChildValue(root, "bogus");
        assertEquals(null, value);
    }

    /**
     * The first child is an empty element, so it has no text node. The expected result is null
     * even though a later child of the same name holds childtwo, which shows the method stops at
     * the first match instead of looking further.
     */
    public void testGetFirstChildWithEmpty() throws SAXException, IOException {
        // The self-closing child is the empty first match, and the child holding childtwo follows
        // after other.
        final String simple = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<root><child/><other>otherval</other><child>childtwo</child></root>";
        Node doc = docBuilder
                .parse(new InputSource(new StringReader(simple)));
        Node root = doc.getFirstChild();
        String value = parser.getFirstChildValue(root, "child");
        assertEquals(null, value);
    }

    /**
     * getFirstChildNodeByName returns the first matching element itself, not its text. Callers
     * reach the text by going one level down, as the assertion does.
     */
    public void testChildNodeByName() throws SAXException, IOException {
        final String simple = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<root><child>childone</child><other>otherval</other><child>childtwo</child></root>";
        Node doc = docBuilder
                .parse(new InputSource(new StringReader(simple)));
        Node root = doc.getFirstChild();
        // value is the element named child that holds childone. Its own node value is null under
        // DOM rules for elements, so the text is read from its Text child.
        Node value = parser.getFirstChildNodeByName(root, "child");
        // getFirstChild on the element gives the Text node, whose node value is childone. An empty
        // element would make this chain throw a NullPointerException.
        assertEquals("childone", value.getFirstChild().getNodeValue());
    }

    /**
     * getComment takes a page element and returns the text of the comment element inside its
     * request. The leading space of the comment survives, so the method does not trim what it
     * returns.
     */
    public void testParseComment() throws SAXException, IOException {
        // Each tag is indented, so whitespace text nodes sit between the page, request and comment
        // elements. The comment is the first element inside the request, ahead of time and method,
        // and the query string uses the escaped ampersand entity.
        final String pageXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<page>"
                + "        <request>"
                + "            <comment> CHK simple loads</comment>"
                + "            <time>2007-06-26T08:25:09.460-04:00</time>"
                + "            <method>GET</method>"
                + "            <uri extends=\"url1\">"
                + "                <unparsed>/firefox?client=firefox-a&amp;rls=org.mozilla:en-US:official</unparsed>"
                + "                <path>"
                + "                    <text>/firefox</text>"
                + "                </path>"
                + "                <query-string>"
                + "                    <token-reference token-id=\"token_client\">"
                + "                        <new-value>firefox-a</new-value>"
                + "                    </token-reference>"
                + "                    <text>&amp;</text>"
                + "                    <token-reference token-id=\"token_rls\">"
                + "                        <new-value>org.mozilla:en-US:official</new-value>"
                + "                    </token-reference>"
                + "                </query-string>"
                + "            </uri>"
                + "            <headers extends=\"headers0\"/>"
                + "            <description>GET firefox</description>"
                + "            <response status-code=\"200\" reason-phrase=\"OK\"/>"
                + "        </request>" + "    </page>";
        Node doc = docBuilder
                .parse(new InputSource(new StringReader(pageXml)));
        // The page element is the document element here, so getComment gets exactly the node it
        // would get while walking a full recording.
        Node pageRoot = doc.getFirstChild();
        String comment = parser.getComment(pageRoot);
        // The expected text starts with a space, as recorded, which pins down that the comment is
        // returned without trimming.
        assertEquals(" CHK simple loads", comment);
    }

    /**
     * The same page without a comment element gives null, not an empty string, so callers can tell
     * a missing comment apart from an empty one.
     */
    public void testParseCommentDoesntExist() throws SAXException, IOException {
        // Apart from the missing comment element, this markup follows the previous test's page, so
        // the null result comes from that one element being absent.
        final String pageXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<page>"
                + "        <request>"
                + "           <time>2007-06-26T08:25:09.460-04:00</time>"
                + "            <method>GET</method>"
                + "            <uri extends=\"url1\">"
                + "                <unparsed>/firefox?client=firefox-a&amp;rls=org.mozilla:en-US:official</unparsed>"
                + "                <path>"
                + "                    <text>/firefox</text>"
                + "                </path>"
                + "                <query-string>"
                + "                    <token-reference token-id=\"token_client\">"
                + "                        <new-value>firefox-a</new-value>"
                + "                    </token-reference>"
                + "                    <text>&amp;</text>"
                + "                    <token-reference token-id=\"token_rls\">"
                + "                        <new-value>org.mozilla:en-US:official</new-value>"
                + "                    </token-reference>"
                + "                </query-string>"
                + "            </uri>"
                + "            <headers extends=\"headers0\"/>"
                + "            <description>GET firefox</description>"
                + "            <response status-code=\"200\" reason-phrase=\"OK\"/>"
                + "        </request>" + "    </page>";
        Node doc = docBuilder
                .parse(new InputSource(new StringReader(pageXml)));
        Node pageRoot = doc.getFirstChild();
        String comment = parser.getComment(pageRoot);
        // null is compared with assertEquals, which passes only if the method returns null and not
        // an empty string.
        assertEquals(null, comment);
    }

    /**
     * collectTokenRefPairs builds name=value pairs from the token-reference children of a form. It
     * finds each name through the token map and each value in the hidden form fields. The two
     * form-field children are left out, so the single reference token_curtime, mapped to curtime
     * with value now, gives curtime=now.
     */
    public void testCollectTokenRefPairs() throws SAXException, IOException {
        // This fragment has no XML declaration. The builder accepts a bare root element, and the
        // indentation again puts whitespace text nodes between the fields.
        final String pageXml = "<form>"
                + "        <form-field name=\"username\" value=\"uptime\"/>"
                + "        <form-field name=\"password\" value=\"uptime\"/>"
                + "        <token-reference token-id=\"token_curtime\"/>"
                + "    </form>";
        Node doc = docBuilder
                .parse(new InputSource(new StringReader(pageXml)));
        // form is the form element, because the Document's first child is the document element.
        Node form = doc.getFirstChild();
        Map<String, String> tokens = new HashMap<String, String>();
        // The token map turns token_curtime into the field name curtime. Without it the reference
        // would have no name to pair with a value.
        tokens.put("token_curtime", "curtime");
        parser.setTokens(tokens);
        // getHiddenFormFields returns the parser's live store: the value now exists only in this
        // put, and the expected result contains it, so writes through the returned map are seen by
        // the collector.
        parser.getHiddenFormFields().put("curtime", "now");
        String result = parser.collectTokenRefPairs(form);
        // stripLeadingAmp is applied before comparing, so the assertion holds whether or not the
        // collected pairs begin with a separator.
        assertEquals("curtime=now", parser.stripLeadingAmp(result));
    }

    /**
     * collectFormFieldPairs is the reverse filter. It takes only the form-field children, turns
     * their name and value attributes into name=value, and joins them with an ampersand in
     * document order. The token-reference child is skipped, so two pairs come back.
     */
    public void testCollectFormFieldPairs() throws SAXException, IOException {
        final String pageXml = "<form>"
                + "        <form-field name=\"username\" value=\"uptime\"/>"
                + "        <form-field name=\"password\" value=\"uptime\"/>"
                + "        <token-reference token-id=\"token_curtime\"/>"
                + "    </form>";
        Node doc = docBuilder
            .parse(new InputSource(new StringReader(pageXml)));
        Node form = doc.getFirstChild();
        // No token map or hidden fields are set here, so the result depends only on the attributes
        // of the form-field elements.
        String result = parser.collectFormFieldPairs(form);
        // The expected string has the username pair before the password pair, which is their
        // document order, and no trailing separator.
        assertEquals("username=uptime&password=uptime", parser
            .stripLeadingAmp(result));
    }

    /**
     * collectUris maps each base-uri element's uri-id to a base URL made of scheme, host and port.
     * One base-uri gives one entry: the scheme http, the host and the port 80 are joined as
     * scheme, colon-slash-slash, host, colon and port. The port is kept even though it is the
     * default for http.
     */
    public void testParseUris() throws SAXException, IOException {
        // This recording matches the one in testParseTokens, with its single base-uri. The uri
        // elements inside pages refer to it through extends but add no entries to the map.
        final String documentXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<http-recording xmlns=\"http://grinder.sourceforge.net/tcpproxy/http/1.0\">"
                + "<metadata>"
                + "<version>The Grinder @version@</version>"
                + "<time>2007-06-26T13:38:17.919-04:00</time>"
                + "</metadata>"
                + "<common-headers headers-id=\"defaultHeaders\">"
                + "<header name=\"User-Agent\" value=\"Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.4) Gecko/20070515 Firefox/2.0.0.4\"/>"
                + "<header name=\"Accept-Encoding\" value=\"gzip,deflate\"/>"
                + "<header name=\"Accept-Language\" value=\"en-us,en;q=0.5\"/>"
                + "<header name=\"Accept-Charset\" value=\"ISO-8859-1,utf-8;q=0.7,*;q=0.7\"/>"
                + "<header name=\"Accept\" value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\"/>"
                + "</common-headers>"
                + "<common-headers headers-id=\"headers0\" extends=\"defaultHeaders\"/>"
                + "<common-headers headers-id=\"headers1\" extends=\"defaultHeaders\"><header name=\"Cache-Control\" value=\"max-age=0\"/></common-headers>"
                + "<common-headers headers-id=\"headers2\" extends=\"defaultHeaders\"><header name=\"Referer\" value=\"http://10.1.0.101/aspxtest/multi/\"/></common-headers>"
                + "<common-headers headers-id=\"headers3\" extends=\"defaultHeaders\"><header name=\"Referer\" value=\"http://10.1.0.101/aspxtest/multi/page2.php\"/></common-headers>"
                + "<base-uri uri-id=\"url0\">" + "<scheme>http</scheme>"
                + "<host>10.1.0.101</host>" + "<port>80</port>" + "</base-uri>"
                + "<token token-id=\"token_var1\"><name>var1</name></token>"
                + "<token token-id=\"token_var2\"><name>var2</name></token>"
                + "<page>"
                + "<request>"
                + "<time>2007-06-26T13:38:24.810-04:00</time>"
                + "<method>GET</method>"
                + "<uri extends=\"url0\"><unparsed>/aspxtest/multi/</unparsed>"
                + "<path><text>/aspxtest/multi/</text></path>"
                + "</uri>"
                + "<headers extends=\"headers0\"/>"
                + "<description>GET /</description>"
                + "<response status-code=\"200\" reason-phrase=\"OK\">"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var1\">"
                + "<new-value>val1</new-value></token-reference>"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var2\">"
                + "<new-value>val2</new-value></token-reference>"
                + "</response>" + "</request>"
                + "</page>"
                + "<page>"
                + "<request>"
                + "<time>2007-06-26T13:38:27.076-04:00</time>"
                + "<method>GET</method>"
                + "<uri extends=\"url0\"><unparsed>/aspxtest/multi/</unparsed><path><text>/aspxtest/multi/</text></path>"
                + "</uri><headers extends=\"headers1\">"
                + "<header name=\"If-Modified-Since\" value=\"Tue, 26 Jun 2007 16:31:42 GMT\"/>"
                + "<header name=\"If-None-Match\" value=\"&quot;3fe10-dc-aa1c3780&quot;\"/></headers>"
                + "<description>GET /</description>"
                + "<response status-code=\"304\" reason-phrase=\"Not Modified\"/></request>"
                + "</page>"
                + "<page>"
                + "<request>"
                + "<time>2007-06-26T13:38:27.747-04:00</time>"
                + "<method>POST</method>"
                + "<uri extends=\"url0\"><unparsed>/aspxtest/multi/page2.php</unparsed>"
                + "<path><text>/aspxtest/multi/page2.php</text></path>"
                + "</uri>"
                + "<headers extends=\"headers2\">"
                + "<header name=\"Content-Type\" value=\"application/x-www-form-urlencoded\"/>"
                + "</headers>"
                + "<description>POST page2.php</description>"
                + "<body><content-type>application/x-www-form-urlencoded</content-type>"
                + "<form><token-reference token-id=\"token_var1\"/>"
                + "<token-reference token-id=\"token_var2\"/></form></body>"
                + "<response status-code=\"200\" reason-phrase=\"OK\">"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var1\">"
                + "<new-value>val1-PAGE2</new-value></token-reference>"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var2\">"
                + "<new-value>val2-PAGE2</new-value></token-reference>"
                + "</response>"
                + "</request>"
                + "</page>"
                + "<page>"
                + "<request>"
                + "<time>2007-06-26T13:38:28.701-04:00</time>"
                + "<method>POST</method>"
                + "<uri extends=\"url0\"><unparsed>/aspxtest/multi/page3.php</unparsed>"
                + "<path><text>/aspxtest/multi/page3.php</text></path>"
                + "</uri>"
                + "<headers extends=\"headers3\">"
                + "<header name=\"Content-Type\" value=\"application/x-www-form-urlencoded\"/>"
                + "</headers>"
                + "<description>POST page3.php</description>"
                + "<body>"
                + "<content-type>application/x-www-form-urlencoded</content-type>"
                + "<form><token-reference token-id=\"token_var1\"/>"
                + "<token-reference token-id=\"token_var2\"/>"
                + "</form>"
                + "</body>"
                + "<response status-code=\"200\" reason-phrase=\"OK\"/>"
                + "</request>" + "</page>" + "</http-recording>";
        Node doc = docBuilder.parse(new InputSource(new StringReader(
                documentXml)));
        Node root = doc.getFirstChild();

        Map<String, String> uris = parser.collectUris(root);
        // One base-uri element gives exactly one entry, even though four requests point to it.
        assertEquals(1, uris.size());

        // With a single entry, index 0 is the only key, so the iteration order of the map does not
        // matter here.
        String[] keys = uris.keySet().toArray(new String[0]);
        String uriId = keys[0];
        String url = uris.get(uriId);
        assertEquals("url0", uriId);
        // Worked from the base-uri element: scheme http, then colon-slash-slash, then the host,
        // then a colon and port 80. No trailing slash is added, so request paths can be appended
        // directly.
        assertEquals("http://10.1.0.101:80", url);
    }

    /**
     * getUrl picks the base URL named by the uri's extends attribute from the map passed in,
     * appends the path text, puts the method and a space in front and a newline at the end. For
     * url0 and the path shown, the result is GET, a space, the base URL, the path, then a newline.
     */
    public void testGetUrl() throws SAXException, IOException {
        // This request carries a response with hidden-input token references. The expected output
        // has no trace of them, so getUrl does not add response tokens to the line.
        final String documentXml = "<request><time>2007-06-26T13:38:24.810-04:00</time>"
                + "<method>GET</method>"
                + "<uri extends=\"url0\"><unparsed>/aspxtest/multi/</unparsed>"
                + "<path><text>/aspxtest/multi/</text></path>" + "</uri>"
                + "<headers extends=\"headers0\"/>"
                + "<description>GET /</description>"
                + "<response status-code=\"200\" reason-phrase=\"OK\">"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var1\">"
                + "<new-value>val1</new-value></token-reference>"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var2\">"
                + "<new-value>val2</new-value></token-reference>"
                + "</response></request>";

        Node doc = docBuilder.parse(new InputSource(new StringReader(
                documentXml)));
        Node root = doc.getFirstChild();

        // The map supplies what collectUris would build from the base-uri element, so the request
        // can be checked without a full recording.
        Map<String, String> uris = new HashMap<String, String>();
        uris.put("url0", "http://10.1.0.101:80");

        // The request element is passed directly. Its uri child's extends attribute url0 is the
        // only link to the map entry.
        String url = parser.getUrl(uris, root);

        // The trailing newline is part of the expected value, so getUrl emits one complete line
        // per request, ready to be appended to a larger buffer.
        assertEquals("GET http://10.1.0.101:80/aspxtest/multi/\n", url);
    }

    // url-encode spaces
    public void testGetUrlEncodesSpaces() throws SAXException, IOException {
        // The query-string holds one token reference whose new-value contains a space, and the raw
        // unparsed element holds the same text. Whitespace text nodes surround every element
        // because of the indentation.
        final String documentXml = "<request>"
                + "        <time>2007-06-27T15:32:33.335-04:00</time>"
                + "        <method>GET</method>"
                + "        <uri extends=\"url0\">"
                + "            <unparsed>/index.php?m=Logged out</unparsed>"
                + "            <path>"
                + "                <text>/index.php</text>"
                + "            </path>"
                + "            <query-string>"
                + "                <token-reference token-id=\"token_m\">"
                + "                    <new-value>Logged out</new-value>"
                + "                </token-reference>"
                + "            </query-string>"
                + "        </uri>"
                + "        <headers extends=\"headers0\"/>"
                + "        <description>GET index.php</description>"
                + "        <response status-code=\"200\" reason-phrase=\"OK\"/>"
                + "    </request>";
        Node doc = docBuilder.parse(new InputSource(new StringReader(
                documentXml)));
        Node root = doc.getFirstChild();

        // The base URL here carries a non-default port, and it appears unchanged in the expected
        // line.
        Map<String, String> uris = new HashMap<String, String>();
        uris.put("url0", "http://dev-latest:9999");

        // No token map is installed on this parser. The test still expects the name m in the
        // output, next to the value from new-value.
        String url = parser.getUrl(uris, root);

        // Worked example: GET, a space, the base URL, the path /index.php, a question mark, m, an
        // equals sign, and the value with its space written as %20, then the newline. The percent
        // form is expected, not a plus sign.
        assertEquals("GET http://dev-latest:9999/index.php?m=Logged%20out\n",
                url);
    }

    /**
     * getAuth reads the basic element inside the request's authorization header. The expected line
     * is the prefix Auth:, a space, a fixed encoded string and a newline. The request's only
     * credentials are the userid and password attributes of that basic element.
     */
    public void testGetAuth() throws SAXException, IOException {
        // Besides the authorization block, the request carries a form body, a sleep-time and a
        // Content-Type header. None of them appears in the expected line.
        final String documentXml = "<request>"
                + "        <time>2007-06-20T14:55:39.328-04:00</time>"
                + "        <method>POST</method>"
                + "        <uri extends=\"url0\">"
                + "            <unparsed>/timebasedpost/action.php</unparsed>"
                + "            <path>"
                + "                <text>/timebasedpost/action.php</text>"
                + "            </path>"
                + "        </uri>"
                + "        <headers extends=\"headers1\">"
                + "            <header name=\"Content-Type\" value=\"application/x-www-form-urlencoded\"/>"
                + "            <authorization>"
                + "                <basic userid=\"uptime\" password=\"uptime\"/>"
                + "            </authorization>" + "        </headers>"
                + "        <description>POST action.php</description>"
                + "        <sleep-time>1078</sleep-time>" + "        <body>"
                + "            <content-type>application/x-www-form-urlencoded</content-type>"
                + "            <form>"
                + "                <form-field name=\"username\" value=\"uptime\"/>"
                + "                <form-field name=\"password\" value=\"uptime\"/>"
                + "                <token-reference token-id=\"token_curtime\"/>"
                + "            </form>" + "        </body>"
                + "        <response status-code=\"200\" reason-phrase=\"OK\"/>"
                + "    </request>";

        Node doc = docBuilder.parse(new InputSource(new StringReader(
                documentXml)));
        Node root = doc.getFirstChild();

        String auth = parser.getAuth(root);
        // The encoded part is compared as a literal. Changing either attribute in the fragment
        // means replacing this expected string too.
        assertEquals("Auth: dXB0aW1lOnVwdGltZQ==\n", auth);
    }

    /**
     * isFavicon gives true for a request whose unparsed URI is /favicon.ico even though its path
     * text names a different location. The unparsed value alone is enough to mark the request.
     */
    public void testIsFavicon() throws SAXException, IOException {
        // The path text deliberately differs from the unparsed value, so a check that looked only
        // at the path would not match this request.
        final String documentXml = "<request><time>2007-06-26T13:38:24.810-04:00</time>"
                + "<method>GET</method>"
                + "<uri extends=\"url0\"><unparsed>/favicon.ico</unparsed>"
                + "<path><text>/aspxtest/multi/</text></path></uri>"
                + "<headers extends=\"headers0\"/>"
                + "<description>GET /</description>"
                + "<response status-code=\"200\" reason-phrase=\"OK\">"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var1\">"
                + "<new-value>val1</new-value></token-reference>"
                + "<token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_var2\">"
                + "<new-value>val2</new-value></token-reference>"
                + "</response></request>";

        Node doc = docBuilder.parse(new InputSource(new StringReader(
                documentXml)));
        Node root = doc.getFirstChild();
        // The request element is passed on its own, with no page or recording, so the check needs
        // nothing beyond the request node.
        assertTrue(parser.isFavicon(root));
    }

    /**
     * Runs the whole pipeline on a recording of three pages. The first page has one request with
     * basic credentials. The second holds only a favicon request and a comment. The third has a
     * favicon request followed by five others. The test checks that no favicon request reaches the
     * parsed script and that the comment splits the pages into two checkpoints.
     */
    public void testFaviconsAreIgnored() throws SAXException, IOException {
        // Besides favicons, this recording has token references with several conflicting-value
        // children and an annotation element. The assertions below only count checkpoints, pages
        // and requests, so those elements just have to pass through without breaking the output.
        final String documentXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
          + "<http-recording xmlns=\"http://grinder.sourceforge.net/tcpproxy/http/1.0\">"
          + "    <metadata>"
          + "        <version>The Grinder @version@</version>"
          + "        <time>2007-06-27T11:24:59.291-04:00</time>"
          + "    </metadata>"
          + "    <common-headers headers-id=\"defaultHeaders\">"
          + "        <header name=\"User-Agent\" value=\"Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.4)"
          + "            Gecko/20070515 Firefox/2.0.0.4\"/>"
          + "        <header name=\"Accept-Encoding\" value=\"gzip,deflate\"/>"
          + "        <header name=\"Accept-Language\" value=\"en-us,en;q=0.5\"/>"
          + "        <header name=\"Accept-Charset\" value=\"ISO-8859-1,utf-8;q=0.7,*;q=0.7\"/>"
          + "        <header name=\"Cache-Control\" value=\"no-cache\"/>"
          + "    </common-headers>"
          + "    <common-headers headers-id=\"headers0\" extends=\"defaultHeaders\">"
          + "        <header name=\"Accept\""
          + "            value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\""
          + "        />"
          + "    </common-headers>"
          + "    <common-headers headers-id=\"headers1\" extends=\"defaultHeaders\">"
          + "        <header name=\"Accept\" value=\"image/png,*/*;q=0.5\"/>"
          + "        <header name=\"Referer\" value=\"http://10.1.0.101/post/\"/>"
          + "    </common-headers>"
          + "    <base-uri uri-id=\"url0\">"
          + "        <scheme>http</scheme>"
          + "        <host>10.1.0.101</host>"
          + "        <port>80</port>"
          + "    </base-uri>"
          + "    <token token-id=\"token_test\">"
          + "        <name>test</name>"
          + "    </token>"
          + "    <token token-id=\"token_test2\">"
          + "        <name>test2</name>"
          + "    </token>"
          + "    <token token-id=\"token_C\">"
          + "        <name>C</name>"
          + "    </token>"
          + "    <token token-id=\"token_O\">"
          + "        <name>O</name>"
          + "    </token>"
          + "    <page>"
          + "        <request>"
          + "            <time>2007-06-27T11:25:00.448-04:00</time>"
          + "            <method>GET</method>"
          + "            <uri extends=\"url0\">"
          + "                <unparsed>/authtest/</unparsed>"
          + "                <path>"
          + "                    <text>/authtest/</text>"
          + "                </path>"
          + "            </uri>"
          + "            <headers extends=\"headers0\">"
          + "                <authorization>"
          + "                    <basic userid=\"uptime\" password=\"uptime\"/>"
          + "                </authorization>" + "            </headers>"
          + "            <description>GET /</description>"
          + "            <response status-code=\"200\" reason-phrase=\"OK\">"
          + "                <token-reference source=\"RESPONSE_BODY_URI_QUERY_STRING\" token-id=\"token_test\">"
          + "                    <new-value>bogus</new-value>"
          + "                </token-reference>"
          + "                <token-reference source=\"RESPONSE_BODY_URI_QUERY_STRING\" token-id=\"token_test2\">"
          + "                    <new-value>bogus2</new-value>"
          + "                </token-reference>"
          + "            </response>"
          + "        </request>"
          + "    </page>"
          + "    <page>"
          + "        <request>"
          + "            <comment> CHK simple loads</comment>            "
          + "            <time>2007-06-27T11:25:03.088-04:00</time>"
          + "            <method>GET</method>"
          + "            <uri extends=\"url0\">"
          + "                <unparsed>/favicon.ico</unparsed>"
          + "                <path>"
          + "                    <text>/favicon.ico</text>"
          + "                </path>"
          + "            </uri>"
          + "            <headers extends=\"headers0\"/>"
          + "            <description>GET /</description>"
          + "            <response status-code=\"200\" reason-phrase=\"OK\"/>"
          + "        </request>"
          + "    </page>"
          + "    <page>"
          + "        <request>"
          + "            <time>2007-06-27T11:25:05.338-04:00</time>"
          + "            <method>GET</method>"
          + "            <uri extends=\"url0\">"
          + "                <unparsed>/favicon.ico</unparsed>"
          + "                <path>"
          + "                    <text>/favicon.ico</text>"
          + "                </path>"
          + "            </uri>"
          + "            <headers extends=\"headers0\"/>"
          + "            <description>GET post</description>"
          + "            <annotation>Expecting 301 'Moved Permanently'</annotation>"
          + "            <response status-code=\"301\" reason-phrase=\"Moved Permanently\"/>"
          + "        </request>"
          + "        <request>"
          + "            <time>2007-06-27T11:25:05.385-04:00</time>"
          + "            <method>GET</method>"
          + "            <uri extends=\"url0\">"
          + "                <unparsed>/post/</unparsed>"
          + "                <path>"
          + "                    <text>/post/</text>"
          + "                </path>"
          + "            </uri>"
          + "            <headers extends=\"headers0\"/>"
          + "            <description>GET /</description>"
          + "            <response status-code=\"200\" reason-phrase=\"OK\">"
          + "                <token-reference source=\"RESPONSE_BODY_URI_QUERY_STRING\" token-id=\"token_C\">"
          + "                    <new-value>N</new-value>"
          + "                    <conflicting-value source=\"RESPONSE_BODY_URI_QUERY_STRING\">"
          + "                        <value>M</value>"
          + "                    </conflicting-value>"
          + "                    <conflicting-value source=\"RESPONSE_BODY_URI_QUERY_STRING\">"
          + "                        <value>S</value>"
          + "                    </conflicting-value>"
          + "                    <conflicting-value source=\"RESPONSE_BODY_URI_QUERY_STRING\">"
          + "                        <value>D</value>"
          + "                    </conflicting-value>"
          + "                </token-reference>"
          + "                <token-reference source=\"RESPONSE_BODY_URI_QUERY_STRING\" token-id=\"token_O\">"
          + "                    <new-value>D</new-value>"
          + "                    <conflicting-value source=\"RESPONSE_BODY_URI_QUERY_STRING\">"
          + "                        <value>A</value>"
          + "                    </conflicting-value>"
          + "                    <conflicting-value source=\"RESPONSE_BODY_URI_QUERY_STRING\">"
          + "                        <value>A</value>"
          + "                    </conflicting-value>"
          + "                    <conflicting-value source=\"RESPONSE_BODY_URI_QUERY_STRING\">"
          + "                        <value>A</value>"
          + "                    </conflicting-value>"
          + "                </token-reference>"
          + "            </response>"
          + "        </request>"
          + "        <request>"
          + "            <time>2007-06-27T11:25:05.463-04:00</time>"
          + "            <method>GET</method>"
          + "            <uri extends=\"url0\">"
          + "                <unparsed>/icons/text.gif</unparsed>"
          + "                <path>"
          + "                    <text>/icons/text.gif</text>"
          + "                </path>"
          + "            </uri>"
          + "            <headers extends=\"headers1\"/>"
          + "            <description>GET text.gif</description>"
          + "            <response status-code=\"200\" reason-phrase=\"OK\"/>"
          + "        </request>"
          + "        <request>"
          + "            <time>2007-06-27T11:25:05.494-04:00</time>"
          + "            <method>GET</method>"
          + "            <uri extends=\"url0\">"
          + "                <unparsed>/icons/back.gif</unparsed>"
          + "                <path>"
          + "                    <text>/icons/back.gif</text>"
          + "                </path>"
          + "            </uri>"
          + "            <headers extends=\"headers1\"/>"
          + "            <description>GET back.gif</description>"
          + "            <response status-code=\"200\" reason-phrase=\"OK\"/>"
          + "        </request>"
          + "        <request>"
          + "            <time>2007-06-27T11:25:05.510-04:00</time>"
          + "            <method>GET</method>"
          + "            <uri extends=\"url0\">"
          + "                <unparsed>/icons/unknown.gif</unparsed>"
          + "                <path>"
          + "                    <text>/icons/unknown.gif</text>"
          + "                </path>"
          + "            </uri>"
          + "            <headers extends=\"headers1\"/>"
          + "            <description>GET unknown.gif</description>"
          + "            <response status-code=\"200\" reason-phrase=\"OK\"/>"
          + "        </request>"
          + "        <request>"
          + "            <time>2007-06-27T11:25:05.526-04:00</time>"
          + "            <method>GET</method>"
          + "            <uri extends=\"url0\">"
          + "                <unparsed>/icons/blank.gif</unparsed>"
          + "                <path>"
          + "                    <text>/icons/blank.gif</text>"
          + "                </path>"
          + "            </uri>"
          + "            <headers extends=\"headers1\"/>"
          + "            <description>GET blank.gif</description>"
          + "            <response status-code=\"200\" reason-phrase=\"OK\"/>"
          + "        </request>" + "    </page>" + "</http-recording>";
        Node doc = docBuilder.parse(new InputSource(new StringReader(
                documentXml)));
        // root is the http-recording element. The whole-recording tests pass this element to
        // parse, not the Document.
        Node root = doc.getFirstChild();

        // parse returns the whole script as one buffer. The next step turns that text into
        // checkpoint objects rather than comparing it with a literal.
        StringBuffer pages = parser.parse(root);

        // now build grinder tests

        System.err.println(pages);
        // ScriptParser reads the text that parse writes, so this test ties the two formats
        // together. Any change to the layout of DomParser's output has to stay readable by
        // parseScript for these assertions to keep passing.
        ScriptParser wsp = new ScriptParser();
        List<UserCheckpoint> r = wsp.parseScript(pages.toString());

        // we expect to see two transactions
        assertEquals(2, r.size());
        UserCheckpoint trx1 = r.get(0);
        UserCheckpoint trx2 = r.get(1);

        // Worked counts: the first page gives the first checkpoint its one page. The second page
        // has nothing but a favicon request and the comment, and the second checkpoint is expected
        // to hold one page too.
        assertEquals(1, trx1.getPages().size());
        assertEquals(1, trx2.getPages().size());

        Page pageOne = trx1.getPages().get(0);
        Page pageTwo = trx2.getPages().get(0);

        List<Request> p1Requests = pageOne.getRequests();
        List<Request> p2Requests = pageTwo.getRequests();

        assertEquals(1, p1Requests.size());
        // The third page has six requests. Dropping the one favicon request leaves five, the count
        // expected here, and the first page's single request gives one.
        assertEquals(5, p2Requests.size());

        // Every request left in either page must name a file other than /favicon.ico, compared
        // without regard to case, so an upper-case spelling would also fail the test.
        for (Request request : p1Requests) {
            assertFalse("/favicon.ico".equalsIgnoreCase(request.getFile()));
        }

        for (Request request : p2Requests) {
            assertFalse("/favicon.ico".equalsIgnoreCase(request.getFile()));
        }
    }

    /**
     * getHiddenFieldValue on a fresh parser gives an empty string for an unknown key, not null.
     * setHiddenFormFields then installs a whole map, after which the stored value is read back by
     * its key.
     */
    public void testGetHiddenFormValue() {
        // The empty-string default means callers can build name= pairs from it without a null
        // check. The returnUrl assertion in testWebexVariables expects exactly that empty value.
        assertEquals("", parser.getHiddenFieldValue("boguskey"));

        Map<String, String> hidden = new HashMap<String, String>();
        String key = "mykey";
        String value = "myvalue";
        hidden.put(key, value);

        // The map is installed after the first lookup, so the empty result above comes from the
        // parser's initial store and not from this map.
        parser.setHiddenFormFields(hidden);
        assertEquals(value, parser.getHiddenFieldValue(key));
    }

    /**
     * Parses a recording with two base-uri entries, one http and one https, about two dozen
     * common-headers blocks, 37 token declarations and three pages. The last page is a form POST
     * whose body lists three form fields and seven token references. The checks look at the pairs
     * written into that POST body.
     */
    public void testWebexVariables() throws SAXException, IOException {
        // siteurl gets two values in the first page: favicon.ico from the favicon request's
        // response, then another value from the next response. returnUrl is referenced by the POST
        // form but gets no new-value anywhere in this recording.
        final String documentXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<http-recording xmlns=\"http://grinder.sourceforge.net/tcpproxy/http/1.0\">"
                + "    <metadata>"
                + "        <version>The Grinder @version@</version>"
                + "        <time>2007-06-29T12:06:14.463-04:00</time>"
                + "    </metadata>"
                + "    <common-headers headers-id=\"defaultHeaders\">"
                + "        <header name=\"User-Agent\" value=\"Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.4)"
                + "            Gecko/20070515 Firefox/2.0.0.4\"/>"
                + "        <header name=\"Accept-Encoding\" value=\"gzip,deflate\"/>"
                + "        <header name=\"Accept-Language\" value=\"en-us,en;q=0.5\"/>"
                + "        <header name=\"Accept-Charset\" value=\"ISO-8859-1,utf-8;q=0.7,*;q=0.7\"/>"
                + "    </common-headers>"
                + "    <common-headers headers-id=\"headers0\" extends=\"defaultHeaders\">"
                + "        <header name=\"Accept\""
                + "            value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\""
                + "        />"
                + "    </common-headers>"
                + "    <common-headers headers-id=\"headers1\" extends=\"defaultHeaders\">"
                + "        <header name=\"Accept\" value=\"image/png,*/*;q=0.5\"/>"
                + "    </common-headers>"
                + "    <common-headers headers-id=\"headers2\" extends=\"defaultHeaders\">"
                + "        <header name=\"Accept\""
                + "            value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\"/>"
                + "        <header name=\"Referer\" value=\"http://examplecorp.webex.example/media/redir/index.html\"/>"
                + "    </common-headers>"
                + "    <common-headers headers-id=\"headers3\" extends=\"defaultHeaders\">"
                + "        <header name=\"Accept\""
                + "            value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\"/>"
                + "        <header name=\"Referer\""
                + "            value=\"https://examplecorp.webex.example/mw0304l/mywebex/default.do?siteurl=examplecorp\""
                + "        />"
                + "    </common-headers>"
                + "    <common-headers headers-id=\"headers4\" extends=\"defaultHeaders\">"
                + "        <header name=\"Accept\" value=\"text/css,*/*;q=0.1\"/>"
                + "        <header name=\"Referer\""
                + "            value=\"https://examplecorp.webex.example/mw0304l/mywebex/header.do?service=1&amp;siteurl=examplecorp&amp;rnd=0.17845930435396185\""
                + "        />"
                + "    </common-headers>"
                + "    <common-headers headers-id=\"headers5\" extends=\"defaultHeaders\">"
                + "        <header name=\"Accept\""
                + "            value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\"/>"
                + "        <header name=\"Referer\""
                + "            value=\"https://examplecorp.webex.example/mc0705l/meetingcenter/default.do?siteurl=examplecorp&amp;rnd=0.8149990932953992\""
                + "        />"
                + "    </common-headers>"
                + "    <common-headers headers-id=\"headers6\" extends=\"defaultHeaders\">"
                + "        <header name=\"Accept\" value=\"image/png,*/*;q=0.5\"/>"
                + "        <header name=\"Referer\""
                + "            value=\"https://examplecorp.webex.example/mw0304l/mywebex/header.do?service=1&amp;siteurl=examplecorp&amp;rnd=0.17845930435396185\""
                + "        />"
                + "    </common-headers>"
                + "    <common-headers headers-id=\"headers7\" extends=\"defaultHeaders\">"
                + "        <header name=\"Accept\" value=\"*/*\"/>"
                + "        <header name=\"Referer\""
                + "            value=\"https://examplecorp.webex.example/mc0705l/meetingcenter/menu.do?siteurl=examplecorp\""
                + "        />"
                + "    </common-headers>"
                + " "
                + "    <common-headers headers-id=\"headers8\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" "
                + "            value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mc0705l/meetingcenter/default.do?siteurl=examplecorp&amp;rnd=0.8149990932953992\"/> "
                + "        <header name=\"Accept\" "
                + "            value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mw0304l/mywebex/header.do?service=1&amp;siteurl=examplecorp&amp;rnd=0.17845930435396185\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers9\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" "
                + "            value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mw0304l/mywebex/header.do?service=1&amp;siteurl=examplecorp&amp;rnd=0.17845930435396185\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers10\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" "
                + "            value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mc0705l/meetingcenter/menu.do?siteurl=examplecorp\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers11\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" value=\"text/css,*/*;q=0.1\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/cmp0304l/webcomponents/calendar/calendar.do?siteurl=examplecorp&amp;serviceType=MC&amp;tabType=daily\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers12\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" value=\"*/*\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/svc0304l/svccomponents/navbar/html/preload.html\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers13\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" value=\"image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/cmp0304l/webcomponents/calendar/calendar.do?siteurl=examplecorp&amp;serviceType=MC&amp;tabType=daily\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers14\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" value=\"text/css,*/*;q=0.1\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mc0705l/meetingcenter/menu.do?siteurl=examplecorp\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers15\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" value=\"image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mc0705l/meetingcenter/menu.do?siteurl=examplecorp\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers16\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" value=\"*/*\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/cmp0304l/webcomponents/calendar/calendar.do?siteurl=examplecorp&amp;serviceType=MC&amp;prepared=true\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers17\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" value=\"image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/cmp0304l/webcomponents/calendar/calendar.do?siteurl=examplecorp&amp;serviceType=MC&amp;prepared=true\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers18\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" value=\"image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/cmp0304l/webcomponents/calendar/calendar.do?siteurl=examplecorp&amp;serviceType=MC&amp;prepared=true\"/> "
                + "        <header name=\"Accept\" value=\"image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/cmp0304l/webcomponents/calendar/calendar.do?siteurl=examplecorp&amp;serviceType=MC&amp;prepared=true\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers19\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" value=\"image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mw0304l/mywebex/login/login.do?siteurl=examplecorp&amp;Rnd=0.043654425781200046\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers20\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" "
                + "            value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mw0304l/mywebex/login/login.do?siteurl=examplecorp&amp;Rnd=0.043654425781200046\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers21\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" "
                + "            value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mw0304l/mywebex/login/login.do\"/> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers22\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Accept\" value=\"image/png,*/*;q=0.5\"/> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mw0304l/mywebex/header.do?service=1&amp;siteurl=examplecorp&amp;rnd7297=0.17845930435396185\" "
                + "        /> "
                + "    </common-headers> "
                + "    <base-uri uri-id=\"url0\"> "
                + "        <scheme>http</scheme> "
                + "        <host>examplecorp.webex.example</host> "
                + "        <port>80</port> "
                + "    </base-uri> "
                + "    <base-uri uri-id=\"url1\"> "
                + "        <scheme>https</scheme> "
                + "        <host>examplecorp.webex.example</host> "
                + "        <port>443</port> "
                + "    </base-uri> "
                + "    <token token-id=\"token_siteurl\"> "
                + "        <name>siteurl</name> "
                + "    </token> "
                + "    <token token-id=\"token_service\"> "
                + "        <name>service</name> "
                + "    </token> "
                + "    <token token-id=\"token_rnd\"> "
                + "        <name>rnd</name> "
                + "    </token> "
                + "    <token token-id=\"token_siteid\"> "
                + "        <name>siteid</name> "
                + "    </token> "
                + "    <token token-id=\"token_para2\"> "
                + "        <name>para2</name> "
                + "    </token> "
                + "    <token token-id=\"token_para3\"> "
                + "        <name>para3</name> "
                + "    </token> "
                + "    <token token-id=\"token_serviceType\"> "
                + "        <name>serviceType</name> "
                + "    </token> "
                + "    <token token-id=\"token_tabType\"> "
                + "        <name>tabType</name> "
                + "    </token> "
                + "    <token token-id=\"token_prepared\"> "
                + "        <name>prepared</name> "
                + "    </token> "
                + "    <token token-id=\"token_Rnd\"> "
                + "        <name>Rnd</name> "
                + "    </token> "
                + "    <token token-id=\"token_rnd7297\"> "
                + "        <name>rnd7297</name> "
                + "    </token> "
                + "    <token token-id=\"token_Track\"> "
                + "        <name>Track</name> "
                + "    </token> "
                + "    <token token-id=\"token_year\"> "
                + "        <name>year</name> "
                + "    </token> "
                + "    <token token-id=\"token_month\"> "
                + "        <name>month</name> "
                + "    </token> "
                + "    <token token-id=\"token_date\"> "
                + "        <name>date</name> "
                + "    </token> "
                + "    <token token-id=\"token_ownerID\"> "
                + "        <name>ownerID</name> "
                + "    </token> "
                + "    <token token-id=\"token_pageNum\"> "
                + "        <name>pageNum</name> "
                + "    </token> "
                + "    <token token-id=\"token_timezoneID\"> "
                + "        <name>timezoneID</name> "
                + "    </token> "
                + "    <token token-id=\"token_orderBy\"> "
                + "        <name>orderBy</name> "
                + "    </token> "
                + "    <token token-id=\"token_orderType\"> "
                + "        <name>orderType</name> "
                + "    </token> "
                + "    <token token-id=\"token_oneclicklogin\"> "
                + "        <name>oneclicklogin</name> "
                + "    </token> "
                + "    <token token-id=\"token_allowAccountSignUp\"> "
                + "        <name>allowAccountSignUp</name> "
                + "    </token> "
                + "    <token token-id=\"token_returnUrl\"> "
                + "        <name>returnUrl</name> "
                + "    </token> "
                + "    <token token-id=\"token_webofficeMWLI\"> "
                + "        <name>webofficeMWLI</name> "
                + "    </token> "
                + "    <token token-id=\"token_webofficeURL\"> "
                + "        <name>webofficeURL</name> "
                + "    </token> "
                + "    <token token-id=\"token_webofficeMU\"> "
                + "        <name>webofficeMU</name> "
                + "    </token> "
                + "    <token token-id=\"token_fromLogin\"> "
                + "        <name>fromLogin</name> "
                + "    </token> "
                + "    <token token-id=\"token_flag\"> "
                + "        <name>flag</name> "
                + "    </token> "
                + "    <token token-id=\"token_siteNameforOI\"> "
                + "        <name>siteNameforOI</name> "
                + "    </token> "
                + "    <token token-id=\"token_userNameforOI\"> "
                + "        <name>userNameforOI</name> "
                + "    </token> "
                + "    <token token-id=\"token_urlForOI\"> "
                + "        <name>urlForOI</name> "
                + "    </token> "
                + "    <token token-id=\"token_urlForOneClick\"> "
                + "        <name>urlForOneClick</name> "
                + "    </token> "
                + "    <token token-id=\"token_defaultServiceInfo\"> "
                + "        <name>defaultServiceInfo</name> "
                + "    </token> "
                + "    <token token-id=\"token_meetingTopic\"> "
                + "        <name>meetingTopic</name> "
                + "    </token> "
                + "    <token token-id=\"token_meetingPasswordStrction\"> "
                + "        <name>meetingPasswordStrction</name> "
                + "    </token> "
                + "    <token token-id=\"token_meetingPage\"> "
                + "        <name>meetingPage</name> "
                + "    </token> "
                + "    <token token-id=\"token_oneclickmtginstall\"> "
                + "        <name>oneclickmtginstall</name> "
                + "    </token> "
                + "    <page> "
                + "        <request> "
                + "            <time>2007-06-29T12:06:18.354-04:00</time> "
                + "            <method>GET</method> "
                + "            <uri extends=\"url0\"> "
                + "                <unparsed>/</unparsed> "
                + "                <path> "
                + "                    <text>/</text> "
                + "                </path> "
                + "            </uri> "
                + "            <headers extends=\"headers0\"/> "
                + "            <description>GET /</description> "
                + "            <annotation>Expecting 302 'Found'</annotation> "
                + "            <response status-code=\"302\" reason-phrase=\"Found\"/> "
                + "        </request> "
                + "        <request> "
                + "            <time>2007-06-29T12:06:18.572-04:00</time> "
                + "            <method>GET</method> "
                + "            <uri extends=\"url0\"> "
                + "                <unparsed>/media/redir/index.html</unparsed> "
                + "                <path> "
                + "                    <text>/media/redir/index.html</text> "
                + "                </path> "
                + "            </uri> "
                + "            <headers extends=\"headers0\"/> "
                + "            <description>GET index.html</description> "
                + "            <response status-code=\"200\" reason-phrase=\"OK\"/> "
                + "        </request> "
                + "        <request> "
                + "            <time>2007-06-29T12:06:18.869-04:00</time> "
                + "            <method>GET</method> "
                + "            <uri extends=\"url0\"> "
                + "                <unparsed>/favicon.ico</unparsed> "
                + "                <path> "
                + "                    <text>/favicon.ico</text> "
                + "                </path> "
                + "            </uri> "
                + "            <headers extends=\"headers1\"/> "
                + "            <description>GET favicon.ico</description> "
                + "            <annotation>Expecting 302 'Found'</annotation> "
                + "            <response status-code=\"302\" reason-phrase=\"Found\"> "
                + "                <token-reference source=\"RESPONSE_LOCATION_HEADER_QUERY_STRING\" "
                + "                    token-id=\"token_siteurl\"> "
                + "                    <new-value>favicon.ico</new-value> "
                + "                </token-reference> "
                + "            </response> "
                + "        </request> "
                + "        <request> "
                + "            <time>2007-06-29T12:06:18.900-04:00</time> "
                + "            <method>GET</method> "
                + "            <uri extends=\"url0\"> "
                + "                <unparsed>/examplecorp</unparsed> "
                + "                <path> "
                + "                    <text>/examplecorp</text> "
                + "                </path> "
                + "            </uri> "
                + "            <headers extends=\"headers2\"/> "
                + "            <description>GET examplecorp</description> "
                + "            <annotation>Expecting 302 'Found'</annotation> "
                + "            <response status-code=\"302\" reason-phrase=\"Found\"> "
                + "                <token-reference source=\"RESPONSE_LOCATION_HEADER_QUERY_STRING\" "
                + "                    token-id=\"token_siteurl\"> "
                + "                    <new-value>examplecorp</new-value> "
                + "                </token-reference> "
                + "            </response> "
                + "        </request> "
                + "        <request> "
                + "            <time>2007-06-29T12:06:18.994-04:00</time> "
                + "            <method>GET</method> "
                + "            <uri extends=\"url0\"> "
                + "                <unparsed>/dispatcher/dispatcher.do?siteurl=favicon.ico</unparsed> "
                + "                <path> "
                + "                    <text>/dispatcher/dispatcher.do</text> "
                + "                </path> "
                + "                <query-string> "
                + "                    <token-reference token-id=\"token_siteurl\"/> "
                + "                </query-string> "
                + "            </uri> "
                + "            <headers extends=\"headers0\"/> "
                + "            <description>GET dispatcher.do</description> "
                + "            <response status-code=\"200\" reason-phrase=\"OK\"> "
                + "                <token-reference source=\"RESPONSE_BODY_URI_QUERY_STRING\" token-id=\"token_Track\"> "
                + "                    <new-value>DefaultFooter</new-value> "
                + "                </token-reference> "
                + "            </response> "
                + "        </request> "
                + "    </page> "
                + "    <page> "
                + "        <request> "
                + "            <time>2007-06-29T12:06:19.072-04:00</time> "
                + "            <method>GET</method> "
                + "            <uri extends=\"url0\"> "
                + "                <unparsed>/dispatcher/dispatcher.do?siteurl=examplecorp</unparsed> "
                + "                <path> "
                + "                    <text>/dispatcher/dispatcher.do</text> "
                + "                </path> "
                + "                <query-string> "
                + "                    <token-reference token-id=\"token_siteurl\"/> "
                + "                </query-string> "
                + "            </uri> "
                + "            <headers extends=\"headers2\"/> "
                + "            <description>GET dispatcher.do</description> "
                + "            <annotation>Expecting 302 'Moved Temporarily'</annotation> "
                + "            <response status-code=\"302\" reason-phrase=\"Moved Temporarily\"> "
                + "                <token-reference source=\"RESPONSE_LOCATION_HEADER_QUERY_STRING\" "
                + "                    token-id=\"token_siteurl\"/> "
                + "            </response> "
                + "        </request> "
                + "    </page> "
                + "<page> "
                + "        <request> "
                + "            <time>2007-06-29T12:06:40.635-04:00</time> "
                + "            <method>POST</method> "
                + "            <uri extends=\"url1\"> "
                + "                <unparsed>/mw0304l/mywebex/login/login.do</unparsed> "
                + "                <path> "
                + "                    <text>/mw0304l/mywebex/login/login.do</text> "
                + "                </path> "
                + "            </uri> "
                + "            <headers extends=\"headers20\"> "
                + "                <header name=\"Content-Type\" value=\"application/x-www-form-urlencoded\"/> "
                + "            </headers> "
                + "            <description>POST login.do</description> "
                + "            <body> "
                + "                <content-type>application/x-www-form-urlencoded</content-type> "
                + "                <form> "
                + "                    <form-field name=\"userName\" value=\"demouser\"/> "
                + "                    <form-field name=\"password\" value=\"password-placeholder\"/> "
                + "                    <form-field name=\"btnLogon\" value=\" Log In \"/> "
                + "                    <token-reference token-id=\"token_oneclicklogin\"/> "
                + "                    <token-reference token-id=\"token_allowAccountSignUp\"/> "
                + "                    <token-reference token-id=\"token_returnUrl\"/> "
                + "                    <token-reference token-id=\"token_webofficeMWLI\"/> "
                + "                    <token-reference token-id=\"token_webofficeURL\"/> "
                + "                    <token-reference token-id=\"token_webofficeMU\"/> "
                + "                    <token-reference token-id=\"token_siteurl\"/> "
                + "                </form> "
                + "            </body> "
                + "            <response status-code=\"200\" reason-phrase=\"OK\"/> "
                + "        </request> "
                + "    </page> " + "  </http-recording>";

        Node doc = docBuilder.parse(new InputSource(new StringReader(
                documentXml)));
        // As in the other whole-recording tests, the document element is handed to parse.
        Node root = doc.getFirstChild();

        StringBuffer pages = parser.parse(root);
        // now build grinder tests
        ScriptParser wsp = new ScriptParser();
        // The buffer is parsed back into checkpoints. There is no comment element in this
        // recording, and a single checkpoint is expected.
        List<UserCheckpoint> r = wsp.parseScript(pages.toString());

        // transaction
        assertEquals(1, r.size());
        UserCheckpoint trx = r.get(0);
        // The three pages of the recording come through as three pages. Index 2 is the page with
        // the POST login request, its only request, so getLastRequest returns it.
        assertEquals(3, trx.getPages().size());
        Page page3 = trx.getPages().get(2);
        String postData = page3.getLastRequest().getPostData();

        // The body is split on ampersands into name=value pairs. A value that itself held an
        // ampersand would be cut apart here.
        String[] splits = postData.split("&");

        for (String key : splits) {
            String siteUrl = "siteurl";
            // The expected siteurl value is the second one recorded in the first page, not
            // favicon.ico. That result holds whether the favicon request's references are skipped
            // or overwritten later.
            if (key.startsWith(siteUrl)) {
                assertEquals(siteUrl + "=examplecorp", key);
            }

            String retUrl = "returnUrl";
            // returnUrl has no recorded value, and the expected pair is the name with an empty
            // value, matching the empty-string default that getHiddenFieldValue gives for unknown
            // keys.
            if (key.startsWith(retUrl)) {
                assertEquals(retUrl + "=", key);
            }
        }

    }

    /**
     * Covers a token first seen in a GET query string and later sent in a POST form. One https
     * base-uri serves four pages: a GET login request, the POST login form, then two more GETs.
     * The POST body is expected to carry the siteurl value taken from the first request's query
     * string.
     */
    public void testWebexVariablesWithGet() throws SAXException, IOException {
        // A space follows the XML declaration and two follow the closing tag. Whitespace outside
        // the document element is not a DOM node, so getFirstChild on the Document still returns
        // http-recording. The first response also lists token_siteurl with no new-value, and
        // several references have an empty new-value element.
        final String documentXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> "
                + "<http-recording xmlns=\"http://grinder.sourceforge.net/tcpproxy/http/1.0\"> "
                + "    <metadata> "
                + "        <version>The Grinder @version@</version> "
                + "        <time>2007-07-04T07:59:12.945-04:00</time> "
                + "    </metadata> "
                + "    <common-headers headers-id=\"defaultHeaders\"> "
                + "        <header name=\"User-Agent\" value=\"Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.4) "
                + "            Gecko/20070515 Firefox/2.0.0.4\"/> "
                + "        <header name=\"Accept-Encoding\" value=\"gzip,deflate\"/> "
                + "        <header name=\"Accept-Language\" value=\"en-us,en;q=0.5\"/> "
                + "        <header name=\"Accept-Charset\" value=\"ISO-8859-1,utf-8;q=0.7,*;q=0.7\"/> "
                + "        <header name=\"Accept\" "
                + "            value=\"text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers0\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mw0304l/mywebex/header.do?service=1&amp;siteurl=examplecorp&amp;rnd=0.12787016855922262\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers1\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mw0304l/mywebex/login/login.do?siteurl=examplecorp&amp;Rnd=0.7867333276150565\" "
                + "        /> "
                + "    </common-headers> "
                + "    <common-headers headers-id=\"headers2\" extends=\"defaultHeaders\"> "
                + "        <header name=\"Referer\" "
                + "            value=\"https://examplecorp.webex.example/mw0304l/mywebex/login/login.do\"/> "
                + "    </common-headers> "
                + "    <base-uri uri-id=\"url0\"> "
                + "        <scheme>https</scheme> "
                + "        <host>examplecorp.webex.example</host> "
                + "        <port>443</port> "
                + "    </base-uri> "
                + "    <token token-id=\"token_siteurl\"> "
                + "        <name>siteurl</name> "
                + "    </token> "
                + "    <token token-id=\"token_Rnd\"> "
                + "        <name>Rnd</name> "
                + "    </token> "
                + "    <token token-id=\"token_Track\"> "
                + "        <name>Track</name> "
                + "    </token> "
                + "    <token token-id=\"token_oneclicklogin\"> "
                + "        <name>oneclicklogin</name> "
                + "    </token> "
                + "    <token token-id=\"token_allowAccountSignUp\"> "
                + "        <name>allowAccountSignUp</name> "
                + "    </token> "
                + "    <token token-id=\"token_returnUrl\"> "
                + "        <name>returnUrl</name> "
                + "    </token> "
                + "    <token token-id=\"token_webofficeMWLI\"> "
                + "        <name>webofficeMWLI</name> "
                + "    </token> "
                + "    <token token-id=\"token_webofficeURL\"> "
                + "        <name>webofficeURL</name> "
                + "    </token> "
                + "    <token token-id=\"token_webofficeMU\"> "
                + "        <name>webofficeMU</name> "
                + "    </token> "
                + "    <token token-id=\"token_fromLogin\"> "
                + "        <name>fromLogin</name> "
                + "    </token> "
                + "    <token token-id=\"token_service\"> "
                + "        <name>service</name> "
                + "    </token> "
                + "    <token token-id=\"token_rnd7802\"> "
                + "        <name>rnd7802</name> "
                + "    </token> "
                + "    <token token-id=\"token_rnd\"> "
                + "        <name>rnd</name> "
                + "    </token> "
                + "    <token token-id=\"token_flag\"> "
                + "        <name>flag</name> "
                + "    </token> "
                + "    <token token-id=\"token_siteNameforOI\"> "
                + "        <name>siteNameforOI</name> "
                + "    </token> "
                + "    <token token-id=\"token_userNameforOI\"> "
                + "        <name>userNameforOI</name> "
                + "    </token> "
                + "    <token token-id=\"token_urlForOI\"> "
                + "        <name>urlForOI</name> "
                + "    </token> "
                + "    <token token-id=\"token_urlForOneClick\"> "
                + "        <name>urlForOneClick</name> "
                + "    </token> "
                + "    <token token-id=\"token_defaultServiceInfo\"> "
                + "        <name>defaultServiceInfo</name> "
                + "    </token> "
                + "    <token token-id=\"token_meetingTopic\"> "
                + "        <name>meetingTopic</name> "
                + "    </token> "
                + "    <token token-id=\"token_meetingPage\"> "
                + "        <name>meetingPage</name> "
                + "    </token> "
                + "    <token token-id=\"token_oneclickmtginstall\"> "
                + "        <name>oneclickmtginstall</name> "
                + "    </token> "
                + "    <page> "
                + "        <request> "
                + "            <time>2007-07-04T07:59:17.023-04:00</time> "
                + "            <method>GET</method> "
                + "            <uri extends=\"url0\"> "
                + "                <unparsed>/mw0304l/mywebex/login/login.do?siteurl=examplecorp&amp;Rnd=0.7867333276150565</unparsed> "
                + "                <path> "
                + "                    <text>/mw0304l/mywebex/login/login.do</text> "
                + "                </path> "
                + "                <query-string> "
                + "                    <token-reference token-id=\"token_siteurl\"> "
                + "                        <new-value>examplecorp</new-value> "
                + "                    </token-reference> "
                + "                    <text>&amp;</text> "
                + "                    <token-reference token-id=\"token_Rnd\"> "
                + "                        <new-value>0.7867333276150565</new-value> "
                + "                    </token-reference> "
                + "                </query-string> "
                + "            </uri> "
                + "            <headers extends=\"headers0\"/> "
                + "            <description>GET login.do</description> "
                + "            <response status-code=\"200\" reason-phrase=\"OK\"> "
                + "                <token-reference source=\"RESPONSE_BODY_URI_QUERY_STRING\" token-id=\"token_Track\"> "
                + "                    <new-value>DefaultFooter</new-value> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_oneclicklogin\"> "
                + "                    <new-value/> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" "
                + "                    token-id=\"token_allowAccountSignUp\"> "
                + "                    <new-value>true</new-value> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_returnUrl\"> "
                + "                    <new-value/> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_webofficeMWLI\"> "
                + "                    <new-value/> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_webofficeURL\"> "
                + "                    <new-value/> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_webofficeMU\"> "
                + "                    <new-value>false</new-value> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_siteurl\"/> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_fromLogin\"> "
                + "                    <new-value>true</new-value> "
                + "                </token-reference> "
                + "            </response> "
                + "        </request> "
                + "    </page> "
                + "    <page> "
                + "        <request> "
                + "            <time>2007-07-04T07:59:26.445-04:00</time> "
                + "            <method>POST</method> "
                + "            <uri extends=\"url0\"> "
                + "                <unparsed>/mw0304l/mywebex/login/login.do</unparsed> "
                + "                <path> "
                + "                    <text>/mw0304l/mywebex/login/login.do</text> "
                + "                </path> "
                + "            </uri> "
                + "            <headers extends=\"headers1\"> "
                + "                <header name=\"Content-Type\" value=\"application/x-www-form-urlencoded\"/> "
                + "            </headers> "
                + "            <description>POST login.do</description> "
                + "            <body> "
                + "                <content-type>application/x-www-form-urlencoded</content-type> "
                + "                <form> "
                + "                    <form-field name=\"userName\" value=\"demouser\"/> "
                + "                    <form-field name=\"password\" value=\"password-placeholder\"/> "
                + "                    <form-field name=\"btnLogon\" value=\" Log In \"/> "
                + "                    <token-reference token-id=\"token_oneclicklogin\"/> "
                + "                    <token-reference token-id=\"token_allowAccountSignUp\"/> "
                + "                    <token-reference token-id=\"token_returnUrl\"/> "
                + "                    <token-reference token-id=\"token_webofficeMWLI\"/> "
                + "                    <token-reference token-id=\"token_webofficeURL\"/> "
                + "                    <token-reference token-id=\"token_webofficeMU\"/> "
                + "                    <token-reference token-id=\"token_siteurl\"/> "
                + "                </form> "
                + "            </body> "
                + "            <response status-code=\"200\" reason-phrase=\"OK\"/> "
                + "        </request> "
                + "    </page> "
                + "    <page> "
                + "        <request> "
                + "            <time>2007-07-04T07:59:26.898-04:00</time> "
                + "            <method>GET</method> "
                + "            <uri extends=\"url0\"> "
                + "                <unparsed>/mw0304l/mywebex/header.do?service=1&amp;siteurl=examplecorp&amp;rnd7802=0.12787016855922262</unparsed> "
                + "                <path> "
                + "                    <text>/mw0304l/mywebex/header.do</text> "
                + "                </path> "
                + "                <query-string> "
                + "                    <token-reference token-id=\"token_service\"> "
                + "                        <new-value>1</new-value> "
                + "                    </token-reference> "
                + "                    <text>&amp;</text> "
                + "                    <token-reference token-id=\"token_siteurl\"/> "
                + "                    <text>&amp;</text> "
                + "                    <token-reference token-id=\"token_rnd7802\"> "
                + "                        <new-value>0.12787016855922262</new-value> "
                + "                    </token-reference> "
                + "                </query-string> "
                + "            </uri> "
                + "            <headers extends=\"headers2\"/> "
                + "            <description>GET header.do</description> "
                + "            <response status-code=\"200\" reason-phrase=\"OK\"> "
                + "                <token-reference source=\"RESPONSE_BODY_URI_QUERY_STRING\" token-id=\"token_siteurl\"/> "
                + "                <token-reference source=\"RESPONSE_BODY_URI_QUERY_STRING\" token-id=\"token_service\"> "
                + "                    <new-value>10</new-value> "
                + "                    <conflicting-value source=\"RESPONSE_BODY_URI_QUERY_STRING\"> "
                + "                        <value>0</value> "
                + "                    </conflicting-value> "
                + "                    <conflicting-value source=\"RESPONSE_BODY_URI_QUERY_STRING\"> "
                + "                        <value>1</value> "
                + "                    </conflicting-value> "
                + "                    <conflicting-value source=\"RESPONSE_BODY_URI_QUERY_STRING\"> "
                + "                        <value>7</value> "
                + "                    </conflicting-value> "
                + "                </token-reference> "
                + "            </response> "
                + "        </request> "
                + "    </page> "
                + "    <page> "
                + "        <request> "
                + "            <time>2007-07-04T07:59:26.929-04:00</time> "
                + "            <method>GET</method> "
                + "            <uri extends=\"url0\"> "
                + "                <unparsed>/mw0304l/mywebex/newHostSetup.do?siteurl=examplecorp&amp;rnd=0.05779647185906778</unparsed> "
                + "                <path> "
                + "                    <text>/mw0304l/mywebex/newHostSetup.do</text> "
                + "                </path> "
                + "                <query-string> "
                + "                    <token-reference token-id=\"token_siteurl\"/> "
                + "                    <text>&amp;</text> "
                + "                    <token-reference token-id=\"token_rnd\"> "
                + "                        <new-value>0.05779647185906778</new-value> "
                + "                    </token-reference> "
                + "                </query-string> "
                + "            </uri> "
                + "            <headers extends=\"headers2\"/> "
                + "            <description>GET newHostSetup.do</description> "
                + "            <response status-code=\"200\" reason-phrase=\"OK\"> "
                + "                <token-reference source=\"RESPONSE_BODY_URI_QUERY_STRING\" token-id=\"token_siteurl\"/> "
                + "                <token-reference source=\"RESPONSE_BODY_URI_QUERY_STRING\" token-id=\"token_Track\"/> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_flag\"> "
                + "                    <new-value/> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_returnUrl\"/> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_siteNameforOI\"> "
                + "                    <new-value>https://examplecorp.webex.example/examplecorp</new-value> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_userNameforOI\"> "
                + "                    <new-value>demouser</new-value> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_urlForOI\"> "
                + "                    <new-value>https://galaxyc.webex.com/upgradeserver/client/outlook_sm/T25L10NSP41-1280/msi/olkint.msi</new-value> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_urlForOneClick\"> "
                + "                    <new-value>https://galaxyc.webex.com/upgradeserver/client/oneclick/T25L10NSP41-1280/msi/1ClickNew.msi</new-value> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" "
                + "                    token-id=\"token_defaultServiceInfo\"> "
                + "                    <new-value>Pro Meeting@@MC_3</new-value> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_meetingTopic\"> "
                + "                    <new-value>demouser&amp;#39;s meeting</new-value> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" token-id=\"token_meetingPage\"> "
                + "                    <new-value>/examplecorp/start/demouser</new-value> "
                + "                </token-reference> "
                + "                <token-reference source=\"RESPONSE_BODY_HIDDEN_INPUT\" "
                + "                    token-id=\"token_oneclickmtginstall\"> "
                + "                    <new-value>iedesktop@true@true@https://@false@a</new-value> "
                + "                </token-reference> "
                + "            </response> "
                + "        </request> "
                + "    </page> "
                + "</http-recording>  ";

        Node doc = docBuilder.parse(new InputSource(new StringReader(
                documentXml)));
        Node root = doc.getFirstChild();

        StringBuffer pages = parser.parse(root);
        // now build grinder tests
        ScriptParser wsp = new ScriptParser();
        // With no comment element in the recording, all four pages are expected in one checkpoint.
        List<UserCheckpoint> r = wsp.parseScript(pages.toString());

        // transaction
        assertEquals(1, r.size());
        UserCheckpoint trx = r.get(0);
        assertEquals(4, trx.getPages().size());
        // The local named page3 holds index 1, the second page, which is the POST login request
        // and the last request in that page.
        Page page3 = trx.getPages().get(1);
        String postData = page3.getLastRequest().getPostData();

        String[] splits = postData.split("&");

        for (String key : splits) {
            String siteUrl = "siteurl";
            if (key.startsWith(siteUrl)) {
                // The same response that gives the query-string value also mentions token_siteurl
                // with no new-value, and the expected pair still carries the query-string value.
                assertEquals(siteUrl + "=examplecorp", key);
            }
        }
    }

    /**
     * getComment finds a comment that sits in a later request of the page, here the second of two,
     * not only in the first. The page is built with XmlWriter instead of a string literal, and the
     * marker is placed after the description.
     */
    public void testRetrievePageTransactionFromSubsequentRequest()
            throws SAXException, IOException {
        final String transactionMarker = "CHK main page";
        // open and close must be paired by tag name. closeAll at the end closes whatever is still
        // open, here the page element, so toString yields a complete document.
        XmlWriter xmlWriter = new XmlWriter();
        xmlWriter.open("page");
        xmlWriter.open("request");
        xmlWriter.simpleTag("description", "GET index.php");
        xmlWriter.close("request");
        xmlWriter.open("request");
        xmlWriter.simpleTag("description", "GET image.gif");
        // The comment goes into the second request only. The first request has just a description,
        // so getComment has to look beyond the first request to find it.
        xmlWriter.simpleTag("comment", transactionMarker);
        xmlWriter.close("request");
        xmlWriter.closeAll();

        // The writer's output is parsed with the same builder as the string fixtures, so it must
        // be well-formed XML with page as its document element.
        String pageXml = xmlWriter.toString();
        Node doc = docBuilder.parse(new InputSource(new StringReader(pageXml)));
        Node pageNode = doc.getFirstChild();
        String comment = parser.getComment(pageNode);
        // The marker comes back exactly as written, with no added whitespace, because simpleTag
        // puts no padding around the comment text.
        assertEquals(transactionMarker, comment);
    }

    /**
     * stripLeadingAmp removes a leading ampersand and leaves other text alone. Four edge cases are
     * checked: empty input stays empty without error, text with no ampersand is unchanged, a lone
     * ampersand becomes empty, and an ampersand followed by b becomes b.
     */
    public void testGetDataWithoutAmpInFront() {
        assertEquals("", parser.stripLeadingAmp(""));
        assertEquals("a", parser.stripLeadingAmp("a"));
        // A lone ampersand becomes an empty string, so a pair collector that found nothing but
        // wrote a separator still yields empty form data.
        assertEquals("", parser.stripLeadingAmp("&"));
        assertEquals("b", parser.stripLeadingAmp("&b"));
    }

}
