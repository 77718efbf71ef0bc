// Stand-in for the host's server: only the shutdown the plug-in asks for.
package org.bukkit;

public class Server
{
	private boolean stopping;

	/**
	 * Only prints and sets a flag; Bukkit's shutdown stops the server.
	 */
	public void shutdown()
	{
		System.out.println("Stopping the server");
		stopping = true;
	}

	public boolean isStopping()
	{
		return stopping;
	}
}
