/*
 * Collects what the records of one response say about a single service instance; only its Builder
 * can create one.
 */
package app.mdns;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.List;

/**
 * Holds the details of an mDNS service.
 */
public final class ServiceDetails
{
    public String serviceName;
    public String serviceType;
    public String hostName;
    public List<Inet4Address> ipv4Addresses;
    public List<Inet6Address> ipv6Addresses;
    public int port;
    public List<String> textRecords;
    /**
     * Stays -1 until a PTR record sets it; 0 then means the service is leaving.
     */
    public long ttl = -1;

    private ServiceDetails()
    {
    }

    /**
     * Builds up a ServiceDetails.
     */
    public static class Builder
    {
        public ServiceDetails details = new ServiceDetails();
    }
}
