package com.evvibex.bus;

/**
 * Optional dispatch logger. When enabled, it builds a message naming the event and, from stack
 * frame one, the class, method and line that called logDispatch.
 */
public class RxBusLogger {
  private boolean enabled;

  public RxBusLogger(boolean enabled){
    this.enabled = enabled;
  }

  public void logDispatch(Object event) {
    if (enabled) {
      Throwable ex = new Exception();
      if (ex.getStackTrace().length > 1) {
          String logMessage = "<== Posting event:" + event + " by " + ex.getStackTrace()[1].getClassName()
                  + "." + ex.getStackTrace()[1].getMethodName()
                  + " - line " + ex.getStackTrace()[1].getLineNumber();
      } else {
        String logMessage = "<== Posting event:" + event;
      }
    }
  }
}
