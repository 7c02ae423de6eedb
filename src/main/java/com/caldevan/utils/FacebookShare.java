/*
 * Declares an empty class with no fields or methods.
 */
package com.caldevan.utils;

public class FacebookShare {
}
