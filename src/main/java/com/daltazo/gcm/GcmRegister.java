/*
 * Declares no members and holds no state or behaviour.
 */
package com.daltazo.gcm;

public class GcmRegister {
}
