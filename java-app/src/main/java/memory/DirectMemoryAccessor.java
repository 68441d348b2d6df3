/*
 * Reads and writes int, long and short values in native memory by turning a region plus an index
 * into an absolute address and passing it to PlatformMemory. Every getter and setter goes through
 * address, so all of them share one offset rule.
 */
package memory;

import platform.PlatformMemory;

public final class DirectMemoryAccessor extends MemoryAccessor {
    public DirectMemoryAccessor(final MemoryRegion region) {
        super(region);
    }

    // Absolute address of the given offset within the region
    public static long address(final MemoryRegion region, final int id) {
        // The index is added to the base without scaling, so with base 4096 and index 8 a value of
        // any width is read or written at 4104.
        return region.baseAddress() + id;
    }

    @Override
    public int getInt(final MemoryRegion region, final int index) {
        // Each call uses its own region argument, not the region given to the constructor.
        return PlatformMemory.getInt(address(region, index));
    }

    @Override
    public long getLong(final MemoryRegion region, final int index) {
        return PlatformMemory.getLong(address(region, index));
    }

    @Override
    public short getShort(final MemoryRegion region, final int index) {
        return PlatformMemory.getShort(address(region, index));
    }

    @Override
    public void putInt(final MemoryRegion region, final int index, final int value) {
        PlatformMemory.putInt(address(region, index), value);
    }

    @Override
    public void putLong(final MemoryRegion region, final int index, final long value) {
        PlatformMemory.putLong(address(region, index), value);
    }

    @Override
    public void putShort(final MemoryRegion region, final int index, final short value) {
        PlatformMemory.putShort(address(region, index), value);
    }
}
