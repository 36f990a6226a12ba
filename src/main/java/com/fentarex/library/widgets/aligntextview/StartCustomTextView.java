/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.fentarex.library.widgets.aligntextview;

public class StartCustomTextView {
}
