package unnamed;

import android.os.Parcel;

import com.google.android.exoplayer2.util.ParsableByteArray;

/** A private_command: an identifier and private bytes. */
public final class PrivateCommand extends SpliceCommand {

    public final long ptsAdjustment;
    public final long identifier;
    public final byte[] commandBytes;

    private PrivateCommand(long identifier, byte[] commandBytes, long ptsAdjustment) {
        this.ptsAdjustment = ptsAdjustment;
        this.identifier = identifier;
        this.commandBytes = commandBytes;
    }

    static PrivateCommand parse(ParsableByteArray sectionData, int commandLength, long ptsAdjustment) {
        long identifier = sectionData.readUnsignedInt();
        byte[] commandBytes = new byte[commandLength - 4];
        sectionData.readBytes(commandBytes, 0, commandBytes.length);
        return new PrivateCommand(identifier, commandBytes, ptsAdjustment);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ptsAdjustment);
        dest.writeLong(identifier);
        dest.writeByteArray(commandBytes);
    }
}
