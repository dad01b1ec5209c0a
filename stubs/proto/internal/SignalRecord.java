// Stand-in for the ad SDK's signal record (obfuscated in the SDK, copied here into proto.internal;
// not served by any registry): the encoded value one collection task found.
package proto.internal;

public class SignalRecord {
    public String encodedValue;
}
