/*
 * Wraps a new MyNewPatient that holds copies of four of the given patient's fields, so later edits
 * to the caller's object do not reach the event.
 */
package com.torvitor.pinsdoctor.component.patient.business;

/**
 * 设置带加☆的病人，所有聊天界面的心都要更新
 */

public class EventMyPatient {

    MyNewPatient myNewPatient;

    public EventMyPatient(MyNewPatient patient) {
        myNewPatient = new MyNewPatient();

        // The copy's other fields stay null or 0, and a null argument throws NullPointerException
        // here.
        myNewPatient.patient_id = patient.patient_id;
        myNewPatient.patient_note = patient.patient_note;
        myNewPatient.delete = patient.delete;
        myNewPatient.database_id = patient.database_id;
    }

    public MyNewPatient getMyNewPatient() {
        return myNewPatient;
    }
}
