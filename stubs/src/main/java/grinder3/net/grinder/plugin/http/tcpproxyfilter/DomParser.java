/*
 * Replacement for the web-transaction recorder's page parser (grinder3...tcpproxyfilter.DomParser),
 * which no package registry serves. The XML itself is read by the JDK's DOM parser (JAXP); this
 * class walks the parsed TCPProxy http-recording and writes the recorder's script. Only the
 * members the project calls.
 */
package grinder3.net.grinder.plugin.http.tcpproxyfilter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Turns an http-recording document into the script that TcpProxyParser and ScriptParser read:
 * one "pageN" line per recorded page, a "GET url" or "POST url" line per request (with a
 * "POST-DATA" line for form posts and an "Auth:" line for basic authentication) and a "CHK name"
 * line wherever the user marked a checkpoint. Requests for favicons are left out.
 * <p>
 * Values of dynamic fields (the recording's tokens) are tracked as the pages go by: each value a
 * response or a request URI gives a token is kept, and later form posts send the latest value.
 */
public class DomParser {

    private static final String RECORDING = "http-recording";

    /** token-id to the name of the field it stands for */
    private Map<String, String> tokens = new HashMap<String, String>();

    /** field name to its latest value */
    private Map<String, String> hiddenFormFields = new HashMap<String, String>();

    /**
     * Writes the script for a recording. The node may be the document or its root element; any
     * other root than http-recording, or null, gives an empty script.
     */
    public StringBuffer parse(Node node) {
        StringBuffer script = new StringBuffer();
        Node root = node instanceof Document ? ((Document) node).getDocumentElement() : node;
        if (root == null || !RECORDING.equals(root.getNodeName())) {
            return script;
        }
        Map<String, String> uris = collectUris(root);
        setTokens(collectFormTokens(root));
        int pageNumber = 0;
        for (Node page : getChildNodeList(root, "page")) {
            pageNumber++;
            String comment = getComment(page);
            if (comment != null) {
                // The checkpoint closes the transaction made of the pages before this one.
                script.append(comment.trim()).append("\n");
            }
            script.append("page").append(pageNumber).append("\n");
            for (Node request : getChildNodeList(page, "request")) {
                if (!isFavicon(request)) {
                    script.append(parseRequest(uris, request));
                }
            }
        }
        return script;
    }

    private String parseRequest(Map<String, String> uris, Node request) {
        StringBuilder lines = new StringBuilder();
        Node uri = getFirstChildNodeByName(request, "uri");
        if (uri != null) {
            collectTokenReferenceFromQueryString(uri);
        }
        lines.append(getUrl(uris, request));
        String postData = getPostData(request);
        if (postData != null) {
            lines.append("POST-DATA ").append(postData).append("\n");
        }
        lines.append(getAuth(request));
        Node response = getFirstChildNodeByName(request, "response");
        if (response != null) {
            collectTokenReferenceFromResponse(response);
        }
        return lines.toString();
    }

    /**
     * The form a request posted, as "name=value" pairs joined by "&"; null when it posted no form.
     */
    private String getPostData(Node request) {
        Node body = getFirstChildNodeByName(request, "body");
        if (body == null) {
            return null;
        }
        Node form = getFirstChildNodeByName(body, "form");
        if (form != null) {
            return stripLeadingAmp(collectFormFieldPairs(form) + collectTokenRefPairs(form));
        }
        String text = getFirstChildValue(body, "string");
        // The script keeps one request per line.
        return text == null ? null : text.replaceAll("[\r\n]+", "");
    }

    /**
     * The base URIs of the recording by uri-id, e.g. "url0" to "http://10.1.0.101:80".
     */
    public Map<String, String> collectUris(Node root) {
        Map<String, String> uris = new LinkedHashMap<String, String>();
        for (Node baseUri : getChildNodeList(root, "base-uri")) {
            uris.put(getAttribute(baseUri, "uri-id"), getBaseUrl(baseUri));
        }
        return uris;
    }

    private String getBaseUrl(Node node) {
        String scheme = getFirstChildValue(node, "scheme");
        String host = getFirstChildValue(node, "host");
        String port = getFirstChildValue(node, "port");
        return scheme + "://" + host + (port == null ? "" : ":" + port);
    }

    /**
     * The recording's tokens in document order: token-id to the field name.
     */
    public Map<String, String> collectFormTokens(Node root) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Node token : getChildNodeList(root, "token")) {
            result.put(getAttribute(token, "token-id"), getFirstChildValue(token, "name"));
        }
        return result;
    }

    /**
     * Keeps every value that the token references below the node (a response) give to fields.
     */
    public void collectTokenReferenceFromResponse(Node node) {
        collectTokenReferences(node);
    }

    /**
     * Keeps every value that the query strings below the node (a request URI) give to fields.
     */
    public void collectTokenReferenceFromQueryString(Node node) {
        if ("query-string".equals(node.getNodeName())) {
            collectTokenReferences(node);
            return;
        }
        for (Node child : getChildElements(node)) {
            collectTokenReferenceFromQueryString(child);
        }
    }

    /**
     * A reference without a new-value leaves the field's value as it was.
     */
    private void collectTokenReferences(Node node) {
        for (Node child : getChildElements(node)) {
            if ("token-reference".equals(child.getNodeName())) {
                storeNewValue(child);
            } else {
                collectTokenReferences(child);
            }
        }
    }

    private void storeNewValue(Node tokenReference) {
        String name = tokens.get(getAttribute(tokenReference, "token-id"));
        Node newValue = getFirstChildNodeByName(tokenReference, "new-value");
        if (name != null && newValue != null) {
            hiddenFormFields.put(name, newValue.getTextContent());
        }
    }

    /**
     * The "&name=value" pairs of the form's token references, each with its field's latest value.
     */
    public String collectTokenRefPairs(Node form) {
        StringBuilder pairs = new StringBuilder();
        for (Node tokenReference : getChildNodeList(form, "token-reference")) {
            storeNewValue(tokenReference);
            String name = tokens.get(getAttribute(tokenReference, "token-id"));
            if (name != null) {
                pairs.append("&").append(encode(name)).append("=").append(encode(getHiddenFieldValue(name)));
            }
        }
        return pairs.toString();
    }

    /**
     * The "&name=value" pairs of the form's fixed fields, in document order.
     */
    public String collectFormFieldPairs(Node form) {
        StringBuilder pairs = new StringBuilder();
        for (Node field : getChildNodeList(form, "form-field")) {
            pairs.append("&").append(encode(getAttribute(field, "name"))).append("=").append(encode(getAttribute(field, "value")));
        }
        return pairs.toString();
    }

    private String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The request line: method, then the full URL with spaces encoded, e.g.
     * "GET http://10.1.0.101:80/aspxtest/multi/\n".
     */
    public String getUrl(Map<String, String> uris, Node request) {
        String method = getFirstChildValue(request, "method");
        Node uri = getFirstChildNodeByName(request, "uri");
        String base = uris.get(getAttribute(uri, "extends"));
        if (base == null) {
            base = getBaseUrl(uri);
        }
        String path = getFirstChildValue(uri, "unparsed").trim().replace(" ", "%20");
        return method + " " + base + path + "\n";
    }

    /**
     * The "Auth:" line for a request sent with basic authentication, carrying the Base64
     * "user:password"; empty for any other request.
     */
    public String getAuth(Node request) {
        Node headers = getFirstChildNodeByName(request, "headers");
        Node authorization = headers == null ? null : getFirstChildNodeByName(headers, "authorization");
        Node basic = authorization == null ? null : getFirstChildNodeByName(authorization, "basic");
        if (basic == null) {
            return "";
        }
        String login = getAttribute(basic, "userid") + ":" + getAttribute(basic, "password");
        return "Auth: " + Base64.getEncoder().encodeToString(login.getBytes()) + "\n";
    }

    /**
     * Whether the request fetched the site's icon, which the browser asks for on its own.
     */
    public boolean isFavicon(Node request) {
        Node uri = getFirstChildNodeByName(request, "uri");
        String unparsed = uri == null ? null : getFirstChildValue(uri, "unparsed");
        if (unparsed == null) {
            return false;
        }
        String path = unparsed.trim();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.toLowerCase().endsWith("/favicon.ico");
    }

    /**
     * The first checkpoint comment on any request of the page, untrimmed; null when none has one.
     */
    public String getComment(Node page) {
        for (Node request : getChildNodeList(page, "request")) {
            String comment = getFirstChildValue(request, "comment");
            if (comment != null) {
                return comment;
            }
        }
        return null;
    }

    public List<Node> getChildNodeList(Node node, String name) {
        List<Node> result = new ArrayList<Node>();
        for (Node child : getChildElements(node)) {
            if (name.equals(child.getNodeName())) {
                result.add(child);
            }
        }
        return result;
    }

    /**
     * The text of the first child element of that name; null when there is none or it is empty.
     */
    public String getFirstChildValue(Node node, String name) {
        Node child = getFirstChildNodeByName(node, name);
        if (child == null) {
            return null;
        }
        String text = child.getTextContent();
        return text == null || text.length() == 0 ? null : text;
    }

    public Node getFirstChildNodeByName(Node node, String name) {
        for (Node child : getChildElements(node)) {
            if (name.equals(child.getNodeName())) {
                return child;
            }
        }
        return null;
    }

    private List<Node> getChildElements(Node node) {
        List<Node> result = new ArrayList<Node>();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                result.add(children.item(i));
            }
        }
        return result;
    }

    private String getAttribute(Node node, String name) {
        if (!(node instanceof Element)) {
            return null;
        }
        Element element = (Element) node;
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    public String stripLeadingAmp(String data) {
        return data.startsWith("&") ? data.substring(1) : data;
    }

    public void setTokens(Map<String, String> tokens) {
        this.tokens = tokens;
    }

    public Map<String, String> getHiddenFormFields() {
        return hiddenFormFields;
    }

    public void setHiddenFormFields(Map<String, String> hiddenFormFields) {
        this.hiddenFormFields = hiddenFormFields;
    }

    /**
     * The field's latest value; empty when no value has been seen.
     */
    public String getHiddenFieldValue(String name) {
        String value = hiddenFormFields.get(name);
        return value == null ? "" : value;
    }
}
