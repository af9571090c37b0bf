/*
 * Stand-in for the plug-in framework JSPF (net.xeoh.plugins.base), which no package registry here
 * serves: only the members that this application calls, written from those calls.
 */
package net.xeoh.plugins.base.impl;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.xeoh.plugins.base.Plugin;
import net.xeoh.plugins.base.PluginManager;
import net.xeoh.plugins.base.annotations.PluginImplementation;

public class PluginManagerFactory {

	public static PluginManager createPluginManager() {
		return new PluginManager() {
			private Vector<Plugin> plugins = new Vector<>();

			@Override
			public void addPluginsFrom(URI uri) {
				// The jar is on the class path, so its classes come from the manager's own loader.
				ClassLoader loader = PluginManagerFactory.class.getClassLoader();
				try (JarFile jar = new JarFile(new java.io.File(uri))) {
					for (JarEntry entry : Collections.list(jar.entries())) {
						String name = entry.getName();
						// package-info, module-info and META-INF/versions hold no plug-in
						if (!name.endsWith(".class") || name.contains("-")) {
							continue;
						}
						Class<?> c = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
						if (c.isAnnotationPresent(PluginImplementation.class) && Plugin.class.isAssignableFrom(c)) {
							plugins.add((Plugin) c.getDeclaredConstructor().newInstance());
						}
					}
				} catch (IOException | ReflectiveOperationException e) {
					throw new IllegalStateException("Plug-ins not loaded from " + uri, e);
				}
			}

			@Override
			public <P extends Plugin> P getPlugin(Class<P> type) {
				for (Plugin p : plugins) {
					if (type.isInstance(p)) {
						return type.cast(p);
					}
				}
				return null;
			}
		};
	}
}
