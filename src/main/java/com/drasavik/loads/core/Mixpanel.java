/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.drasavik.loads.core;

public class Mixpanel {
}
