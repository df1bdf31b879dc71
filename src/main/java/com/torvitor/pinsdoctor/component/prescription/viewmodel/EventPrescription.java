/*
 * Event carrying one finish flag, set at construction and read through getFinish.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

public class EventPrescription {
    public boolean finish;
    public EventPrescription(boolean finish){
        this.finish = finish;
    }


    public boolean getFinish(){
        return finish;
    }

}
