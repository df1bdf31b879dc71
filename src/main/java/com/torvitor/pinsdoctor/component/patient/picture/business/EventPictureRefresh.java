/*
 * Declares an empty class with no fields, methods or state.
 */
package com.torvitor.pinsdoctor.component.patient.picture.business;

public class EventPictureRefresh {
}
