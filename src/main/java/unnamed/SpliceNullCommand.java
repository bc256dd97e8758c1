package unnamed;

import android.os.Parcel;

/** A splice_null command. */
public final class SpliceNullCommand extends SpliceCommand {

    @Override
    public void writeToParcel(Parcel dest, int flags) {}
}
