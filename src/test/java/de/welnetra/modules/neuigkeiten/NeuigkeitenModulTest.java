/*
 * Checks that installing a module jar places each of its entries at a fixed path under the servlet
 * context. The test builds a jar in a temporary directory, with each entry's name as its content.
 * It installs the jar through NeuigkeitenModul and then reads every expected file back. The
 * context path is set before install runs, because the expected files are read relative to that
 * directory.
 */
package de.welnetra.modules.neuigkeiten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.welnetra.modules.DataContainer;
import de.welnetra.modules.ModulHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Test;

public class NeuigkeitenModulTest {

	@Test
	public void installCopiesEachFileOfTheModuleJarToItsPath() throws Exception {
		File context = Files.createTempDirectory("context").toFile();
		new File(context, "WEB-INF/includes/modules").mkdirs();
		ModulHelper.setSerlvetContextPath(context.getPath());
		// Each row pairs a jar entry name with the path, relative to the context, where that entry
		// must end up.
		String[][] files = { { "neuigkeiten.groovy", "WEB-INF/includes/modules/neuigkeiten.groovy" },
				{ "modfeed.groovy", "WEB-INF/includes/modules/neuigkeiten/modfeed.groovy" },
				{ "modcategory.groovy", "WEB-INF/includes/modules/neuigkeiten/modcategory.groovy" },
				{ "neuigkeiten.js", "assets/js/neuigkeiten.js" }, { "neuigkeiten.css", "assets/css/neuigkeiten.css" },
				{ "lib.jar", "WEB-INF/lib/lib.jar" } };
		File jar = new File(context, "modul.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			for (String[] f : files) {
				out.putNextEntry(new ZipEntry(f[0]));
				// Writing the entry name as the content lets the check below tell which entry
				// reached which path.
				out.write(f[0].getBytes(StandardCharsets.UTF_8));
			}
		}
		NeuigkeitenModul modul = new NeuigkeitenModul();
		// isInstalled must change from false here to true after the install.
		assertFalse(modul.isInstalled());

		assertTrue(modul.install(new DataContainer(jar)));
		for (String[] f : files) {
			assertEquals(f[0], Files.readString(new File(context, f[1]).toPath()));
		}
		assertTrue(modul.isInstalled());
	}
}
