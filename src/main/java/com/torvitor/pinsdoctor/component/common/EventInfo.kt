/*
 * Declares an empty class with no fields or behavior.
 */
package com.torvitor.pinsdoctor.component.common

class EventInfo {

}
