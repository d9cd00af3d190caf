/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.daltazo.models;

public class SuccessDataModel {

}
