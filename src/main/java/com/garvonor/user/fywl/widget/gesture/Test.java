/*
 * Declares an empty class with no fields or methods.
 */
package com.garvonor.user.fywl.widget.gesture;

public class Test {
}
