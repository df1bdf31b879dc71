/*
 * Empty class with no fields or methods; it carries nothing beyond its type.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

public class AddDiaryEvent {
}
