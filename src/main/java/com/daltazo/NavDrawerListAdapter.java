package com.daltazo;

/**
 * The category drawer's list adapter; CatagoryActivity only declares one.
 */
public class NavDrawerListAdapter {
}
