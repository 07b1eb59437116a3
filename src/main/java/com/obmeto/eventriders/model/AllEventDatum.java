package com.obmeto.eventriders.model;

/**
 * Declared by FragmentAll for a list it never fills; the feed's events come as nestedWork.Event.
 */
public class AllEventDatum {
}
