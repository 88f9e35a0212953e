// Stand-in for ijkplayer-java's IMediaDataSource (tv.danmaku.ijk.media:ijkplayer-java), not served by any
// registry this build uses: a random-access source of media bytes a player reads from.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    /** Reads up to size bytes at position into buffer[offset..]; returns the count, or -1 at the end. */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
