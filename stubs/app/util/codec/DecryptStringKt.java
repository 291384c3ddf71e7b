// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.util.codec;

public final class DecryptStringKt {
    private DecryptStringKt() {
    }

    public static String DecryptString(byte[] data, int index) {
        return "app.util.codec.DecryptStringKt#" + index;
    }

    public static String decode(byte[] data, int index) {
        return "app.util.codec.DecryptStringKt#" + index;
    }

    public static String decodeString(byte[] data, int index) {
        return "app.util.codec.DecryptStringKt#" + index;
    }

    public static String decrypt(byte[] data, int index) {
        return "app.util.codec.DecryptStringKt#" + index;
    }

    public static String decryptString(byte[] data, int index) {
        return "app.util.codec.DecryptStringKt#" + index;
    }

    public static String doDecrypt(byte[] data, int index) {
        return "app.util.codec.DecryptStringKt#" + index;
    }

    public static String ii1ILL1ILI(byte[] data, int index) {
        return "app.util.codec.DecryptStringKt#" + index;
    }
}
