package com.torvitor.pinsdoctor.component.doctor.collect.business;

/**
 * Carries no data. Posting it makes CollectConsultFragment reload its first page.
 */
public class CollectionEvent {
}
