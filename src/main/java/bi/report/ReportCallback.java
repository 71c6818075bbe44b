/*
 * Empty Callback2 that BiReporter passes to ttvsReporter with every report.
 */
package bi.report;

public final class ReportCallback implements Reporter.Callback2 {
}
