/*
 * Holds plain data filled from the parsed reply. Prices stay strings, and one seat may carry
 * several bids.
 */
package unnamed;

import java.util.List;

/** The bid server's answer to a GDT bid: the seats' bids (price, token, extra). */
public class GdtBidResponse {
    public String requestId;
    public List<Seat> seats;
    /**
     * This is kept as a string, exactly as the reply gives it.
     */
    public String errorCode;

    public static class Seat {
        public List<Bid> bids;

        public static class Bid {
            public String price;
            public String bidToken;
            public String bidExtra;
        }
    }
}
