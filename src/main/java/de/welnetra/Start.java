package de.welnetra;

import de.welnetra.modules.DataContainer;
import de.welnetra.modules.ModulHelper;
import de.welnetra.modules.interfaces.Modul;

import groovy.servlet.GroovyServlet;

import java.io.File;
import java.util.Vector;

import net.xeoh.plugins.base.PluginManager;
import net.xeoh.plugins.base.impl.PluginManagerFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

/**
 * Starts the web application: an embedded servlet container on the port of the setting "port"
 * (8080) with the context folder of the setting "webapp" (./webapp), the REST API under /rest,
 * Groovlets, the static files and the page of the modules; and the modules of the application's
 * jar, installed when they are not yet, then started.
 */
public class Start {

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.getInteger("port", 8080), new File(System.getProperty("webapp", "webapp")));
		System.out.println("welnetra gestartet: http://localhost:"
				+ ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/");
		server.join();
	}

	public static Server start(int port, File folder) throws Exception {
		new File(folder, "WEB-INF/includes/modules").mkdirs();
		ModulHelper.setSerlvetContextPath(folder.getAbsolutePath());

		Vector<Modul> moduls = new Vector<>();
		File jar = new File(Start.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		PluginManager pluginManager = PluginManagerFactory.createPluginManager();
		pluginManager.addPluginsFrom(jar.toURI());
		Modul modul = pluginManager.getPlugin(Modul.class);
		if (!modul.isInstalled() && !modul.install(new DataContainer(jar))) {
			System.out.println("Modul " + modul.getModulName() + " nicht installiert");
		} else if (modul.startup()) {
			moduls.add(modul);
		}

		ServletContextHandler context = new ServletContextHandler();
		context.setResourceBase(folder.getAbsolutePath());
		context.setProtectedTargets(new String[] { "/WEB-INF" });
		context.addServlet(new ServletHolder(new ServletContainer(
				new ResourceConfig().packages("de.welnetra.rest", "de.welnetra.filter"))), "/rest/*");
		context.addServlet(GroovyServlet.class, "*.groovy");
		context.addServlet(new ServletHolder(new ModulServlet(moduls)), "");
		context.addServlet(DefaultServlet.class, "/");
		Server server = new Server(port);
		server.setHandler(context);
		server.start();
		return server;
	}
}
