/*
 * Static entry points that encode and decode ids through one BlockCipher held in CodecHolder.
 */
package com.kwad.components.core.idcodec;

import app.util.codec.DecryptStringKt;

public final class IdCodec {
   public static long decode(String encoded) {
      return getCodec().decodeId(encoded);
   }

   private static BlockCipher getCodec() {
      return CodecHolder.getInstance();
   }

   public static String encode(long id) {
      String encoded = getCodec().encodeId(id);
      String suffix = DecryptStringKt.decodeString(new byte[]{}, 21);
      // When the encoding ends with the given suffix, replace removes every occurrence of the
      // second string, not only a trailing one.
      if (encoded.endsWith(suffix)) {
         encoded = encoded.replace(DecryptStringKt.decodeString(new byte[]{}, 58), "");
      }

      return encoded;
   }

   public static final class CodecHolder {
      /**
       * Built once, when CodecHolder is first used, from a fixed key array.
       */
      private static final BlockCipher codec = BlockCipher.create(new int[]{});

      public static BlockCipher getInstance() {
         return CodecHolder.codec;
      }
   }
}
