/*
 * Turns a newline-separated log of recorded traffic into Page objects, each holding the GET and
 * POST requests that follow a "page" marker line. parse walks the lines once, attaching POST-DATA
 * lines to the latest request and Auth lines to the current page, and keeps a page only when it
 * has requests. The pages field is rebuilt on every parse and read and pruned by the private
 * helpers during it.
 */
package com.meldaro.webappmonitor;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class TcpProxyParser {
    private static final Logger logger = LogManager.getLogger(TcpProxyParser.class);
    private List<Page> pages;

    public List<Page> parse(String data){

        pages = new ArrayList<Page>();
        if(data == null) return pages;
        String[] lines = data.split("\n"); //splits on newline, also strips out newlines
        // Requests that come before the first page marker go into this page, which has no id.
        Page page = new Page();
        for (String line : lines) {
            if(isGet(line)){
                Request getRequest = parseGetLine(line);
                page.addRequest(getRequest);
            }
            if(isPost(line)){
                Request postRequest = parsePostLine(line);
                page.addRequest(postRequest);
            }
            // Taken after any GET or POST on this line has been added, so it is the current page's
            // latest request, or null if the page has none yet.
            Request lastRequest = getLastPageRequest(page);
            if(isPostData(line) && lastRequest != null){
                    lastRequest.setPostData(parsePostData(line));
            }
            if(isAuthLine(line)){
                page.setAuthEncodedLogin(parseAuthLine(line));
                // If the previous stored page ends with the same file, host and port and has no
                // Auth, it is dropped. E.g. if page0 and page1 both fetch /authtest/ and only
                // page1 carries Auth, only page1 is left.
                removePreviousSimilarPageWithNoAuth(lastRequest);
            }
            if(isNewPageRequest(line)){
                // The marker line closes the current page, which is stored only if it has
                // requests, so a leading marker adds nothing.
                addPage(page);
                page = getNewPage(line);
            }
        }
        addPage(page);

        return pages;
    }
    
    private void addPage(Page page) {
        if(page.hasRequests()) pages.add(page);
    }

    private void removePreviousSimilarPageWithNoAuth(Request request) {
        if(pages.isEmpty()) return;

        // The current page is not yet in pages, so the last stored page is the one before it.
        Page prevPage = getPreviousPage();
        if(prevPage == null) return;
        Request prevPageLastReq = prevPage.getLastRequest();
        if(haveSameHostPageAndPort(prevPageLastReq, request) && prevPage.getAuthEncodedLogin() == null){
            pages.remove(prevPage);
        }
    }

    private Page getPreviousPage() {
        return pages.get(pages.size()-1);
    }

    public boolean haveSameHostPageAndPort(Request req1, Request req2) {
        if(req1 == null || req2 == null) return false;
        if(req1.getFile().equals(req2.getFile()) && req1.getHostname().equals(req2.getHostname()) && req1.getPort().equals(req2.getPort())){
            return true;
        } else {
            return false;
        }
    }

    public boolean isPostData(String line){
        return line.startsWith("POST-DATA ");
    }

    private Request getLastPageRequest(Page page) {
        List<Request> requests = page.getRequests();
        if(requests.isEmpty()) return null;
        return requests.get(requests.size()-1);
    }

    private String parseAuthLine(String line) {
        return line.substring("Auth: ".length());
    }

    private boolean isAuthLine(String line) {
        return line.startsWith("Auth: ");
    }

    private boolean isNewPageRequest(String line){
        return line.startsWith("page");
    }

    public Request parseGetLine(String getLine) {
        String urlString = getLine.substring("GET ".length());

        return getRequestWithUrl(urlString);
    }

    private Request getRequestWithUrl(String urlString) {
        Request request = new Request();
        try {
            request.setUrl(new URL(urlString));
        } catch (MalformedURLException e) {
            // A bad URL is only logged, and the returned Request has no URL set.
            logger.debug("Error in URL: " + urlString);
        }
        return request; 
    }

    public Request parsePostLine(String postForm) {
        String urlString = postForm.substring("POST ".length());

        return getRequestWithUrl(urlString);
    }

    private boolean isMethodLine(String method, String line){
        if (line == null) return false;
        // The trailing space is required, so "GET" alone is not a method line but "GET " is.
        return line.startsWith(method+" ");
    }

    public boolean isGet(String line){ return isMethodLine("GET", line); }

    public boolean isPost(String line){
        return isMethodLine("POST", line);
    }

    public String parsePostData(String data){
        return data.substring("POST-DATA ".length());
    }

    public Page getNewPage(String line){
        Page page = new Page();
        // trim removes a trailing newline before the prefix is cut, e.g. "page2\n" gives id 2. Any
        // text that is not a number, such as "BOGUS", leaves the id null.
        String id = line.trim().substring("page".length());
        Long pageId = null;
        try {
            pageId = Long.parseLong(id);
        } catch (Exception e) {
        }
        page.setId(pageId);

        return page;
    }
}
