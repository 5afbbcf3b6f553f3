/*
 * JUnit 3 tests for TcpProxyParser covering the line classifiers, the GET, POST and POST-DATA
 * parsers, page id parsing and whole-log parsing, including how Auth lines mark pages and drop an
 * earlier page without Auth that has the same URL.
 */
package com.meldaro.webappmonitor;

import java.util.List;

import junit.framework.TestCase;

public class TcpProxyParserTest extends TestCase {

    private TcpProxyParser parser;
    private String newLine = "\n";
    private Request validRequest;

    @Override
    protected void setUp() throws Exception{
        parser = new TcpProxyParser();
    }
    
    public void testEmptyInput(){
        // An empty string splits into one blank line that matches nothing, so the only page has no
        // requests and is not kept.
        List<Page> pages = parser.parse("");
        assertTrue(pages.isEmpty());
    }

    public void testNullInput(){
        // Null input returns the fresh empty list at once.
        List<Page> pages = parser.parse(null);
        assertTrue(pages.isEmpty());
    }

    public void testGetLine() {
        String googleQuery = "GET http://www.google.ca:80/search?hl=en&q=test&meta=";

        Request request = parser.parseGetLine(googleQuery);

        assertEquals("www.google.ca", request.getHostname());
        assertEquals(Integer.valueOf(80), request.getPort());
        assertEquals("http", request.getProtocol());
        assertEquals("/search?hl=en&q=test&meta=", request.getFile());
    }

    public void testIdentifyGetLine(){
        assertTrue(parser.isGet("GET http"));
        assertTrue(parser.isGet("GET https"));
        assertTrue(parser.isGet("GET ")); //query with empty string
        assertFalse(parser.isGet("some other line"));
        assertFalse(parser.isGet(null));
        // isMethodLine needs a space after the method, so the bare word fails, while "GET " with
        // nothing after it passes.
        assertFalse(parser.isGet("GET")); //urls can't be empty
    }

    public void testPostLine() {
        String file = "/register_process.php?frmPartner=examplevendor&Submit=Download+Now";
        String postForm = "POST http://10.1.0.101:80" + file;

        Request request = parser.parsePostLine(postForm);

        assertEquals("10.1.0.101", request.getHostname());
        assertEquals(Integer.valueOf(80), request.getPort());
        assertEquals("http", request.getProtocol());
        assertEquals(file, request.getFile());
        // Only a separate POST-DATA line sets post data, so parsing the POST line alone leaves it
        // null.
        assertEquals(null, request.getPostData());
    }

    public void testPostDataLine(){
        String testData = "data";
        String postForm = "POST-DATA " + testData;

        String postData = parser.parsePostData(postForm);

        assertEquals(testData, postData);
    }

    public void testIdentifyPostString(){
        assertTrue(parser.isPost("POST http"));
        assertTrue(parser.isPost("POST https"));
        assertFalse(parser.isPost("some other line"));
    }

    public void testParseMultipleLines(){
        String authString = "YmFkOg==";
        Long secondPageId = 2L;


        StringBuilder authPage = new StringBuilder();
        authPage.append("page1" + newLine);
        authPage.append("GET http://google.ca:80/authtest/" + newLine);
        authPage.append("page" + secondPageId + newLine);
        authPage.append("GET http://10.1.0.101:80/authtest/" + newLine);
        authPage.append("Auth: " + authString + newLine);

        // page1 opens a page holding the first GET, and page2 stores it and opens another. The
        // Auth line marks page 2 but keeps page 1, because that page's last request has a
        // different host.
        List<Page> pages = parser.parse(authPage.toString());

        assertEquals(2, pages.size());
        Page secondPage = pages.get(1);
        assertEquals(authString, secondPage.getAuthEncodedLogin());
        assertEquals(secondPageId, secondPage.getId());
    }

