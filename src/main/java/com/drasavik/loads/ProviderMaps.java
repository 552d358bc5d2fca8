/*
 * Declares an empty public class in this package with no members.
 */
package com.drasavik.loads;

public class ProviderMaps {
}
