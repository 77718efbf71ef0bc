package com.garlerix.TyrOvC.cbpatcher;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CBPatcherTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// Enables the plug-in on a server that must not be shut down, and returns what it printed
	static String enable(File dataFolder)
	{
		CBPatcher plugin = new CBPatcher();
		plugin.initialize(new Server()
		{
			@Override
			public void shutdown()
			{
				fail("server shut down");
			}
		}, dataFolder);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		// Output is restored in finally so a failing onEnable does not swallow what later tests
		// print.
		try
		{
			plugin.onEnable();
		}
		finally
		{
			System.setOut(out);
		}
		// Neither case may leave a patch thread started.
		assertNull(CBPatcher.patchthread);
		return printed.toString();
	}

	@Test
	public void laterStartDoesNothing() throws Exception
	{
		File dir = tmp.newFolder("data");
		// The marker file means a patch was already made.
		new File(dir, "HasPatched.txt").createNewFile();
		assertTrue(enable(dir).contains("already run once"));
	}

	@Test
	public void withoutJarsPatchesNothing()
	{
		// The tests load CBPatcher from a classes folder, not a jar
		File dir = new File(tmp.getRoot(), "data");
		assertTrue(enable(dir).contains("couldn't find the jar files"));
		// The data folder is still made, but no marker is written.
		assertTrue(dir.isDirectory());
		assertFalse(new File(dir, "HasPatched.txt").exists());
	}
}
