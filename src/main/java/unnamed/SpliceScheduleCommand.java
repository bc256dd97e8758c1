package unnamed;

import android.os.Parcel;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A splice_schedule command: splice events at UTC times. */
public final class SpliceScheduleCommand extends SpliceCommand {

    /** One scheduled splice event. */
    public static final class Event {
        public final long spliceEventId;
        public final boolean spliceEventCancelled;
        public final boolean outOfNetwork;
        public final boolean programSpliceFlag;
        public final long utcSpliceTime;
        /** Component tags, each with its UTC splice time. */
        public final List<long[]> components;
        public final boolean autoReturn;
        public final long breakDurationUs;
        public final int uniqueProgramId;
        public final int availNum;
        public final int availsExpected;

        private Event(ParsableByteArray data) {
            spliceEventId = data.readUnsignedInt();
            spliceEventCancelled = (data.readUnsignedByte() & 0x80) != 0;
            int flags = spliceEventCancelled ? 0 : data.readUnsignedByte();
            outOfNetwork = (flags & 0x80) != 0;
            programSpliceFlag = (flags & 0x40) != 0;
            boolean durationFlag = (flags & 0x20) != 0;
            utcSpliceTime = programSpliceFlag ? data.readUnsignedInt() : -9223372036854775807L;
            List<long[]> components = new ArrayList<>();
            if (!spliceEventCancelled && !programSpliceFlag) {
                for (int i = data.readUnsignedByte(); i > 0; i--) {
                    components.add(new long[] {data.readUnsignedByte(), data.readUnsignedInt()});
                }
            }
            this.components = Collections.unmodifiableList(components);
            long breakDuration = durationFlag ? data.readUnsignedByte() : 0;
            autoReturn = (breakDuration & 0x80) != 0;
            breakDurationUs = durationFlag
                    ? ((breakDuration & 0x01) << 32 | data.readUnsignedInt()) * 1000 / 90
                    : -9223372036854775807L;
            uniqueProgramId = spliceEventCancelled ? 0 : data.J();
            availNum = spliceEventCancelled ? 0 : data.readUnsignedByte();
            availsExpected = spliceEventCancelled ? 0 : data.readUnsignedByte();
        }
    }

    public final List<Event> events;

    private SpliceScheduleCommand(List<Event> events) {
        this.events = Collections.unmodifiableList(events);
    }

    static SpliceScheduleCommand parse(ParsableByteArray sectionData) {
        List<Event> events = new ArrayList<>();
        for (int i = sectionData.readUnsignedByte(); i > 0; i--) {
            events.add(new Event(sectionData));
        }
        return new SpliceScheduleCommand(events);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(events.size());
        for (Event event : events) {
            dest.writeLong(event.spliceEventId);
            dest.writeLong(event.utcSpliceTime);
            dest.writeLong(event.breakDurationUs);
        }
    }
}
