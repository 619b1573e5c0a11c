package com.cognizant.framework;

/**
 * This interface needs to be implemented by every type of Reporting plugin to
 * the Framework.
 * 
 */

public interface ReportType {

    /**
     * Initialize the TestCase specific Log.<br>
     * Must be invoked right at the beginning of every TestCase.
     * 
     * @param testCaseName TestCase Title
     */
    public void initializeTestCaseLog(String testCaseName);

    /**
     * Updates the TestCase log specific to each step.
     * 
     * @param stepName Name of the current test step
     * @param stepDescription Description of the test step
     * @param testData Expected value as per the test data
     * @param status Enum reporting the current node State
     * @param actual Description of the step outcome as well as the outcome.
     */
    public void updateTestCaseLog(String stepName, String stepDescription,
            String testData, Status status, String actual);

    /**
     * Initializes the class responsible for all of the Result Summary Reporting
     * actions.
     */
    public void initializeResultSummary();

    /**
     * Adds the Heading for the Current Run to the Result Summary.
     * 
     * @param resultSummaryTitle To be added to the Result Summary
     */
    public void addResultSummaryHeading(String resultSummaryTitle);

    /**
     * Adds subtitle/session information into the Result Summary Heading
     */
    public void addResultSummarySubHeading(String machineName, String os,
            String startTime, int scriptsPassed,
            int scriptsFailed, int scriptsDone);

    /**
     * This method add the table headings to the results summary.
     */
    public void addResultSummaryTableHeadings();

    /**
     * This method increments the iteration changes the color to Blue if the
     * current row is Iteration and also makes the font bolder.
     */
	public void iterationResult();

	/**
	 * Updates the TestCase Summary.
	 * 
	 * @param testCaseDetail Name of the current iteration of the test
	 * @param stepDetail Name of the current test step
	 * @param stepDescription Description of the test step
	 * @param expected Expected value as per the test data
	 * @param actual Description of the step outcome as well as the outcome.
	 * @param status Enum reporting the current node State
	 * @param screenShot An absolute path to the location of the screenshot
	 * @param stepTime Time taken to execute the current step
	 */
	void updateResultSummary(String testCaseDetail, String stepDetail,
			String stepDescription, String expected, String actual,
			String status, String screenShot, String stepTime);

	/**
	 * This method adds the detals to the footer of the result summary.
	 * @param elapsedTime   Used to capture the elapsed time of the summary
	 * @param totalTestScripts Total number of test cases executed
	 * @param totalTestSteps Total number of test steps executed
	 */
	public void addResultSummaryFooter(String elapsedTime,
			int totalTestScripts, int totalTestSteps);
}
