package de.welnetra.modules;

import java.io.File;

/**
 * What a module is handed to install itself: the jar it was loaded from.
 */
public class DataContainer {
	private File jarfile;

	public DataContainer(File jarfile) {
		this.jarfile = jarfile;
	}

	public File getJarfile() {
		return this.jarfile;
	}
}
