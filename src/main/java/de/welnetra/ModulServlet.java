package de.welnetra;

import de.welnetra.filter.UserFilter;
import de.welnetra.modules.interfaces.Modul;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The application's page: a menu of the started modules and the frontend file of the chosen one
 * (parameter "modul", else the first), rendered from the context's WEB-INF/includes folder. It
 * asks for the same sign-in as the REST API.
 */
public class ModulServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private final Vector<Modul> moduls;

	public ModulServlet(Vector<Modul> moduls) {
		this.moduls = moduls;
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (UserFilter.signIn(request.getHeader("Authorization")) == null) {
			response.setHeader("WWW-Authenticate", UserFilter.CHALLENGE);
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>welnetra</title></head><body>");
		out.println("<ul id=\"menu\">");
		Modul chosen = null;
		for (Modul m : moduls) {
			if (chosen == null || m.getModulName().equals(request.getParameter("modul"))) {
				chosen = m;
			}
			out.println("<li class=\"" + m.getMenuIcon() + "\"><a href=\"?modul="
					+ URLEncoder.encode(m.getModulName(), StandardCharsets.UTF_8) + "\">" + m.getMenuName() + "</a></li>");
		}
		out.println("</ul><div id=\"content\">");
		out.flush();
		if (chosen != null) {
			request.getRequestDispatcher("/WEB-INF/includes/" + chosen.getFrontendFile()).include(request, response);
		}
		out.println("</div></body></html>");
	}
}
