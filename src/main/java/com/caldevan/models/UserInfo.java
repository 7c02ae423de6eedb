/*
 * Declares UserInfo, a class with no fields or methods.
 */
package com.caldevan.models;

public class UserInfo {

}
