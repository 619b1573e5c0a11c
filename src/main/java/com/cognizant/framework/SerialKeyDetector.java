package com.cognizant.framework;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * <h1>SerialKeyDetector</h1> This class does the necessary connection with the
 * shell scripts and executes them and returns the results
 * 
 **/
public class SerialKeyDetector {

	// Path of the shell scripts
	public static final String ipadSerialShell = "Utilities/ipadserialcmd.sh";
	public static final String iphoneSerialShell = "Utilities/iphoneserialcmd.sh";

	/**
	 * Constructor to initialize the SerialKeyDetector Class
	 */
	public SerialKeyDetector() {

	}

	/**
	 * This method runs the given shell file and collects the serial keys it
	 * prints, one per line.
	 * 
	 * @param filePathToShell
	 *            path of the shell file which needs to be called.
	 * @return the serial keys printed by the shell file
	 */
	public Vector<String> getSerialKeyFor(String filePathToShell)
	{
		String line = "";
		Vector<String> serialKeysList = new Vector<String>();
		try {

			File shellFile = new File(filePathToShell);
			// Runs the script through /bin/sh by absolute path, so a relative path resolves
			// against the working directory.
			Process process = Runtime.getRuntime().exec(
					new String[] { "/bin/sh", shellFile.getAbsolutePath() });
			System.out.println("Value :" + line);
			InputStream stream = process.getInputStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(stream));
			// Standard output is read to the end before the error stream. Every line is kept,
			// blank ones included.
			while ((line = reader.readLine()) != null) {
				// drop a single leading space
				if (line.startsWith(" ")) {
					// Only one leading space is dropped, so "  abc" is stored as " abc".
					line = line.substring(1);
					serialKeysList.add(line);
				} else {
					serialKeysList.add(line);
				}
				System.out.println("Value :" + line);
			}
			// Error output is only printed and never added to the result.
			InputStream errorStream = process.getErrorStream();
			reader = new BufferedReader(new InputStreamReader(errorStream));
			while ((line = reader.readLine()) != null) {
				System.out.println("Value :" + line);
			}
			stream.close();
			reader.close();
			return serialKeysList;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On an IOException, the keys read so far are returned, possibly none.
		return serialKeysList;
	}
}
