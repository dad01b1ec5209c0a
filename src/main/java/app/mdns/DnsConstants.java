/*
 * Fixed wire values shared by the mDNS code: the text charset, group address and port, record type
 * codes, the internet class and two high-bit flags; nothing here is computed at run time.
 */
package app.mdns;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Constants of multicast DNS (RFC 6762) and DNS-SD as the cache uses them.
 */
public final class DnsConstants
{
    /**
     * Labels and TXT strings are read as UTF-8.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * The mDNS group and port. The system properties mdns.address and mdns.port send the queries
     * elsewhere instead, e.g. to a responder on this machine.
     */
    public static final String MDNS_ADDRESS = "224.0.0.251";
    public static final int MDNS_PORT = 5353;

    /**
     * Record type codes for the type field of DNS questions and records.
     */
    public static final int TYPE_A = 1;
    public static final int TYPE_PTR = 12;
    public static final int TYPE_TXT = 16;
    public static final int TYPE_SRV = 33;
    public static final int CLASS_IN = 1;
    /**
     * Top bit of the flags: the message is a response.
     */
    public static final int FLAG_RESPONSE = 0x8000;
    /**
     * Top bit of a question's class: the answer may come by unicast.
     */
    public static final int CLASS_UNICAST_RESPONSE = 0x8000;

    /**
     * Private, so the class is never instantiated and its members are only used statically.
     */
    private DnsConstants()
    {
    }
}
