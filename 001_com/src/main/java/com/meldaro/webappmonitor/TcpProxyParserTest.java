/*
 * Exercises TcpProxyParser on single lines and on whole scripts. It covers empty and null input,
 * GET and POST URL parsing, POST-DATA matching and page ids. It also covers how Auth lines attach
 * to pages or remove an earlier duplicate page that had no login.
 */
package com.meldaro.webappmonitor;

import java.util.List;

import junit.framework.TestCase;

public class TcpProxyParserTest extends TestCase {

	private TcpProxyParser parser;
	private String newLine = "\n";
	private Request validRequest;

	@Override
	protected void setUp() throws Exception {
		parser = new TcpProxyParser();
	}

	public void testEmptyInput() {
		List<Page> pages = parser.parse("");
		assertTrue(pages.isEmpty());
	}

	public void testNullInput() {
		List<Page> pages = parser.parse(null);
		assertTrue(pages.isEmpty());
	}

	public void testGetLine() {
		String googleQuery = "GET http://www.google.ca:80/search?hl=en&q=test&meta=";
		Request request = parser.parseGetLine(googleQuery);
		assertEquals("www.google.ca", request.getHostname());
		assertEquals(new Integer(80), request.getPort());
		assertEquals("http", request.getProtocol());
		assertEquals("/search?hl=en&q=test&meta=", request.getFile());
	}

	public void testIdentifyGetLine() {
		assertTrue(parser.isGet("GET http"));
		assertTrue(parser.isGet("GET https"));
		// The method word and one space are enough to match; "GET" alone, without the space, is
		// not a GET line.
		assertTrue(parser.isGet("GET "));
		assertFalse(parser.isGet("some other line"));
		assertFalse(parser.isGet(null));
		assertFalse(parser.isGet("GET"));
	}

	public void testPostLine() {
		String file = "/register_process.php?frmPartner=meldaro&Submit=Download+Now";
		String postForm = "POST http://10.1.0.101:80" + file;
		Request request = parser.parsePostLine(postForm);
		assertEquals("10.1.0.101", request.getHostname());
		assertEquals(new Integer(80), request.getPort());
		assertEquals("http", request.getProtocol());
		assertEquals(file, request.getFile());
		// A POST line alone carries no body; the body comes only from a later POST-DATA line.
		assertEquals(null, request.getPostData());
	}
	
	public void testPostDataLine() {
		String testData = "data";
		String postForm = "POST-DATA " + testData;
		String postData = parser.parsePostData(postForm);
		assertEquals(testData, postData);
	}

	public void testIdentifyPostString() {
		assertTrue(parser.isPost("POST http"));
		assertTrue(parser.isPost("POST https"));
		assertFalse(parser.isPost("some other line"));
	}

	/**
	 * page1 has one GET, then page2 has a GET to a different host plus Auth. The hosts differ, so
	 * page1 is kept, giving two pages, and the second page has the login and id 2.
	 */
	public void testParseMultipleLines() {
		String authString = "YmFkOg==";
		Long secondPageId = 2L;
		StringBuffer authPage = new StringBuffer();
		authPage.append("page1" + newLine);
		authPage.append("GET http://google.ca:80/authtest/" + newLine);
		authPage.append("page" + secondPageId + newLine);
		authPage.append("GET http://10.1.0.101:80/authtest/" + newLine);
		authPage.append("Auth: " + authString + newLine);
		List<Page> pages = parser.parse(authPage.toString());
		assertEquals(2, pages.size());
		Page secondPage = pages.get(1);
		assertEquals(authString, secondPage.getAuthEncodedLogin());
		assertEquals(secondPageId, secondPage.getId());
	}
	
	
	/**
	 * SEARCH is not a recognised method, so the page gets no requests. The Auth line finds no
	 * earlier page to remove, and the empty page is never added, which leaves zero pages.
	 */
	public void testOnlyAuthWithValidRequest() {
		StringBuffer authPage = new StringBuffer();
		authPage.append("page7" + newLine);
		authPage.append("SEARCH http://mail.example:80/exchange/jane.doe/Inbox/?Cmd=contents" + newLine);
		authPage.append("Auth: YnBhdGVsQHVwdGltZXNvZnR3YXJlLmNvbTpicEB0M2w=" + newLine);
		List<Page> pages = parser.parse(authPage.toString());
		assertEquals(0, pages.size());
	}
	
	/**
	 * The POST-DATA line follows the POST line on the same page, so its text becomes that
	 * request's body.
	 */
	public void testParsePostDataOnNextLine() {
		StringBuffer postToGetPage = new StringBuffer();
		String page = "/authtest?getvar1=getvalue1";
		String postData = "postvar1=value1";
		postToGetPage.append("page1" + newLine);
		postToGetPage.append("POST http://google.ca:80" + page + newLine);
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
		// Without the trailing space the "POST-DATA " prefix does not match, while one space with
		// nothing after it does.
		assertFalse(parser.isPostData("POST-DATA"));
		assertTrue(parser.isPostData("POST-DATA "));
		assertTrue(parser.isPostData("POST-DATA anything"));
		assertTrue(parser.isPostData("POST-DATA  "));
	}

	/**
	 * An Auth line in the middle of a page applies to the page as a whole, so requests before and
	 * after it share the one login.
	 */
	public void testOneAuthPerPageGetsInAllRequests() {
		StringBuffer authPage = new StringBuffer();
		final String authString = "dXB0aW1lOnVwdGltZQ==";
		authPage.append("page7" + newLine);
		authPage.append("GET http://10.1.0.101:80/splitauthtest/imagepage.php" + newLine);
		authPage.append("Auth: " + authString + newLine);
		authPage.append("GET http:// 10.1.0.101:80/splitauthtest/image7.gif" + newLine);
		List<Page> pages = parser.parse(authPage.toString());
		assertEquals(1, pages.size());
		assertEquals(authString, pages.get(0).getAuthEncodedLogin());
	}
	
	/**
	 * page0 is added without a login when page1 starts. page1 then requests the same host, file
	 * and port and has Auth, so page0 is removed and only page1, with its single request, remains.
	 */
	public void testFirstNonAuthPageIgnored() {
		StringBuffer page = new StringBuffer();
		page.append("page0" + newLine);
		page.append("GET http://10.1.0.101:80/authtest/" + newLine);
		page.append("page1" + newLine);
		page.append("GET http://10.1.0.101:80/authtest/" + newLine);
		page.append("Auth: dXB0aW1lOnVwdGltZQ==" + newLine);
		List<Page> pages = parser.parse(page.toString());
		assertEquals(1, pages.size());
		Page firstPage = pages.get(0);
		assertEquals("dXB0aW1lOnVwdGltZQ==", firstPage.getAuthEncodedLogin());
		assertEquals(1,firstPage.getRequests().size());
	}
	
	
	public void testGetNewPageWithId() {
		Long expectedId = 2L;
		Page page = parser.getNewPage("page" + expectedId + newLine);
		assertEquals(expectedId, page.getId());
	}
	
	/**
	 * A non-numeric suffix leaves the id null instead of throwing.
	 */
	public void testGetNewPageWithNoInvalidId() {
		Page page = parser.getNewPage("pageBOGUS" + newLine);
		assertEquals(null, page.getId());
	}
	
	
	/**
	 * If either argument is null the comparison is false, and no field is read.
	 */
	public void testSamenessForNullRequests() {
		validRequest = new Request();
		assertFalse(parser.haveSameHostPageAndPort(validRequest, null));
		assertFalse(parser.haveSameHostPageAndPort(null, validRequest));
	}
	
	
}
