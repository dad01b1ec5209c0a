// Stand-in for the protobuf runtime's InvalidProtocolBufferException, copied into proto.internal by
// the ad SDK (not served by any registry under this package): the data is not a valid message.
package proto.internal;

import java.io.IOException;

public class InvalidDataException extends IOException {
    public InvalidDataException(String message) {
        super(message);
    }

    public static InvalidDataException invalidWireType() {
        return new InvalidDataException("Protocol message tag had invalid wire type.");
    }
}
