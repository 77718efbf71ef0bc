// Stand-in for the host's server: enables the plug-ins in plugins/, then, unless one shut it down,
// generates ore veins in a small world of stone and prints how many ore blocks were placed and a
// fingerprint of their positions.
package org.bukkit.craftbukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.jar.JarFile;

import net.minecraft.server.World;
import net.minecraft.server.WorldGenMinable;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
{
	private static final int ORE = 15;
	private static final int VEINS = 20;
	private static final int SIZE = 8;
	private static final long SEED = 12345L;

	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
		File[] jars = new File("plugins").listFiles();
		if (jars != null)
		{
			for (File jar : jars)
			{
				if (!jar.getName().endsWith(".jar"))
				{
					continue;
				}
				// plugin.yml holds flat "key: value" lines, which Properties reads as they are
				Properties yml = new Properties();
				try (JarFile jarfile = new JarFile(jar))
				{
					// A jar without plugin.yml or a loadable main class throws here and stops the
					// start; Bukkit logs such a jar and skips it.
					yml.load(jarfile.getInputStream(jarfile.getEntry("plugin.yml")));
				}
				ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Main.class.getClassLoader());
				JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getProperty("main")).getDeclaredConstructor().newInstance();
				plugin.initialize(server, new File("plugins", yml.getProperty("name")));
				System.out.println("Enabling " + yml.getProperty("name"));
				plugin.onEnable();
				plugins.add(plugin);
			}
		}
		if (!server.isStopping())
		{
			World world = new World(64, 128, 64);
			Random random = new Random(SEED);
			for (int i = 0; i < VEINS; i++)
			{
				new WorldGenMinable(ORE, SIZE).a(world, random, random.nextInt(48), random.nextInt(112), random.nextInt(48));
			}
			int count = 0;
			long fingerprint = 0;
			for (int x = 0; x < 64; x++)
			{
				for (int y = 0; y < 128; y++)
				{
					for (int z = 0; z < 64; z++)
					{
						if (world.getTypeId(x, y, z) == ORE)
						{
							count++;
							fingerprint = fingerprint * 31 + (x * 128 + y) * 64 + z;
						}
					}
				}
			}
			System.out.println("Placed " + count + " ore blocks, layout " + Long.toHexString(fingerprint));
		}
		for (JavaPlugin plugin : plugins)
		{
			plugin.onDisable();
		}
		System.out.println("Server stopped");
	}
}
