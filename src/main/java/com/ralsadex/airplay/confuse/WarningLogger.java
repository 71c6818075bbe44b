/*
 * Prints an exception's message after a fixed label, then prints its stack trace. Both go to the
 * shared instance's out stream, which starts as System.out and is read under that instance's lock.
 */
package com.ralsadex.airplay.confuse;

import java.io.PrintStream;

public final class WarningLogger
{

  public PrintStream out;
  public static WarningLogger instance = new WarningLogger();

  public static final void logWarning(Exception ex)
  {
    // A null message prints as the word null after the label.
    String msg = ex.getMessage();
    WarningLogger warninglogger = instance;
    PrintStream out1;
    synchronized(warninglogger)
    {
      out1 = warninglogger.out;
    }
    out1.println((new StringBuffer("CyberGarage warning : ")).append(msg).toString());
    WarningLogger warninglogger1 = instance;
    PrintStream out2;
    synchronized(warninglogger1)
    {
      out2 = warninglogger1.out;
    }
    ex.printStackTrace(out2);
  }

  public WarningLogger()
  {
    out = System.out;
  }
}
