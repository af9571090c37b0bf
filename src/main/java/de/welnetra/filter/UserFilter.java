package de.welnetra.filter;

import de.welnetra.handler.ServiceHandler;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

/**
 * Sign-in stand-in: no password store exists in this application, so the user of the HTTP Basic
 * credentials is found by name alone and the password is not checked.
 */
@User
@Provider
@Priority(Priorities.AUTHENTICATION)
public class UserFilter implements ContainerRequestFilter {

	public static final String CHALLENGE = "Basic realm=\"welnetra\"";

	/**
	 * The user named in an "Authorization: Basic" header, or null.
	 */
	public static de.welnetra.abstracts.db.objects.User signIn(String authorization) {
		if (authorization == null || !authorization.startsWith("Basic ")) {
			return null;
		}
		String name;
		try {
			name = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
		name = name.split(":", 2)[0];
		for (de.welnetra.abstracts.db.objects.User u : ServiceHandler.getDatabaseView().getUserView().getAll()) {
			if (u.getUsername().equals(name)) {
				return u;
			}
		}
		return null;
	}

	@Override
	public void filter(ContainerRequestContext request) {
		de.welnetra.abstracts.db.objects.User u = signIn(request.getHeaderString(HttpHeaders.AUTHORIZATION));
		if (u == null) {
			request.abortWith(Response.status(Response.Status.UNAUTHORIZED)
					.header(HttpHeaders.WWW_AUTHENTICATE, CHALLENGE).entity("Nicht angemeldet").build());
			return;
		}
		// In the servlet container the request's properties are its attributes.
		request.setProperty("user", u);
	}
}
