package com.drasavik.loads.view;

/**
 * A spinner that shows a hint text while nothing is chosen; SpinnerInputLayout pushes its
 * spinner hint through this interface.
 */
public interface HintSupport {

    void setHintText(String hintText);
}
