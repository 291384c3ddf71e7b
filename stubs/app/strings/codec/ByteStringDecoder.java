// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package app.strings.codec;

public final class ByteStringDecoder {
    private ByteStringDecoder() {
    }

    public static final class StringDecryptor {
        private StringDecryptor() {
        }

        public static final class DecryptStringKt {
            private DecryptStringKt() {
            }

            public static String decodeString(byte[] data, int index) {
                return "app.strings.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt#" + index;
            }
        }
    }
}
