/*
 * Navigation contract for running a named action such as SEARCH.
 */
package com.drasavik.loads.activity;

import org.jetbrains.annotations.NotNull;

public interface Navigator {

    String SEARCH = "search";

    void navigateTo(@NotNull String action);
}
