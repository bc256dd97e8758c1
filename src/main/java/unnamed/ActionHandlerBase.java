package unnamed;

import android.content.Context;

/** A handler of one kind of ad-landing action, given as JSON. */
public abstract class ActionHandlerBase {
    /** @return whether this handler took the action */
    public abstract boolean handleJump(Context context, String params);
}
