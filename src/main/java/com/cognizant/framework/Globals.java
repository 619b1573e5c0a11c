/*
 * Holds shared static tool paths and flags, and runs shell commands through cmd.exe /C on Windows
 * or /bin/sh -c on Mac, chosen by whether Utility.getSystemType() contains "Windows" or "Mac".
 * Some methods start a process and return at once. Others read its output to the end and record an
 * install or uninstall outcome in Const fields, then pause seven seconds. The thread-based methods
 * echo each output line with a prefix so the caller is not blocked. setAllPath fills strAdb_path
 * and strEmulatorPath, so it has to run before anything builds commands from them.
 */
package com.cognizant.framework;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.View;

/**
 * This class declares and initializes required path variables. Also has various
 * functions to execute CMD commands.
 * 
 *
 */
public class Globals {

	/**
	 * All paths start as empty strings; setAllPath fills the adb, emulator, Appium and Node
	 * entries, while strAndroid_path and strAaptPath are not assigned in this class.
	 */
	public static String strAndroid_path = "", strAdb_path = "", strAaptPath = "", strEmulatorPath = "";
	public static boolean isBufferFailed = false, isChanged = false, isPageViewed = false;

	public static int screenWidth, screenHeight;
	public static boolean checkPath;

	/**
	 * Shell launchers: /bin/sh takes the command after -c, and cmd.exe takes it after /C.
	 */
	private static final String MAC_KEY = "/bin/sh";
	private static final String WIN_KEY = "cmd.exe";
	public static final String AppiumServerShell = "Utilities/AppiumServer.sh";
	/**
	 * variable to hold the Path to Appium Node Application
	 */
	public static String strAppiumNode_path = "", strNodeJs_path = "";

	/**
	 * Fetched once when the class loads; stopServer uses its relative path to find the kill
	 * script.
	 */
	private static final FrameworkParameters frameworkParameters = FrameworkParameters.getInstance();

