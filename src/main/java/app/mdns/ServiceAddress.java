/*
 * Holds one resolved service: a name, an IPv4 address, a host name, a port and TXT strings. equals
 * always compares the port, but compares address, name and host name only when both sides have
 * them, so a null field matches any value. The TXT strings take no part in equals or hashCode.
 */
package app.mdns;

import java.net.Inet4Address;
import java.util.List;

public class ServiceAddress
{
    public final String name;
    public final Inet4Address address;
    public final String hostName;
    public final int port;
    public final List<String> textRecords;
    
    public ServiceAddress(String name, Inet4Address address, String hostName, int port, List<String> textRecords)
    {
        this.name = name;
        this.address = address;
        this.hostName = hostName;
        this.port = port;
        this.textRecords = textRecords;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof ServiceAddress)) return false;

        ServiceAddress other = (ServiceAddress)o;
        
        if (this.address != null && other.address != null && !this.address.equals(other.address)) return false;
        if (this.name != null && other.name != null && !this.name.equals(other.name)) return false;
        if (this.hostName != null && other.hostName != null && !this.hostName.equals(other.hostName)) return false;
        if (this.port != other.port) return false;
        
        return true;
    }
    
    @Override
    public int hashCode()
    {
        // Only the port is hashed, the one field always compared, keeping equal
        // objects on equal hashes.
        return this.port;
    }

    @Override
    public String toString()
    {
        // Only the host name, in quotes; a null host name gives "null" in quotes.
        return String.format("\"%s\"", hostName);
    }
}
