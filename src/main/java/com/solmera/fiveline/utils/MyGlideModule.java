/*
 * Declares an empty class with no members or behavior.
 */
package com.solmera.fiveline.utils;

public class MyGlideModule {}
