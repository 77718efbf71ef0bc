/*
 * Runs Main.main on two temporary files and checks its renames: with two paths the first becomes
 * its path plus ".original" and the second takes the first's name; with one path nothing moves.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void renamesServerJarThenPatchedJar() throws Exception
	{
		File server = tmp.newFile("server.jar");
		File patched = tmp.newFile("rawcbpatchtemp.jar");
		Files.writeString(server.toPath(), "stock");
		Files.writeString(patched.toPath(), "patched");
		Main.main(new String[] { server.getPath(), patched.getPath() });
		// Distinct contents show which file ended up at each name after the renames.
		assertEquals("stock", Files.readString(new File(server.getPath() + ".original").toPath()));
		assertEquals("patched", Files.readString(server.toPath()));
		assertFalse(patched.exists());
	}

	@Test
	public void fewerThanTwoArgumentsRenamesNothing() throws Exception
	{
		File server = tmp.newFile("server.jar");
		Main.main(new String[] { server.getPath() });
		assertTrue(server.exists());
		assertFalse(new File(server.getPath() + ".original").exists());
	}
}
