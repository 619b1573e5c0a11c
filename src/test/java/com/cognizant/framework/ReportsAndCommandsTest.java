/*
 * Checks the chart writer by its pixels and the PDF writer by the text pdftotext extracts. It
 * checks the command helpers by the flags they set in Const and the lines they print to the
 * captured System.out.
 */
package com.cognizant.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs 10 (pie chart), 11 (PDF report) and 12 (command helpers). */
public class ReportsAndCommandsTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A fresh Output for each test, so each check sees only its own test's prints.
	 */
	@Rule
	public Output output = new Output();

	@Test
	public void pieChartIsAPngOfTheSuccessAndFailedSlices() throws Exception {
		Pietopng.main(folder.getRoot().getPath(), 8, 2);
		BufferedImage chart = ImageIO.read(new File(folder.getRoot(), "Test.png"));
		assertEquals(500, chart.getWidth());
		assertEquals(140, chart.getHeight());
		int green = 0, red = 0;
		for (int x = 0; x < chart.getWidth(); x++) {
			for (int y = 0; y < chart.getHeight(); y++) {
				// The mask drops alpha, and only exact green 0x008000 and red 0xcc0000 pixels are
				// counted.
				int rgb = chart.getRGB(x, y) & 0xffffff;
				green += rgb == 0x008000 ? 1 : 0;
				red += rgb == 0xcc0000 ? 1 : 0;
			}
		}
		// 8 successes to 2 failures is four to one. The check asks for more than three green
		// pixels per red pixel and at least one red pixel.
		assertTrue("SUCCESS, four times FAILED", green > 3 * red && red > 0);
	}

	@Test(timeout = 90000)
	public void pdfReportHoldsTheReportsTextAndCanBeMadeAgain() throws Exception {
		File results = new File("stubs/Results").getAbsoluteFile();
		results.mkdirs();
		// spaces in both paths
		File html = new File(results, "run report.html");
		File pdf = new File(results, "run report.pdf");
		// Deleted first so the extracted text comes from this run's PDF.
		pdf.delete();
		Files.write(html.toPath(), Arrays.asList("<html><body><h1>Run summary</h1><p>8 passed</p></body></html>"));
		try {
			PDFGenerator.createPDF(html.getPath(), pdf.getPath());
			assertTrue(text(pdf).contains("Run summary"));
			// A second conversion of the same files, on another thread, must finish within 30 s.
			Thread second = new Thread(() -> PDFGenerator.createPDF(html.getPath(), pdf.getPath()));
			second.start();
			second.join(30000);
			assertFalse("the second report returns", second.isAlive());
		} finally {
			// Only the HTML is removed; the PDF stays under stubs/Results.
			html.delete();
		}
	}

	private static String text(File pdf) throws Exception {
		Process pdftotext = new ProcessBuilder("pdftotext", pdf.getPath(), "-").start();
		// The \A delimiter makes the whole output a single token.
		try (InputStream in = pdftotext.getInputStream(); Scanner all = new Scanner(in).useDelimiter("\\A")) {
			return all.hasNext() ? all.next() : "";
		}
	}

	@Test
	public void installResultIsSuccessWithoutInstallFailed() {
		Globals.CmdExecOutAndProcess("echo Success");
		assertTrue(Const.isApkInstallSucces);
		assertTrue(Const.apkInstallResult.contains("Success"));

		// Success still appears in this output, yet the INSTALL_FAILED text makes the install a
		// failure and sets the uninstall result to Package is not Installed.
		Globals.CmdExecOutAndProcess("echo 'Failure [INSTALL_FAILED_ALREADY_EXISTS] Success'");
		assertFalse(Const.isApkInstallSucces);
		assertTrue(Const.apkInstallResult.contains("INSTALL_FAILED_ALREADY_EXISTS"));
		assertEquals("Package is not Installed", Const.apkUnInstallResult);
	}

	@Test
	public void uninstallResultIsSuccessOrNot() {
		Globals.CmdExecOutAndProcessUninstall("echo Success");
		assertTrue(Const.isApkUnInstallSucces);
		Globals.CmdExecOutAndProcessUninstall("echo 'Failure [DELETE_FAILED_INTERNAL_ERROR]'");
		assertFalse(Const.isApkUnInstallSucces);
		assertTrue(Const.apkUnInstallResult.contains("DELETE_FAILED_INTERNAL_ERROR"));
	}

	@Test
	public void scriptHelpersRunTheScriptAndPrintItsOutput() throws Exception {
		File script = folder.newFile("script.sh");
		// The script echoes ran followed by its first argument, so the serial passed to
		// execeWebkitCMD shows up in its line.
		Files.write(script.toPath(), Arrays.asList("echo \"ran $1\""));
		script.setExecutable(true);
		Globals.RuntimeCmd(script.getPath());
		Globals.RuntimeCmd("echo a plain command");
		Globals.RunShellFile(script.getPath());
		Globals.execeWebkitCMD(script.getPath(), "emulator-5554");
		// Each helper prints with its own prefix. Polling for up to 10 s lets output that arrives
		// after a call returns still count.
		Gui.waitFor("the four outputs", 10000, () -> output.toString().contains("Server--> ran")
				&& output.toString().contains("Server--> a plain command")
				&& output.toString().contains("Server :ran") && output.toString().contains("WebKit--> ran emulator-5554"));
	}
}
