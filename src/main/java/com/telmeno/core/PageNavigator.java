/*
 * Operations a page provides for finishing, closing, jumping and auto-pop checks.
 */
package com.telmeno.core;

public interface PageNavigator {
    void finishPage();

    boolean isAutoPop();

    void handleJump(String str);

    void requestClose();
}
