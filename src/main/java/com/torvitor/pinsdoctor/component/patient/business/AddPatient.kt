/*
 * Declares a class with no members, so its instances carry no state.
 */
package com.torvitor.pinsdoctor.component.patient.business

class AddPatient {

}
