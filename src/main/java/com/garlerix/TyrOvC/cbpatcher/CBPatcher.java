/*
 * On enable, builds a patched copy of the running server jar once and then stops the server. It
 * finds the plugin's own jar and the server jar from the code sources of this class and of the
 * server's Main class, opens both, and hands them with a marker file to a PatchThread. The enable
 * call blocks until that thread ends, and the marker "HasPatched.txt" in the data folder, which
 * the thread creates on success, makes later startups skip the work.
 */
package com.garlerix.TyrOvC.cbpatcher;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.CodeSource;
import java.util.jar.JarFile;

import org.bukkit.craftbukkit.Main;
import org.bukkit.plugin.java.JavaPlugin;

public class CBPatcher extends JavaPlugin {

	public static final String pluginName = "Ore To Client Obfuscater";
	public static PatchThread patchthread;
	
	
	public CBPatcher() {
		
	}
	
	@Override
	public void onEnable() {
		File dir = getDataFolder();
		 if (!dir.exists())
		 {
			 dir.mkdir();
		 }
		 
		 //If we have already ran this once before, then skip doing anything else
		 File haspatched = new File(dir,"HasPatched.txt");
		 // Deleting this marker is the only shown way to make the patch run again.
		 if (haspatched.exists())
		 {
			System.out.println("Garlerix CB Patcher has already run once, if you need to run again delete \"HasPatched\" from its plugin data directory.");
		 } else {
			 //Locate the plugin jar and the server jar
             JarFile cbjarfile = null;
             JarFile pluginjarfile = null;
             URL pluginjarpath = null;
             CodeSource src = CBPatcher.class.getProtectionDomain().getCodeSource();
             if (src != null)
             {
            	 pluginjarpath = src.getLocation();
             }
             URL cbjarpath = null;
             src = Main.class.getProtectionDomain().getCodeSource();
             if (src != null)
             {
            	 cbjarpath = src.getLocation();
             }
             
             File cbdirectory = null;
             String cbfilename = null;
             File pluginfile = null;
             
             try {
            	 cbjarfile = new JarFile(new File(cbjarpath.toURI()));
            	 pluginjarfile = new JarFile(new File(pluginjarpath.toURI()));
            	 pluginfile = new File(pluginjarpath.toURI());
            	 cbdirectory = new File(cbjarpath.toURI()).getParentFile();
            	 cbfilename = new File(cbjarpath.toURI()).getName();
            	 
            	 
             } catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
             // An IOException or URISyntaxException above prints its stack trace and leaves a jar
             // null, so this branch is the failure path.
             if (cbjarfile == null || pluginjarfile == null)
             {
            	 System.out.println("Garlerix CB Patcher couldn't find the jar files to patch.");
             } else {
                 patchthread = new PatchThread(cbjarfile, pluginfile, pluginjarfile, haspatched, cbdirectory, cbfilename);
		         patchthread.start();
		         // The wait polls every 100 ms and ignores interrupts, so onEnable returns only
		         // after the thread has finished.
		         while (patchthread.isAlive()) {
		        		try {
		        			Thread.sleep(100);
		        		} catch(InterruptedException e) {
		        			
		        		}
		         }
		         // Shutting down means the swapped jar is what loads on the next start.
		         getServer().shutdown();
             }
		 }
	}

	@Override
	public void onDisable() {
	}

}
