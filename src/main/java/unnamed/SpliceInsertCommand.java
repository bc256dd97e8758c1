/*
 * Holds a parsed splice insert command as an immutable, parcelable value. parse reads the fields
 * in stream order: the event id and cancel bit, then, unless cancelled, the flag byte, an optional
 * program time or a component list, an optional break duration and three trailing fields. Fields
 * that are missing keep their defaults, with times unset. writeToParcel and the Parcel constructor
 * must list the fields in the same order, including each ComponentSplice entry.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpliceInsertCommand extends SpliceCommand {
    public static final Parcelable.Creator<SpliceInsertCommand> CREATOR =
            new Parcelable.Creator<SpliceInsertCommand>() {

                @Override
                public SpliceInsertCommand createFromParcel(Parcel in) {
                    return new SpliceInsertCommand(in);
                }

                @Override
                public SpliceInsertCommand[] newArray(int size) {
                    return new SpliceInsertCommand[size];
                }
            };
    public final boolean outOfNetwork;
    public final boolean programSpliceFlag;
    public final boolean spliceImmediateFlag;
    /**
     * The value returned by TimeSignalCommand.parseSpliceTime; splicePtsUs is this value after the
     * TimestampAdjuster.
     */
    public final long splicePts;
    public final long splicePtsUs;
    public final List<ComponentSplice> components;
    public final boolean autoReturn;
    /**
     * Break length in microseconds, converted from 90 kHz ticks in parse.
     */
    public final long breakDuration;
    public final int uniqueProgramId;
    public final int availNum;
    public final int availsExpected;
    public final boolean spliceEventCancelled;
    public final long spliceEventId;

    static SpliceInsertCommand parse(com.google.android.exoplayer2.util.ParsableByteArray sectionData, long ptsAdjustment,
            com.google.android.exoplayer2.util.TimestampAdjuster timestampAdjuster) {
        long spliceEventId = sectionData.readUnsignedInt();
        // When the top bit is set, no further bytes are read and every other field keeps its
        // default.
        boolean spliceEventCancelled = (sectionData.readUnsignedByte() & 0x80) != 0;
        boolean outOfNetwork = false;
        boolean programSpliceFlag = false;
        boolean spliceImmediateFlag = false;
        boolean autoReturn = false;
        // Long.MIN_VALUE + 1, the value ExoPlayer uses for an unset time; it stays here when no
        // program time is read.
        long splicePts = -9223372036854775807L;
        List<ComponentSplice> components = Collections.emptyList();
        boolean durationFlag = false;
        long breakDuration = -9223372036854775807L;
        int availNum = 0;
        int availsExpected = 0;
        int uniqueProgramId = 0;
        if (!spliceEventCancelled) {
            int headerByte = sectionData.readUnsignedByte();
            outOfNetwork = (headerByte & 0x80) != 0;
            programSpliceFlag = (headerByte & 0x40) != 0;
            durationFlag = (headerByte & 0x20) != 0;
            spliceImmediateFlag = (headerByte & 0x10) != 0;
            // A program-wide time is present only when the splice is not immediate.
            if (programSpliceFlag && !spliceImmediateFlag) {
                splicePts = TimeSignalCommand.parseSpliceTime(sectionData, ptsAdjustment);
            }
            // Without the program flag, each component carries its own tag and, unless immediate,
            // its own time.
            if (!programSpliceFlag) {
                int componentCount = sectionData.readUnsignedByte();
                components = new ArrayList<>(componentCount);
                for (int i = 0; i < componentCount; i++) {
                    int componentTag = sectionData.readUnsignedByte();
                    long componentSplicePts = -9223372036854775807L;
                    if (!spliceImmediateFlag) {
                        componentSplicePts = TimeSignalCommand.parseSpliceTime(sectionData, ptsAdjustment);
                    }
                    components.add(new ComponentSplice(componentTag, componentSplicePts,
                            timestampAdjuster.adjustTsTimestamp(componentSplicePts)));
                }
            }
            if (durationFlag) {
                long breakDurationField = sectionData.readUnsignedByte();
                autoReturn = (breakDurationField & 0x80) != 0;
                // The duration is 33 bits: the low bit of the first byte becomes bit 32, joined
                // with the next 32 bits. Multiplying by 1000 before dividing by 90 turns ticks
                // into microseconds without losing precision, so 90000 ticks gives 1,000,000 µs,
                // one second. The largest value, 2^33 × 1000, still fits in a long.
                breakDuration =
                        ((((breakDurationField & 0x01) << 32) | sectionData.readUnsignedInt()) * 1000L) / 90;
            }
            uniqueProgramId = sectionData.J();
            availNum = sectionData.readUnsignedByte();
            availsExpected = sectionData.readUnsignedByte();
        }
        return new SpliceInsertCommand(
                spliceEventId,
                spliceEventCancelled,
                outOfNetwork,
                programSpliceFlag,
                spliceImmediateFlag,
                splicePts,
                timestampAdjuster.adjustTsTimestamp(splicePts),
                components,
                autoReturn,
                breakDuration,
                uniqueProgramId,
                availNum,
                availsExpected);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field, because the parcel
        // holds no field names.
        dest.writeLong(spliceEventId);
        dest.writeByte((byte) (spliceEventCancelled ? 1 : 0));
        dest.writeByte((byte) (outOfNetwork ? 1 : 0));
        dest.writeByte((byte) (programSpliceFlag ? 1 : 0));
        dest.writeByte((byte) (spliceImmediateFlag ? 1 : 0));
        dest.writeLong(splicePts);
        dest.writeLong(splicePtsUs);
        // The component count is written first, so the reader knows how many entries follow.
        int componentSize = components.size();
        dest.writeInt(componentSize);
        for (int i = 0; i < componentSize; i++) {
            components.get(i).writeToParcel(dest);
        }
        dest.writeByte((byte) (autoReturn ? 1 : 0));
        dest.writeLong(breakDuration);
        dest.writeInt(uniqueProgramId);
        dest.writeInt(availNum);
        dest.writeInt(availsExpected);
    }

    private SpliceInsertCommand(
            long spliceEventId,
            boolean spliceEventCancelled,
            boolean outOfNetwork,
            boolean programSpliceFlag,
            boolean spliceImmediateFlag,
            long splicePts,
            long splicePtsUs,
            List<ComponentSplice> components,
            boolean autoReturn,
            long breakDuration,
            int uniqueProgramId,
            int availNum,
            int availsExpected) {
        this.spliceEventId = spliceEventId;
        this.spliceEventCancelled = spliceEventCancelled;
        this.outOfNetwork = outOfNetwork;
        this.programSpliceFlag = programSpliceFlag;
        this.spliceImmediateFlag = spliceImmediateFlag;
        this.splicePts = splicePts;
        this.splicePtsUs = splicePtsUs;
        // The wrapper makes the public list read-only to callers.
        this.components = Collections.unmodifiableList(components);
        this.autoReturn = autoReturn;
        this.breakDuration = breakDuration;
        this.uniqueProgramId = uniqueProgramId;
        this.availNum = availNum;
        this.availsExpected = availsExpected;
    }

    private SpliceInsertCommand(Parcel in) {
        spliceEventId = in.readLong();
        // Booleans travel as single bytes, 1 for true and 0 for false.
        spliceEventCancelled = in.readByte() == 1;
        outOfNetwork = in.readByte() == 1;
        programSpliceFlag = in.readByte() == 1;
        spliceImmediateFlag = in.readByte() == 1;
        splicePts = in.readLong();
        splicePtsUs = in.readLong();
        int componentsSize = in.readInt();
        List<ComponentSplice> components = new ArrayList<>(componentsSize);
        for (int i = 0; i < componentsSize; i++) {
            components.add(ComponentSplice.readFromParcel(in));
        }
        this.components = Collections.unmodifiableList(components);
        autoReturn = in.readByte() == 1;
        breakDuration = in.readLong();
        uniqueProgramId = in.readInt();
        availNum = in.readInt();
        availsExpected = in.readInt();
    }

    /**
     * One component's tag with its raw splice time and its adjusted microsecond time.
     */
    public static final class ComponentSplice {

        public final int componentTag;
        public final long splicePts;
        public final long splicePtsUs;

        public static ComponentSplice readFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so this reads int, long, long in the
            // order writeToParcel wrote them.
            return new ComponentSplice(
                    in.readInt(),
                    in.readLong(),
                    in.readLong());
        }

        public void writeToParcel(Parcel dest) {
            dest.writeInt(componentTag);
            dest.writeLong(splicePts);
            dest.writeLong(splicePtsUs);
        }

        private ComponentSplice(int componentTag, long splicePts, long splicePtsUs) {
            this.componentTag = componentTag;
            this.splicePts = splicePts;
            this.splicePtsUs = splicePtsUs;
        }
    }
}
