package com.torvitor.pinsdoctor.component.home.business

/** EventBus events of the home screens. */
class EventHome(@JvmField val item: Int)

class EventNotice(val size: Int)

class EventImNotice(val size: Int)

class EventPatientCount(val size: Int)

class EventUserProfile

class EventDoctorDetail(val patient_ol_size: Int, val established_patient_size: Int, @JvmField val count: Boolean)
