/*
 * Lists the video call states, each with a status code from 101 to 107. It maps either a notice
 * string or a status code back to a state, and both lookups fall back to CALLING on unknown input.
 */
package com.torvitor.pinsdoctor.component.im;

public enum VideoCallState {
  CALLING(101),
  CALL_OVERTIME(102),
  CALL_CANCEL(103),
  CALL_REJECT(104),
  CALL_BUSY(105),
  CALL_SUCCESS(106),
  CALL_END(107);

  public int status;

  VideoCallState(int status) {
    this.status = status;
  }

  /**
   * No notice yields CALL_OVERTIME, and unknown text returns CALLING. A null notice throws
   * NullPointerException from the string switch.
   */
  public static VideoCallState parseNotice(String notice) {
    switch (notice) {
      case "call_cancel":
        return CALL_CANCEL;
      case "call_reject":
        return CALL_REJECT;
      case "call_busy":
        return CALL_BUSY;
      case "call_success":
        return CALL_SUCCESS;
      case "call_over":
        return CALL_END;
      case "call":
        return CALLING;
    }
    return CALLING;
  }

  /**
   * Code 101 and any unlisted code, such as 999, both return CALLING.
   */
  public static VideoCallState getStateByStatusCode(int statusCode){
    switch (statusCode) {
      case 103:
        return CALL_CANCEL;
      case 104:
        return CALL_REJECT;
      case 105:
        return CALL_BUSY;
      case 106:
        return CALL_SUCCESS;
      case 107:
        return CALL_END;
      case 102:
        return CALL_OVERTIME;
    }
    return CALLING;
  }
}