    public void testOnlyAuthWithValidRequest(){
        StringBuilder authPage = new StringBuilder();
        authPage.append("page7" + newLine);
        authPage.append("SEARCH http://mailhost.example:80/exchange/jdoe.sample/Inbox/?Cmd=contents" + newLine);
        authPage.append("Auth: YnBhdGVsQHVwdGltZXNvZnR3YXJlLmNvbTpicEB0M2w=" + newLine);

        List<Page> pages = parser.parse(authPage.toString());

        // SEARCH is neither GET nor POST, so page 7 gets no request. The Auth line finds no stored
        // page to prune, and the empty page is dropped at the end.
        assertEquals(0, pages.size());
    }

    public void testParsePostDataOnNextLine(){
        StringBuilder postToGetPage = new StringBuilder();

        String page = "/authtest?getvar1=getvalue1";
        String postData = "postvar1=value1";
        postToGetPage.append("page1" + newLine);
        postToGetPage.append("POST http://google.ca:80" + page + newLine);
        // The POST-DATA line attaches to the POST just parsed because both fall in the same page.
        postToGetPage.append("POST-DATA " + postData + newLine);

        List<Page> pages = parser.parse(postToGetPage.toString());

        assertEquals(1, pages.size());
        List<Request> requests = pages.get(0).getRequests();
        assertEquals(1, requests.size());
        Request request = requests.get(0);

        assertEquals(page, request.getFile());
        assertEquals(postData, request.getPostData());
    }

    public void testIsPostDataLine() {
        assertFalse(parser.isPostData("POST"));
        assertFalse(parser.isPostData("POST DATA"));
        // Without the trailing space the prefix does not match; with it, any remainder counts,
        // even blanks.
        assertFalse(parser.isPostData("POST-DATA"));
        assertTrue(parser.isPostData("POST-DATA "));
        assertTrue(parser.isPostData("POST-DATA anything"));
        assertTrue(parser.isPostData("POST-DATA  "));
    }

    public void testOneAuthPerPageGetsInAllRequests() {
        StringBuilder authPage = new StringBuilder();
        String authString = "dXB0aW1lOnVwdGltZQ==";
        authPage.append("page7" + newLine);
        authPage.append("GET http://10.1.0.101:80/splitauthtest/imagepage.php" + newLine);
        authPage.append("Auth: " + authString + newLine);
        authPage.append("GET http:// 10.1.0.101:80/splitauthtest/image7.gif" + newLine);

        List<Page> pages = parser.parse(authPage.toString());

        // No page marker follows the Auth line, so the later GET stays in page 7 and the single
        // page keeps the auth string.
        assertEquals(1, pages.size());
        assertEquals(authString, pages.get(0).getAuthEncodedLogin());
    }

    public void testFirstNonAuthPageIgnored() {
        StringBuilder page = new StringBuilder();
        page.append("page0" + newLine);
        page.append("GET http://10.1.0.101:80/authtest/" + newLine);
        page.append("page1" + newLine);
        page.append("GET http://10.1.0.101:80/authtest/" + newLine);
        page.append("Auth: dXB0aW1lOnVwdGltZQ==" + newLine);

        List<Page> pages = parser.parse(page.toString());

        // page0 and page1 request the same file, host and port, and only page1 has Auth, so page0
        // is removed when the Auth line is read.
        assertEquals(1, pages.size());
        Page firstPage = pages.get(0);
        assertEquals("dXB0aW1lOnVwdGltZQ==", firstPage.getAuthEncodedLogin());
        assertEquals(1, firstPage.getRequests().size());
    }

    public void testGetNewPageWithId() {
        Long expectedId = 2L;

        // The trailing newline is trimmed before the id is parsed.
        Page page = parser.getNewPage("page" + expectedId + newLine);

        assertEquals(expectedId, page.getId());
    }

    public void testGetNewPageWithNoInvalidId() {
        Page page = parser.getNewPage("pageBOGUS" + newLine);

        // The NumberFormatException from "BOGUS" is caught, so the id stays null.
        assertEquals(null, page.getId());
    }

    public void testSamenessForNullRequests() {
        validRequest = new Request();
        // If either side is null the method returns false before calling any getter, so an empty
        // Request can be compared.
        assertFalse(parser.haveSameHostPageAndPort(validRequest, null));
        assertFalse(parser.haveSameHostPageAndPort(null, validRequest));
    }
}
