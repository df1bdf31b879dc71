/*
 * Integer codes for a bill's status, ranging from 101 to 104.
 */
package com.torvitor.pinsdoctor.component.income.business;

public @interface BillStatus {

  int WAIT_ADD = 101;

  int SUCCESS = 102;

  int CLOSE = 103;

  int REFUND = 104;

}
