package de.welnetra.modules;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ModulHelper {
	private static String servletContextPath;

	/**
	 * The folder of the servlet context, as the start sets it.
	 */
	public static String getSerlvetContextPath() {
		return servletContextPath;
	}

	public static void setSerlvetContextPath(String path) {
		servletContextPath = path;
	}

	/**
	 * Writes the jar entry to the file, with the folders above it; false when that fails.
	 */
	public static boolean jarEntryToFile(JarFile jar, JarEntry entry, File file) {
		file.getParentFile().mkdirs();
		try (InputStream in = jar.getInputStream(entry)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
