/*
 * Empty interface; implementing it adds no constants or methods.
 */
package com.daltazo.utils;

public  interface AppPreferenceContants {
}
