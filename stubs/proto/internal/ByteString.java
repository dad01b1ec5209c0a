// Stand-in for the protobuf runtime's ByteString, copied into proto.internal by the ad SDK (not
// served by any registry under this package): an immutable run of bytes.
package proto.internal;

import java.util.Arrays;

public final class ByteString {
    private final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode differs from protobuf's ByteString, which seeds its hash with the
        // length, so equal bytes give other hash values.
        return Arrays.hashCode(bytes);
    }
}
