/*
 * Plugin module for RSS news feeds, found through the plugin framework's PluginImplementation
 * annotation. install copies known resources out of the module jar into the servlet context:
 * Groovy pages under WEB-INF/includes/modules, a script and a stylesheet under assets, and bundled
 * jars into WEB-INF/lib. isInstalled and getFrontendFile both depend on where install puts the
 * main Groovy page. startup registers the feed entry view for search and starts a feed crawler.
 */
package de.welnetra.modules.neuigkeiten;

import de.welnetra.handler.ServiceHandler;
import de.welnetra.modules.DataContainer;
import de.welnetra.modules.ModulHelper;
import de.welnetra.modules.interfaces.Modul;
import de.welnetra.modules.neuigkeiten.db.NeuigkeitenView;
import de.welnetra.modules.neuigkeiten.utils.FeedCrawler;
import de.welnetra.modules.neuigkeiten.utils.NeuigkeitenHandler;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.xeoh.plugins.base.annotations.PluginImplementation;

@PluginImplementation
public class NeuigkeitenModul implements Modul {

	/**
	 * Jar entry name of the main page; install writes it directly under WEB-INF/includes/modules,
	 * not in the neuigkeiten subfolder, and isInstalled checks that same path.
	 */
	private String frontendFile = "neuigkeiten.groovy";
	/**
	 * Never filled here; getJavascripts hands out this live, empty vector.
	 */
	private Vector<String> javascripts = new Vector<>();

	@Override
	public String getMenuName() {
		return "Neuigkeiten";
	}

	@Override
	public String getModulName() {
		return "Neuigkeiten";
	}

	@Override
	public String getDescription() {
		return "RSS-Feeds";
	}

	@Override
	public boolean install(DataContainer container) {
		// try-with-resources closes the jar on every path; an IOException while opening or reading
		// it makes install return false.
		try (JarFile file = new JarFile(container.getJarfile())) {
			File dir = new File(ModulHelper.getSerlvetContextPath()
					+ "/WEB-INF/includes/modules/" + "neuigkeiten/");
			// Only the neuigkeiten folder itself is created, so the modules folder above it must
			// already exist for mkdir to succeed.
			if (!dir.exists()) {
				dir.mkdir();
			}
			// Each entry is matched by its exact full name, so only root-level entries with these
			// names are extracted and all others are skipped. A failed copy is only printed and
			// leaves install's true result unchanged.
			for (JarEntry entry : Collections.list(file.entries())) {
				if (entry.getName().equals(frontendFile)) {
					File f = new File(ModulHelper.getSerlvetContextPath()
							+ "/WEB-INF/includes/modules/" + frontendFile);
					if (!ModulHelper.jarEntryToFile(file, entry, f))
						System.out.println("Neuigkeiten Modul nicht installiert "
								+ f.getAbsolutePath());
				}
				if (entry.getName().equals("modfeed.groovy")) {
					File f = new File(ModulHelper.getSerlvetContextPath()
							+ "/WEB-INF/includes/modules/"
							+ "neuigkeiten/modfeed.groovy");
					if (!ModulHelper.jarEntryToFile(file, entry, f))
						System.out.println("Modfeed nicht installiert "
								+ f.getAbsolutePath());
				}
				if (entry.getName().equals("modcategory.groovy")) {
					File f = new File(ModulHelper.getSerlvetContextPath()
							+ "/WEB-INF/includes/modules/"
							+ "neuigkeiten/modcategory.groovy");
					if (!ModulHelper.jarEntryToFile(file, entry, f))
						System.out.println("Modcategorie nicht installiert "
								+ f.getAbsolutePath());
				}
				if (entry.getName().equals("neuigkeiten.js")) {
					File f = new File(ModulHelper.getSerlvetContextPath()
							+ "/assets/js/neuigkeiten.js");
					if (!ModulHelper.jarEntryToFile(file, entry, f))
						System.out.println("neuigkeiten.js nicht installiert "
								+ f.getAbsolutePath());
				}
				if (entry.getName().equals("neuigkeiten.css")) {
					File f = new File(ModulHelper.getSerlvetContextPath()
							+ "/assets/css/neuigkeiten.css");
					if (!ModulHelper.jarEntryToFile(file, entry, f))
						System.out.println("neuigkeiten.css nicht installiert "
								+ f.getAbsolutePath());
				}
				// The full entry name is appended, so an entry lib/x.jar would target
				// WEB-INF/lib/lib/x.jar.
				if (entry.getName().endsWith(".jar")) {
					File f = new File(ModulHelper.getSerlvetContextPath()
							+ "/WEB-INF/lib/" + entry.getName());
					if (!ModulHelper.jarEntryToFile(file, entry, f)) {
						System.out.println(entry.getName()
								+ " nicht installiert " + f.getAbsolutePath());
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean remove(DataContainer container) {
		return false;
	}

	@Override
	public boolean isInstalled() {
		// Presence of the main page file is the only installed check; the other extracted files
		// are not looked at.
		File f = new File(ModulHelper.getSerlvetContextPath()
				+ "/WEB-INF/includes/modules/" + frontendFile);
		return f.exists();
	}

	@Override
	public boolean isRunning() {
		return false;
	}

	@Override
	public String getError() {
		return null;
	}

	@Override
	public String getFrontendFile() {
		// Same as install's target for the page, without the servlet-context /WEB-INF/includes/
		// prefix: modules/neuigkeiten.groovy.
		return "modules/" + frontendFile;
	}

	@Override
	public String getConfigFile() {
		return null;
	}

	@Override
	public boolean startup() {
		// The feed entry view is registered with the shared database view so searches reach feed
		// entries; every call to startup also creates and starts a new FeedCrawler.
		NeuigkeitenView view = NeuigkeitenHandler.getNeuigkeitenView();
		ServiceHandler.getDatabaseView().addSearchableView(
				view.getFeedEntryView());
		FeedCrawler crawler = new FeedCrawler();
		crawler.start();
		return true;
	}

	@Override
	public boolean shutdown() {
		return false;
	}

	@Override
	public String getVersion() {
		return "pre Alpha";
	}

	@Override
	public String getMenuIcon() {
		return "entypo-bookmarks";
	}

	@Override
	public boolean requiresRestart() {
		return true;
	}

	@Override
	public Vector<String> getJavascripts() {
		return javascripts;
	}

}
