/*
 * Draws a pie chart of passed versus failed test counts and saves it as Test.png in the given
 * report folder. The counts go into a two-slice dataset keyed "SUCCESS" and "FAILED". A PiePlot is
 * styled with fixed colours, fonts and labels and wrapped in a title-less chart without a legend.
 * The chart is then written out as a 500 by 140 pixel PNG.
 */
package com.cognizant.framework;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.data.general.DefaultPieDataset;

public class Pietopng {
	public static void main(String reportpath, int nTestsPassed, int nTestsFailed) {

		// Steps 1: Create a PieDataSet
		DefaultPieDataset pieDataset = new DefaultPieDataset();
		pieDataset.setValue("SUCCESS", new Integer(nTestsPassed)); // passed in from the main test harness
		pieDataset.setValue("FAILED", new Integer(nTestsFailed)); // passed in from the main test harness
		// Steps 2: Create a JFreeChart
		PiePlot jobStatusPlot = new PiePlot(pieDataset);
		
		Font font = new Font("Eras Light ITC", 5, 14);

		jobStatusPlot.setLabelBackgroundPaint(Color.WHITE);
		jobStatusPlot.setBaseSectionOutlinePaint(new Color(237, 238, 240));

		jobStatusPlot.setLabelPaint(Color.BLACK);
		jobStatusPlot.setLabelFont(font);
		// This null replaces the white label background set above, so labels are drawn with no
		// background box.
		jobStatusPlot.setLabelBackgroundPaint(null);
		jobStatusPlot.setLabelOutlinePaint(null);
		jobStatusPlot.setLabelShadowPaint(null);
		jobStatusPlot.setSimpleLabels(false);
		jobStatusPlot.setSectionPaint("SUCCESS", new Color(0, 128, 0));
		jobStatusPlot.setSectionPaint("FAILED", new Color(204, 0, 0));
		// The SUCCESS slice is pulled out from the centre by 20 percent of the pie radius.
		jobStatusPlot.setExplodePercent("SUCCESS", .2D);
		// Labels read key, count and share, so 3 passed and 1 failed gives "SUCCESS: 3 (75%)" and
		// "FAILED: 1 (25%)".
		jobStatusPlot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0}: {1} ({2})", new DecimalFormat("0"),
				new DecimalFormat("0%")));
		JFreeChart chart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, jobStatusPlot, false); // pass true to enable legend
		Plot plot = chart.getPlot();
		 
		// setting plot background color and outline color
		plot.setBackgroundPaint(new Color(237, 238, 240));
		plot.setOutlineVisible(false);
		try {
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

			File pieChartImage = new File(reportpath + "/Test.png");

			// An existing Test.png at this path is overwritten.
			ChartUtilities.saveChartAsPNG(pieChartImage, chart, 500, 140, info);
		} catch (IOException e) {
			// The failure is only printed, so the caller gets no sign that the image was not
			// written.
			System.out.println(e.toString());
		}
	}
}
