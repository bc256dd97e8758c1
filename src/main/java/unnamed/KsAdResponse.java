/*
 * Holds plain data filled from the bid server's reply. Each bid's ecpm, bid ecpm and win notice
 * url stay strings.
 */
package unnamed;

import java.util.List;

/** The bid server's answer to a Kuaishou bid, Kuaishou's own response inside. */
public class KsAdResponse {
    public KsOriginResponse ksOriginResponse;

    public static class KsOriginResponse {
        public List<BidInfo> adBids;

        public static class BidInfo {
            public String bidEcpm;
            public String ecpm;
            public String winNoticeUrl;
        }
    }
}
