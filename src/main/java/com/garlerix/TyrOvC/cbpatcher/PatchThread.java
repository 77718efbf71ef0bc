package com.garlerix.TyrOvC.cbpatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/**
 * Writes a copy of the server jar into its directory, replacing matching class entries with this
 * plugin's, then puts the copy in the server jar's place.
 */
public class PatchThread extends Thread {

	private JarFile cbjar;
	private JarFile pluginjar;
	private File haspatched;
	private File cbdirectory;
	private File pluginfile;
	private String cbfilename;
	
	public PatchThread(JarFile cbjar, File pluginfile, JarFile pluginjar, File haspatched, File cbdirectory, String cbfilename) {
		this.cbjar = cbjar;
		this.pluginjar = pluginjar;
		this.haspatched = haspatched;
		this.cbdirectory = cbdirectory;
		this.cbfilename = cbfilename;
		this.pluginfile = pluginfile;
		
	}
	
	@Override
    public void run() {
		System.out.println("Patching server jar...");
        //Create a JarOutputStream writing to a temp file named "rawcbpatchtemp.jar".
        File destFile = new File(cbdirectory, "rawcbpatchtemp.jar");
        try{
               JarOutputStream jos = new JarOutputStream(new FileOutputStream(destFile));
               //Loop through the original CraftBukkit jar file, and flush out all entries to new jar
               Enumeration<JarEntry> entries = cbjar.entries();
               Enumeration<JarEntry> patchentries = pluginjar.entries();
               while(entries.hasMoreElements()) {
            	       //Check the entry against every entry of the plugin jar
                       JarEntry entry = entries.nextElement();
                       // Restarted for every server entry, so the cost is server entries times
                       // plugin entries.
                       patchentries = pluginjar.entries();
                       boolean conflict = false;
                       while (patchentries.hasMoreElements())
                       {

                    	   // Names match case-insensitively. Only .class, .sf and .rsa matches
                    	   // count, so other shared files such as the manifest are kept from the
                    	   // server jar.
                    	   if (patchentries.nextElement().getName().equalsIgnoreCase(entry.getName()))
                    	   {
                    		   if (entry.getName().toLowerCase().endsWith(".class") || entry.getName().toLowerCase().endsWith(".sf") || entry.getName().toLowerCase().endsWith(".rsa"))
                    		   {
                    		       System.out.println("Overwriting: " + entry.getName());
                    		       conflict = true;
                    		   }
                    	   }
                       }
                       //If file conflicts with any file inside this jar, use ours
                       if (conflict) { 
                    	   // The server's copy is dropped. A conflicting .sf or .rsa entry is not
                    	   // re-added below, since only .class entries come from the plugin.
                    	   continue;
                       }
                       // Signature files would no longer match the replaced class entries, so they
                       // are left out.
                       if (entry.getName().toLowerCase().endsWith(".sf") || entry.getName().toLowerCase().endsWith(".rsa"))
                       {
                    	   System.out.println("Skipping over code signing");
                    	   continue;
                       }
                       //Create a reader for the file in the jar
                       InputStream is = cbjar.getInputStream(entry);
                       //Add the entry (a new empty file in the jar)
                       jos.putNextEntry(new JarEntry(entry.getName()));
                       //Write the old file to the temp file jar
                       byte[] buffer = new byte[4096];
                       int bytesRead = 0;
                       // read returns -1 only at the end of the entry; an empty entry writes
                       // nothing.
                       while((bytesRead = is.read(buffer)) != -1) {
                               jos.write(buffer, 0, bytesRead);
                       }
                       //Close the file
                       is.close();
                       //Tell JarOutput Stream that we are done with the file
                       jos.flush();
                       jos.closeEntry();
               }
               
               //Second loop, through the plugin jar
               entries = pluginjar.entries();
               while (entries.hasMoreElements())
               {
                       JarEntry entry = entries.nextElement();
                       String name = entry.getName();
                       // Takes only .class entries and leaves out the patcher's own classes. The
                       // check is by substring, so any path containing those names is also
                       // skipped. The default-package Main is copied.
                       if (    (! name.contains("CBPatcher.class"))
                               &&      (! name.contains("PatchThread.class"))
                               &&      (! name.contains("CBPatcher.class")) // Yes, do this twice.
                               &&      name.endsWith(".class")
                               ){
                               
                               //Log the file we are adding to the patched jar
                               System.out.println("Adding New: " + name);
                               //Create a reader for the file in the jar
                               
                               InputStream is = pluginjar.getInputStream(entry);
                               //Add the entry (a new empty file in the jar)
                               jos.putNextEntry(new JarEntry(entry.getName()));
                               //Write the plugin's file to the temp file jar
                               byte[] buffer = new byte[4096];
                               int bytesRead = 0;
                               while((bytesRead = is.read(buffer)) != -1) {
                                       jos.write(buffer, 0, bytesRead);
                               }
                               //Close the file
                               is.close();
                               //Tell JarOutput Stream that we are done with the file
                               jos.flush();
                               jos.closeEntry();
                       }
               }
               
               //Close the jar file
               jos.close();
               //If the existing jar can be renamed, move the patched jar into its place
               if (new File(cbdirectory, cbfilename).renameTo(new File(cbdirectory, cbfilename + ".original")))
               {
            	   destFile.renameTo(new File(cbdirectory, cbfilename));
            	   System.out.println("OS supported renaming the files");
               } else {
            	   System.out.println("Trying to perform a delayed rename on this OS");
            	   // The running jar usually can't be renamed here. A separate console runs this
            	   // plugin jar's Main with the server jar and temp jar paths, and Main keeps
            	   // retrying after the server exits. /k keeps that console open.
            	   if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0)
            	   {
            		   Runtime runtime = Runtime.getRuntime();
            		   runtime.exec("cmd /c start cmd.exe /k java -jar \"" + pluginfile.getCanonicalPath() + "\" \"" + (new File(cbdirectory, cbfilename).getCanonicalPath()) + "\" \"" + destFile.getCanonicalPath() + "\"");
            		   System.out.println("If directory does not contain \"rawcbpatchtemp.jar\", then the original server jar has had .original appended and the patched server has replaced it.");
                	   System.out.println("Else, you'll have to rename the files manually. \"rawcbpatchtemp.jar\" is the patched server.");
            	   } else {
            		   System.out.println("If directory does not contain \"rawcbpatchtemp.jar\", then the original server jar has had .original appended and the patched server has replaced it.");
                	   System.out.println("Else, you'll have to rename the files manually. \"rawcbpatchtemp.jar\" is the patched server.");
            	   }
               }
               System.out.println("Patched CraftBukkit jar created successfully!");
               // Reached even when the swap is only pending. Only an IOException before this point
               // leaves the marker absent.
               haspatched.createNewFile();
               
               return;
               
               
               
        } catch(IOException e) {
               System.out.println("Error!?");
               e.printStackTrace();
        } finally {
               //Close both jar files, whether the patch succeeded or not
               try {
                       cbjar.close();
                       pluginjar.close();
               } catch(IOException e) {
                       e.printStackTrace();
               }
        }

	}
}
