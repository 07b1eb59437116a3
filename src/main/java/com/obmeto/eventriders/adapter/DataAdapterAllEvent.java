package com.obmeto.eventriders.adapter;

/**
 * Declared by FragmentAll and never used: RecyclerViewDataAdapter shows the All tab's events.
 */
public class DataAdapterAllEvent {
}
