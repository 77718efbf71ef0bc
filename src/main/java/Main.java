import java.io.File;

// Usage: java -jar <plugin jar> <server jar> <patched jar>
// Renames the server jar to "<server jar>.original", then moves the patched jar into its place,
// retrying each rename for up to 30 seconds.
public class Main {

	public static void main(String[] args) throws Exception
	{
		 // With fewer than two arguments nothing is renamed and the process exits normally.
		 if (args.length >= 2)
		 {
			  File craftbukkit = new File(args[0]);
			  File patchedbukkit = new File(args[1]);
		      long millisecondspassed = 0;
		      System.out.println("Attempting to rename " + args[0] + " to " + args[1]);
		      // The rename fails while the server still holds the jar open, so it is retried every
		      // 10 ms.
		      while (!craftbukkit.renameTo(new File(args[0] + ".original")))
		      {
		    	  Thread.sleep(10);
		    	  millisecondspassed += 10;
		    	  // Gives up after just over 30000 ms, about 3000 attempts. Exit code 1 leaves the
		    	  // files as they are.
		    	  if (millisecondspassed > 30000)
		    	  {
		    		  System.out.println("Giving up");
		    		  System.exit(1);
		    	  }
		      }
		      System.out.println("Renamed old craftbukkit file, attempting to rename temp file");
		      millisecondspassed = 0;
		      // If this loop gives up, the server jar exists only under its ".original" name.
		      while (!patchedbukkit.renameTo(new File(args[0])))
		      {
		    	  Thread.sleep(10);
		    	  millisecondspassed += 10;
		    	  if (millisecondspassed > 30000)
		    	  {
		    		  System.out.println("Giving up");
		    		  System.exit(1);
		    	  }
		      }
		 }
	}
	
}
