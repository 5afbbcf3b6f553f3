package com.meldaro.webappmonitor;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * One recorded page: the requests made to load it and, when the site asked for basic
 * authentication, the Base64 "user:password" login that was sent.
 */
public class Page {
    private Long id;
    private String authEncodedLogin;
    private final List<Request> requests = new ArrayList<Request>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void addRequest(Request request) {
        requests.add(request);
    }

    public List<Request> getRequests() {
        // Returns the live list, not a copy, so changes made through it change the page.
        return requests;
    }

    public boolean hasRequests() {
        return !requests.isEmpty();
    }

    /**
     * Returns null when the page has no requests.
     */
    public Request getLastRequest() {
        if (requests.isEmpty()) {
            return null;
        }
        return requests.get(requests.size() - 1);
    }

    public String getAuthEncodedLogin() {
        return authEncodedLogin;
    }

    public void setAuthEncodedLogin(String authEncodedLogin) {
        this.authEncodedLogin = authEncodedLogin;
    }

    /**
     * The login in its plain "user:password" form, or null when the page has none.
     */
    public String getDecodedAuthString() {
        if (authEncodedLogin == null) {
            return null;
        }
        // trim drops surrounding whitespace before decoding. Malformed Base64 throws
        // IllegalArgumentException. The bytes become a String in the platform default charset.
        return new String(Base64.getDecoder().decode(authEncodedLogin.trim()));
    }
}
