/*
 * Stand-in for the plug-in framework JSPF (net.xeoh.plugins.base), which no package registry here
 * serves: only the members that this application calls, written from those calls.
 */
package net.xeoh.plugins.base;

import java.net.URI;

public interface PluginManager {

	/**
	 * Creates each class of the jar at the URI that is annotated with @PluginImplementation.
	 */
	public void addPluginsFrom(URI uri);

	/**
	 * The first loaded plug-in of the type, or null.
	 */
	public <P extends Plugin> P getPlugin(Class<P> type);
}
