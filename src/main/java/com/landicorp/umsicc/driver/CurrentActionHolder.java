/*
 * Holds the single pending InstructionAction in a static field shared across the driver, logging
 * the class name on every read and write. Reply and error paths look it up here, and once it is
 * null, incoming replies are dropped.
 */
package com.landicorp.umsicc.driver;

import android.util.Log;

public class CurrentActionHolder
{
  private static final String TAG = "CurrentAction";
  private static InstructionAction currentAction;

  public static InstructionAction getCurrentAction()
  {
    if (currentAction != null)
      Log.d("CurrentAction", "getmCurrentAction : " + currentAction.getClass().getName());
    else
      Log.d("CurrentAction", "getmCurrentAction : null");
    return currentAction;
  }

  public static void setCurrentAction(InstructionAction paramInstructionAction)
  {
    if (paramInstructionAction != null)
      Log.d("CurrentAction", "setmCurrentAction : " + paramInstructionAction.getClass().getName());
    else
      Log.d("CurrentAction", "setmCurrentAction : null");
    currentAction = paramInstructionAction;
  }
}
