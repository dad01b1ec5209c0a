// Stand-in for the protobuf nano runtime's CodedOutputByteBufferNano.OutOfSpaceException, copied
// into proto.internal by the ad SDK (not served by any registry under this package): the output
// buffer is full.
package proto.internal;

import java.io.IOException;

public class WriteException extends IOException {
    public WriteException(int position, int limit) {
        super("CodedOutput was writing to a flat byte array and ran out of space (pos " + position + " limit " + limit + ").");
    }
}
