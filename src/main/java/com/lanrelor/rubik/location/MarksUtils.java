/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanrelor.rubik.location;

public class MarksUtils {
}
