/*
 * Shares one set of activity ids through a static instance that callers assign; a repeated id is
 * kept once.
 */
package com.telmeno.core.statistics;

import java.util.Collection;
import java.util.HashSet;

/** The activity ids whose show has been reported. */
public class ActivityShowRegistry {
    public static ActivityShowRegistry instance;
    public final Collection<String> activityIds = new HashSet<>();
}
