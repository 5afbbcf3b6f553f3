/*
 * Parses recorded proxy text line by line into pages of requests. A "pageN" line closes the
 * current page and opens one with id N. GET and POST lines add requests, POST-DATA attaches a body
 * to the latest request, and Auth stores a Base64 login on the page. Each parse call replaces the
 * pages field, so calls on one instance must not overlap.
 */
package com.meldaro.webappmonitor;

import com.meldaro.uptime.base.util.Debug;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class TcpProxyParser {

	private List<Page> pages;

	public List<Page> parse(String data) {
		pages = new ArrayList<Page>();
		if (data == null) {
			return pages;
		}
		String[] lines = data.split("\n");
		// Lines before the first page marker go into this page, which has no id.
		Page page = new Page();
		for (String line : lines) {
			if (isGet(line)) {
				Request getRequest = parseGetLine(line);
				page.addRequest(getRequest);
			}

			if (isPost(line)) {
				Request postRequest = parsePostLine(line);
				page.addRequest(postRequest);
			}
			
			// Read after the GET and POST steps, so this is the latest request of the current
			// page; a POST-DATA line that comes before any request on the page is ignored.
			Request lastRequest = getLastPageRequest(page);
			if (isPostData(line) && lastRequest != null) {
				lastRequest.setPostData(parsePostData(line));
			}

			if(isAuthLine(line)) {
				page.setAuthEncodedLogin(parseAuthLine(line));
				// Example: page0 and page1 both GET the same host, file and port, and only page1
				// carries Auth. page0 was already added without a login, so it is removed and only
				// page1 remains.
				removePreviousSimilarPageWithNoAuth(lastRequest);
			}

			if (isNewPageRequest(line)) {
				// addPage drops pages without requests, so a marker right after another marker
				// adds nothing.
				addPage(page);
				page = getNewPage(line);
			}

		}
		
		addPage(page);

		return pages;
	}
	
	private void addPage(Page page) {
		if (page.hasRequests()) {
			pages.add(page);
		}
	}

	/*
	 * Remove the previous page if its last request points to the same page but
	 * it had no auth information.
	 */
	private void removePreviousSimilarPageWithNoAuth(Request request) {
		if(pages.isEmpty()) {
			return;
		}
		Page prevPage = getPreviousPage();
		if(prevPage == null)
			return;
		Request prevPageLastReq = prevPage.getLastRequest();
		// prevPage is the page most recently kept, which is the one just before the current page.
		if(haveSameHostPageAndPort(prevPageLastReq, request)) {
			if(prevPage.getAuthEncodedLogin() == null) {
				pages.remove(prevPage);
			}
		}
		
		
	}
	
	private Page getPreviousPage() {
		return pages.get(pages.size()-1);
	}
	
	public boolean haveSameHostPageAndPort(Request req1, Request req2) {
		if(req1 == null || req2 == null) {
			return false;
		} 
		return req1.getFile().equals(req2.getFile()) 
			&& req1.getHostname().equals(req2.getHostname()) 
			&& req1.getPort().equals(req2.getPort());
	}

	public boolean isPostData(String line) {
		return line.startsWith("POST-DATA ");
	}

	private Request getLastPageRequest(Page page) {
		List<Request> requests = page.getRequests();
		if(requests.isEmpty()) {
			return null;
		}
		return requests.get(requests.size() - 1);
	}

	private String parseAuthLine(String line) {
		return line.substring("Auth: ".length());
	}

	private boolean isAuthLine(String line) {
		return line.startsWith("Auth: ");
	}

	private boolean isNewPageRequest(String line) {
		return line.startsWith("page");
	}

	public Request parseGetLine(String getLine) {
		String urlString = getLine.substring("GET ".length());
		return getRequestWithUrl(urlString);
	}

	/**
	 * A malformed URL goes to Debug.printStackTrace, and the Request comes back with no URL set.
	 */
	private Request getRequestWithUrl(String urlString) {
		Request request = new Request();
		try {
			URL url = new URL(urlString);
			request.setUrl(url);
		} catch (MalformedURLException e) {
			Debug.printStackTrace(e);
		}
		return request;
	}

	public Request parsePostLine(String postForm) {
		String urlString = postForm.substring("POST ".length());
		return getRequestWithUrl(urlString);
	}

	private boolean isMethodLine(String method, String line) {
		if (line == null) {
			return false;
		}
		return line.startsWith(method + " ");
	}
	public boolean isGet(String line) {
		return isMethodLine("GET", line);
	}

	public boolean isPost(String line) {
		return isMethodLine("POST", line);
	}

	public String parsePostData(String data) {
		return data.substring("POST-DATA ".length());
	}

	public Page getNewPage(String line) {
		Page page = new Page();
		// For "page2\n", trim leaves "page2" and the rest, "2", parses to 2. Any suffix that is
		// not a long, as in "pageBOGUS", gives a null id.
		String id = line.trim().substring("page".length());
		Long pageId;
		try {
			pageId = Long.parseLong(id);
		} catch (Exception e) {
			pageId = null;
		}
		page.setId(pageId);
		return page;
	}

}
