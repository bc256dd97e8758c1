/*
 * Makes a new random UUID string for each session id.
 */
package com.telmeno.core.base.utils;

import java.util.UUID;

public class SceneUtil {
    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }
}
