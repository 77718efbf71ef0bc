// Stand-in for the host's plug-in base class: the server and data folder the host hands in.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;

public abstract class JavaPlugin
{
	private Server server;
	private File dataFolder;

	public final void initialize(Server server, File dataFolder)
	{
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer()
	{
		return server;
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}
}
