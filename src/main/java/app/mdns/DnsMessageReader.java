/*
 * Reads a DNS message out of one received datagram with a forward-moving cursor. position is the
 * next byte to read; a limit of -1 bounds reads by the packet length, while a non-negative limit
 * bounds them at that offset, which callers set to the end of one record's data. Every read calls
 * ensureAvailable first, so data that runs short throws EOFException rather than being read past
 * its end. Names read through readName are remembered by offset, so later compression pointers can
 * be resolved.
 */
package app.mdns;

import java.io.EOFException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DnsMessageReader
{
    public final byte[] data;
    public final int length;
    public int position;
    public int limit;
    /**
     * Maps the offset of each label or pointer read by readName to the labels of the name from
     * there to its end; a pointer only resolves to an offset recorded here.
     */
    public final Map<Integer, List<String>> labelsByOffset;

    public DnsMessageReader(DatagramPacket packet)
    {
        this.data = packet.getData();
        this.length = packet.getLength();
        position = 0;
        limit = -1;
        labelsByOffset = new HashMap<>();
    }
    
    public final void ensureAvailable(int count) throws EOFException
    {
        // Example: with no limit, length 40 and position 38, asking for 3 bytes throws, since only
        // 2 remain.
        int len = limit < 0 ? length : limit;
        if (count > len - position)
        {
            throw new EOFException();
        }
    }
    
    public void readBytes(byte[] destination) throws EOFException
    {
        ensureAvailable(destination.length);
        
        System.arraycopy(data, position, destination, 0, destination.length);
        position += destination.length;
    }
    
    public String readLabel() throws IOException
    {
        // The first byte is the byte count and its top bits are not checked, so any value up to
        // 255 is read as text.
        int length = readUnsignedByte();
        ensureAvailable(length);

        String label = new String(data, position, length, DnsConstants.CHARSET);
        position += length;

        return label;
    }

    public String[] readName() throws IOException
    {
        // Offset-to-labels entries for this name alone; they reach labelsByOffset only after the
        // name ends, each list grown by every label that follows it.
        Map<Integer, List<String>> currentLabels = new HashMap<>();
        List<String> allLabels = new ArrayList<>();
        
        // A name ends at a zero byte, at a pointer, or at the current bound, whichever comes
        // first.
        while ((limit >= 0 ? limit : length) - position > 0)
        {
            ensureAvailable(1);

            if (data[position] == 0)
            {
                position++;
                break;
            }
                
            // The two top bits mark a compression pointer to an earlier name
            boolean hasOffset = (data[position] & 0xC0) == 0xC0;

            // Example: reading a.b at offset 12, then a pointer at 16 to offset 30 holding
            // [local], leaves 12 -> [a, b, local], 14 -> [b, local] and 16 -> [local].
            Integer labelOffset = position;
            // Pointer offset is (first & 0x3F) << 8 | second: the bytes C0 1E give offset 30.
            List<String> currentLabelList = hasOffset ?
                    labelsByOffset.get((readUnsignedByte() & 0x3F) << 8 | readUnsignedByte() & 0xFF) :
                    new ArrayList<>(Collections.singletonList(readLabel()));
            
            if (currentLabelList == null)
            {
                throw new IOException("invalid label pointer");
            }

            allLabels.addAll(currentLabelList);
            
            for (Integer key : currentLabels.keySet())
            {
                currentLabels.get(key).addAll(currentLabelList);
            }

            currentLabels.put(labelOffset, currentLabelList);
            
            if (hasOffset)
            {
                // A pointer ends the name, since the labels it points to already run to the end of
                // theirs.
                break;
            }
        }
        
        labelsByOffset.putAll(currentLabels);
        return allLabels.toArray(new String[allLabels.size()]);
    }

    public int readUnsignedShort() throws EOFException
    {
        ensureAvailable(2);
        
        // Big-endian: the bytes 0x01 0x02 give 258.
        int result = (data[position++] & 0xFF) << 8;
        result |= data[position++] & 0xFF;
        return result;
    }
    
    public int readUnsignedByte() throws EOFException
    {
        ensureAvailable(1);
        
        return data[position++] & 0xFF;
    }
}
