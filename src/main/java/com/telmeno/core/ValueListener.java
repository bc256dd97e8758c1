/*
 * Receives an index when a value changes.
 */
package com.telmeno.core;

/**
 * Receives the index of the value that changed.
 */
public interface ValueListener {
    void onValueChanged(int index);
}
