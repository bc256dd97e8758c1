/*
 * Checks that a compiled template substitutes the representation id, the number padded by %05d,
 * and $$ as a literal dollar.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SegmentUrlTemplateTest {

    @Test
    public void expandsIdPaddedNumberAndDollar() {
        assertEquals("rep1/seg-00005$.m4s",
                SegmentUrlTemplate.compile("$RepresentationID$/seg-$Number%05d$$$.m4s").format("rep1", 5, 128000, 0));
    }
}
