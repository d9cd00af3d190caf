package com.daltazo;

/**
 * An entry of the category drawer; CatagoryActivity only declares a list of them.
 */
public class NavDrawerItem {
}