	/**
	 * shell command execute on mac and widows
	 * 
	 * @param cmd
	 */
	public static void CmdExecOut(String cmd) {
		try {
			ProcessBuilder builder;
			String[] commands = null;

			if (Utility.getSystemType().contains("Windows")) {
				commands = new String[] { WIN_KEY, "/C", cmd };
			} else if (Utility.getSystemType().contains("Mac")) {
				commands = new String[] { MAC_KEY, "-c", cmd };
				System.out.println("CMD :" + cmd);
			}

			try {
				builder = new ProcessBuilder(commands);
				// The process is started but not waited on and its output is never read, so this
				// returns as soon as the launch succeeds.
				builder.start();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * shell command execute on mac and windows
	 * 
	 * @param cmd
	 */
	public static void CmdExecOutAndProcess(String cmd) {
		try {
			ProcessBuilder builder;
			String[] commands = null;

			if (Utility.getSystemType().contains("Windows")) {
				commands = new String[] { WIN_KEY, "/C", cmd };
			} else if (Utility.getSystemType().contains("Mac")) {
				commands = new String[] { MAC_KEY, "-c", cmd };
				System.out.println("CMD :" + cmd);
			}

			builder = new ProcessBuilder(commands);
			Process process = builder.start();

			InputStream in = process.getInputStream();

			int c;
			String str = "";
			// Reads stdout one byte at a time until the process closes it, so the call blocks
			// until the command ends; each byte is cast straight to a char.
			while ((c = in.read()) != -1) {
				str += ((char) c);
				System.out.print(str);
			}

			// to get command log and parse to get error
			String s;
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
			while ((s = stdInput.readLine()) != null) {
				System.out.println("Server--> " + s);
			}
			stdInput.close();
			process.getErrorStream().close();
			// "Success" counts only without "INSTALL_FAILED", so output such as "Failure
			// [INSTALL_FAILED_ALREADY_EXISTS]" falls to the else branch; the ADB ACK message ends
			// the whole JVM with status 10.
			if (str.contains("Success") && !str.contains("INSTALL_FAILED")) {
				Const.isApkInstallSucces = true;
				Const.apkInstallResult = str;
			} else if (str.contains("ADB server didn't ACK")) {
				System.out.println("ADB server didn't ACK");
				System.exit(10);
			} else {
				Const.isApkInstallSucces = false;
				Const.apkInstallResult = str;
				Const.apkUnInstallResult = "Package is not Installed";
			}

			if (str.contains("Welcome to Appium")) {
				System.out.println("Appium Server Started");
			}

			// wait till application install
			emulatorWait(7000);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * To stop Node Process Server
	 */
	public static void stopServer() {
		try {
			// Runtime.exec(String) splits the command on whitespace, so a relative path containing
			// spaces would be split into separate arguments; the ten-second sleep afterwards gives
			// the script time to act.
			Runtime.getRuntime()
					.exec("cmd /c " + frameworkParameters.getRelativePath() + "/Utilities/killNode.bat");
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Execute command
	 * 
	 * @param cmd
	 */
	public static void RuntimeCmd(final String cmd) {

		// The work runs on a new thread so the caller returns immediately; stderr is merged into
		// stdout and each line is printed with a "Server--> " prefix.
		new Thread() {

			public void run() {

				try {

					String[] commands = null;

					if (Utility.getSystemType().contains("Windows")) {
						commands = new String[] { WIN_KEY, "/C", cmd };
					} else if (Utility.getSystemType().contains("Mac")) {
						commands = new String[] { MAC_KEY, "-c", cmd };
						System.out.println("CMD :" + cmd);
					}

					ProcessBuilder builder = new ProcessBuilder(commands);
					builder.redirectErrorStream(true);
					Process p = builder.start();
					BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
					String line;
					while (true) {
						line = r.readLine();
						if (line == null) {
							break;
						}
						// print the logs of the cmd into console
						System.out.println("Server--> " + line);
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					System.out.println("Exception : " + ex.getMessage());
				}
			}
		}.start();
	}

	/**
	 * Run Shell file
	 * 
	 * @param filePathToShell
	 */
	public static void RunShellFile(final String filePathToShell) {
		new Thread() {
			public void run() {
				String line = "";
				File shellFile = new File(filePathToShell);
				try {

					// The script is passed as a file argument to /bin/sh on every OS; only stdout
					// is read.
					Process process = Runtime.getRuntime().exec(new String[] { MAC_KEY, shellFile.getAbsolutePath() });

					InputStream stream = process.getInputStream();

					BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

					while ((line = reader.readLine()) != null) {
						System.out.println("Server :" + line);
					}

				} catch (IOException ex) {
					ex.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * run webkit cmd
	 * 
	 * @param filePathToShell
	 *            and deviceID
	 */
	public static void execeWebkitCMD(final String filePathToShell, final String deviceID) {
		new Thread() {
			@Override
			public void run() {

				try {
					String line = "";
					File shellFile = new File(filePathToShell);
					System.out.println("WebKit: " + shellFile.getAbsolutePath() + " " + deviceID);

					// The path and deviceID are joined with a space into one -c string, so the
					// shell splits them into the script and its argument.
					ProcessBuilder builder = new ProcessBuilder(MAC_KEY, "-c",
							shellFile.getAbsolutePath() + " " + deviceID);
					builder.redirectErrorStream(true);
					Process p = builder.start();

					BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
					while (true) {
						line = r.readLine();
						if (line == null) {
							break;
						}
						// print the logs of the cmd into console
						System.out.println("WebKit--> " + line);
					}

				} catch (IOException ex) {
					ex.printStackTrace();
					System.out.println("Exception : " + ex.getMessage());
				}

			}
		}.start();

	}

	/**
	 * to uninstall application
	 * 
	 * @param cmd
	 */

	public static void CmdExecOutAndProcessUninstall(String cmd) {
		try {
			ProcessBuilder builder;
			String[] commands = null;

			if (Utility.getSystemType().contains("Windows")) {
				commands = new String[] { WIN_KEY, "/C", cmd };
			} else if (Utility.getSystemType().contains("Mac")) {
				commands = new String[] { MAC_KEY, "-c", cmd };
				System.out.println("CMD :" + cmd);
			}

			builder = new ProcessBuilder(commands);
			Process process = builder.start();
			InputStream in = process.getInputStream();

			int c;
			String str = "";
			while ((c = in.read()) != -1) {
				str += ((char) c);
			}

			// For uninstalls only "Success" is checked, and the raw output is stored in both
			// branches.
			if (str.contains("Success")) {
				Const.isApkUnInstallSucces = true;
				Const.apkUnInstallResult = str;
			} else {
				Const.isApkUnInstallSucces = false;
				Const.apkUnInstallResult = str;
			}

			// wait till the uninstall complete
			emulatorWait(7000);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * wait function -- thread sleeep
	 * 
	 * @param milliSec
	 */
	public static void emulatorWait(long milliSec) {
		try {
			Thread.sleep(milliSec);
		} catch (InterruptedException ex) {
			// An interrupt ends the wait early and is only logged, under the Swing View class's
			// logger name.
			Logger.getLogger(View.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * set path of ADB, Emulator and Appium
	 * 
	 * @param strAndroidHome
	 * @param AppiumPath
	 */
	public static void setAllPath(String strAndroidHome, String AppiumPath, String NodePath) {
		// Forward slashes are appended to the Android home: "/opt/sdk" gives
		// "/opt/sdk/platform-tools/adb" and "/opt/sdk/tools/emulator".
		strAdb_path = strAndroidHome + "/platform-tools/adb";
		strEmulatorPath = strAndroidHome + "/tools/emulator";

		strAppiumNode_path = AppiumPath;
		strNodeJs_path = NodePath;
		System.out.print("Set Path :" + strAdb_path + "  :  " + strEmulatorPath + "  :  " + strAppiumNode_path + "  :  "
				+ strNodeJs_path + "\n");
	}
}
