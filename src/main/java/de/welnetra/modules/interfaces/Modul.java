package de.welnetra.modules.interfaces;

import de.welnetra.modules.DataContainer;

import java.util.Vector;

import net.xeoh.plugins.base.Plugin;

/**
 * A module of the application, loaded as a plug-in from its jar.
 */
public interface Modul extends Plugin {

	public String getMenuName();

	public String getModulName();

	public String getDescription();

	/**
	 * Copies the module's files out of its jar into the servlet context.
	 */
	public boolean install(DataContainer container);

	public boolean remove(DataContainer container);

	public boolean isInstalled();

	public boolean isRunning();

	public String getError();

	/**
	 * The page of the module, relative to the context's WEB-INF/includes folder.
	 */
	public String getFrontendFile();

	public String getConfigFile();

	public boolean startup();

	public boolean shutdown();

	public String getVersion();

	public String getMenuIcon();

	public boolean requiresRestart();

	public Vector<String> getJavascripts();
}
