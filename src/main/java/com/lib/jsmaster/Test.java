/*
 * Declares an empty public class with no fields or methods.
 */
package com.lib.jsmaster;

public class Test {

}
