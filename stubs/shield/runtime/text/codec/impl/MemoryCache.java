// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package shield.runtime.text.codec.impl;

public final class MemoryCache {
    private MemoryCache() {
    }

    public static String decodeString(byte[] data, int index) {
        return "shield.runtime.text.codec.impl.MemoryCache#" + index;
    }
}
