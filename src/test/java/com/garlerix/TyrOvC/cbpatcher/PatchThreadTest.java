/*
 * Builds a small server jar and plug-in jar, runs PatchThread on them, then reads the resulting
 * server.jar back into a name-to-content map and compares it as a whole, so any extra or missing
 * entry fails.
 */
package com.garlerix.TyrOvC.cbpatcher;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PatchThreadTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// Writes a jar of name and content pairs
	static File jar(File file, String... entries) throws Exception
	{
		try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(file)))
		{
			// Entries come as name, content pairs; an odd count makes entries[i + 1] throw
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < entries.length; i += 2)
			{
				jos.putNextEntry(new JarEntry(entries[i]));
				jos.write(entries[i + 1].getBytes());
			}
		}
		return file;
	}

	@Test
	public void patchesServerJarAndPutsItInPlace() throws Exception
	{
		File dir = tmp.getRoot();
		File server = jar(new File(dir, "server.jar"), "META-INF/MANIFEST.MF", "server manifest", "a/Gen.class", "stock",
				"META-INF/KEY.SF", "sig", "META-INF/KEY.RSA", "sig", "a/Other.class", "other");
		File plugin = jar(tmp.newFile("plugin.jar"), "META-INF/MANIFEST.MF", "plugin manifest", "a/Gen.class", "ours",
				"x/CBPatcher.class", "patcher", "x/PatchThread.class", "thread", "Main.class", "main", "plugin.yml", "yml");
		File marker = new File(dir, "HasPatched.txt");

		// Calling run() directly does the patching on the test's thread, so it has finished before
		// the checks.
		new PatchThread(new JarFile(server), plugin, new JarFile(plugin), marker, dir, "server.jar").run();

		Map<String, String> patched = new HashMap<String, String>();
		try (JarFile jar = new JarFile(server))
		{
			for (JarEntry entry : Collections.list(jar.entries()))
			{
				patched.put(entry.getName(), new String(jar.getInputStream(entry).readAllBytes()));
			}
		}
		// The server's manifest and Other.class stay, Gen.class takes the plug-in's content and
		// Main.class is added, while signature files, the plug-in's manifest, CBPatcher,
		// PatchThread and plugin.yml must not appear.
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("META-INF/MANIFEST.MF", "server manifest");
		expected.put("a/Gen.class", "ours");
		expected.put("a/Other.class", "other");
		expected.put("Main.class", "main");
		assertEquals(expected, patched);
		assertTrue(new File(dir, "server.jar.original").exists());
		assertFalse(new File(dir, "rawcbpatchtemp.jar").exists());
		assertTrue(marker.exists());
	}
}
