/*
 * Jersey request filter that authenticates each request before it reaches a resource. It reads
 * apiKey and signature, checks them with ApiAuthenticator, and on success attaches an Authorizer
 * that wraps a User named by the API key with role "user". On failure it ends the request with a
 * 401.
 */
package com.meldaro.uptime.api;

import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerRequestFilter;

import java.security.Principal;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

public class SecurityFilter implements ContainerRequestFilter {
 
    // Injected info about the request
    @Context
    private UriInfo uriInfo;
 
    public ContainerRequest filter(ContainerRequest request) {
        User user = authenticate(request);
        request.setSecurityContext(new Authorizer(user));
        return request;
    }

	private User authenticate(ContainerRequest request) {
    	String apiKey = getAuthParameter(request,"apiKey");
    	String signature = getAuthParameter(request,"signature");
    	ApiAuthenticator authenticator = new ApiAuthenticator();
    	if (authenticator.isAuthorized(apiKey, signature)) {
    		return new User(apiKey, "user");
        }
        throw new WebApplicationException(401);
	}

	/**
	 * Each parameter is resolved on its own, taken from a header of that name when one is present
	 * and otherwise from the query string. So apiKey may come from a header while signature comes
	 * from the query, and a name found in neither yields null, which is passed on to the
	 * authenticator.
	 */
	private String getAuthParameter(ContainerRequest request, String name) {
		MultivaluedMap<String, String> queryParameters = request.getQueryParameters();
		if (apiKeyExistInHeader(request, name)) {
			return request.getHeaderValue(name);
		}
		return queryParameters.getFirst(name);
	}

	private boolean apiKeyExistInHeader(ContainerRequest request, String name) {
		return request.getHeaderValue(name) != null;
	}
 
    // This implementation "converts the user" into a
    // SecurityContext that is compatible with Jersey.
    public class Authorizer implements SecurityContext {
 
        private final User user;
        private final Principal principal;
 
        public Authorizer(final User user) {
            this.user = user;
            // The principal's name is read from the user's username field on each call rather than
            // copied at construction.
            this.principal = new Principal() {
                public String getName() {
                    return user.username;
                }
            };
        }
 
        public Principal getUserPrincipal() {
            return this.principal;
        }
 
        /**
         * Only an exact, case-sensitive match with the user's role counts, and every user this
         * filter builds has the role "user".
         */
        public boolean isUserInRole(String role) {
            return role.equals(user.role);
        }
 
        public boolean isSecure() {
            // Uses the enclosing filter's injected UriInfo, so a request counts as secure only
            // when its URI scheme is https.
            return "https".equals(uriInfo.getRequestUri().getScheme());
        }
 
        public String getAuthenticationScheme() {
            return "BASIC";
        }
    }
 
    public class User {
        public String username;
        public String role;
        
        public User(String username, String role) {
            this.username = username;
            this.role = role;
        }
    }
}
