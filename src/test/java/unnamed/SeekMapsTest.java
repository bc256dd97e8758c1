/*
 * Checks the seek points a segment seek map gives around block boundaries, and how an MP4
 * description splits a file into a photo and a trailing video.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.exoplayer2.extractor.SeekMap;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SeekMapsTest {

    @Test
    public void segmentSeekMapGivesTheBlockAndTheNextOne() {
        SegmentSeekMap map = new SegmentSeekMap(new SeekTable(8000, 2), 1, 44, 16044);
        assertEquals(1_000_000, map.getDurationUs());
        // At 500000 µs both points are the boundary at 8044; one microsecond later the second
        // point is the next one, 2 bytes on at 8046.
        SeekMap.SeekPoints exact = map.getSeekPoints(500_000);
        assertEquals(8044, exact.first.position);
        assertEquals(exact.first, exact.second);
        SeekMap.SeekPoints between = map.getSeekPoints(500_001);
        assertEquals(8044, between.first.position);
        assertEquals(8046, between.second.position);
        assertEquals(16042, map.getSeekPoints(2_000_000).first.position);
    }

    @Test
    public void motionPhotoDescriptionFindsPhotoAndTrailingVideo() {
        Mp4SeekMap description = new Mp4SeekMap(7, Arrays.asList(
                new Mp4SeekMap.Sample("image/jpeg", "Primary", 0, 0),
                new Mp4SeekMap.Sample("video/mp4", "MotionPhoto", 300, 0)));
        // A file length of 1000 with a video item of 300 puts the video at 700 to 1000 and the
        // photo in the 700 bytes before it, with the constructor's 7 as the photo timestamp.
        SeekPoints points = description.getMotionPhotoMetadata(1000);
        assertEquals(0, points.photoStartPosition);
        assertEquals(700, points.photoSize);
        assertEquals(7, points.photoPresentationTimestampUs);
        assertEquals(700, points.videoStartPosition);
        assertEquals(300, points.videoSize);
        // Without a video item the result is null.
        assertNull(new Mp4SeekMap(7, Collections.singletonList(description.items.get(0))).getMotionPhotoMetadata(1000));
    }
}
