/*
 * Turns a 64-bit id into the Base64 text of its 8 encrypted bytes and back, using the key array
 * given to create. encodeId treats the id as four 16-bit words and runs encryptBlock over them: 32
 * rounds in four runs of eight, alternating encRoundA and encRoundB. decodeId runs rounds 31 down
 * to 0 with invRoundA and invRoundB in the mirrored order. Every round passes one word through the
 * shared SubstitutionTable with four keys chosen by the round index and XORs in the round index
 * plus one.
 */
package com.kwad.components.core.idcodec;

import com.kwad.sdk.core.sign.Base64Utils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.nio.ByteBuffer;

/**
 * 64-bit block cipher with 32 rounds alternating two round rules; key words are indexed modulo 10.
 */
public final class BlockCipher {
   /**
    * Every round reads indices 0 to 9 of this array, so it must hold at least ten entries.
    */
   private final int[] roundKeys;

   private BlockCipher(int[] keys) {
      this.roundKeys = keys;
   }

   public static BlockCipher create(int[] keys) {
      return new BlockCipher(keys);
   }

   /**
    * Rounds 31 to 24 and 15 to 8 use invRoundB, and rounds 23 to 16 and 7 to 0 use invRoundA, the
    * reverse of the order in encryptBlock.
    */
   private static long decryptBlock(long block, int[] roundKeys) {
      int i = 31;

      while(i > 23) {
         block = invRoundB(i, roundKeys, block);
         --i;
      }

      while(i > 15) {
         block = invRoundA(i, roundKeys, block);
         --i;
      }

      while(i > 7) {
         block = invRoundB(i, roundKeys, block);
         --i;
      }

      while(i >= 0) {
         block = invRoundA(i, roundKeys, block);
         --i;
      }

      return block;
   }

   /**
    * For words [a, b, c, d] from high to low, returns [sBoxMixB(b), c, d, a ^ b ^ (i + 1)]; since
    * + binds tighter than ^, the counter is i + 1.
    */
   private static long invRoundA(int i, int[] roundKeys, long block) {
      long mid = (block >> 32) & 0xffffL;
      long hh = block >>> 48;
      long ll = (block & 0xffffL) << 16;
      long mm = ((block >> 16) & 0xffffL) << 32;
      return ll | (i + 1 ^ (hh ^ mid)) | (sBoxMixB(i, roundKeys, mid) << 48) | mm;
   }

   /**
    * For words [a, b, c, d] from high to low, returns [sBoxMixB(b), c ^ sBoxMixB(b) ^ (i + 1), d,
    * a].
    */
   private static long invRoundB(int i, int[] roundKeys, long block) {
      long mid = (block >> 32) & 0xffffL;
      long mixed = sBoxMixB(i, roundKeys, mid);
      long leftPart = (sBoxMixB(i, roundKeys, mid) ^ ((block >> 16) & 0xffffL));
      long ll = (block & 0xffffL) << 16;
      long hh = block >>> 48;
      return (i + 1 ^ leftPart) << 32 | mixed << 48 | ll | hh;
   }

   /**
    * Splits the word into its low byte and the bits above it and chains four table lookups, each
    * XORed with one of keys[(4 * round + k) % 10]; for round 3 the offsets 12 to 15 select keys 2,
    * 3, 4 and 5.
    */
   private static long sBoxMixA(int round, int[] keys, long word) {
      int low = (int)(word & 0xffL);
      int offset = round * 4;
      int key0 = keys[offset % 10];
      int key1 = keys[(offset + 1) % 10];
      int key2 = keys[(offset + 2) % 10];
      int key3 = keys[(offset + 3) % 10];
      int[] table = SubstitutionTable.VALUES;
      int first = table[key0 ^ low] ^ (int)(word >>> 8);
      int second = low ^ table[first ^ key1];
      int third = first ^ table[second ^ key2];
      return (long)third << 8 | table[key3 ^ third] ^ second;
   }

   /**
    * Uses the same four keys as sBoxMixA in the opposite order, key3 first and key0 last, and
    * starts from the high byte instead of the low one.
    */
   private static long sBoxMixB(int round, int[] keys, long word) {
      int high = (int)(word >>> 8);
      int offset = round * 4;
      int key3 = keys[(offset + 3) % 10];
      int key2 = keys[(offset + 2) % 10];
      int key1 = keys[(offset + 1) % 10];
      int key0 = keys[offset % 10];
      int[] table = SubstitutionTable.VALUES;
      int first = table[key3 ^ high] ^ (int)(0xffL & word);
      int second = high ^ table[first ^ key2];
      int third = first ^ table[second ^ key1];
      return (long)(table[key0 ^ third] ^ second) << 8 | third;
   }

   /**
    * Accepts only input that decodes to exactly 8 bytes, read big-endian as one long; anything
    * else throws a RuntimeException whose message ends with the input.
    */
   public final long decodeId(String encoded) {
      byte[] bytes = Base64Utils.getDecoder().decode(encoded);
      if (bytes != null && (long)bytes.length == 8L) {
         return decryptBlock(ByteBuffer.wrap(bytes).getLong(), this.roundKeys);
      } else {
         throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 95) + encoded);
      }
   }

   /**
    * The result is the Base64 text of the 8 big-endian bytes of the encrypted block.
    */
   public final String encodeId(long id) {
      id = encryptBlock(id, this.roundKeys);
      return Base64Utils.getEncoder().encodeToString(ByteBuffer.allocate(8).putLong(id).array());
   }

   /**
    * Each loop continues from the index where the previous one stopped, so rounds 0 to 31 run once
    * each, and the index drives both key choice and counter.
    */
   private static long encryptBlock(long block, int[] keys) {
      int i = 0;

      while(i < 8) {
         block = encRoundA(i, keys, block);
         ++i;
      }

      while(i < 16) {
         block = encRoundB(i, keys, block);
         ++i;
      }

      while(i < 24) {
         block = encRoundA(i, keys, block);
         ++i;
      }

      while(i < 32) {
         block = encRoundB(i, keys, block);
         ++i;
      }

      return block;
   }

   /**
    * For words [w0, w1, w2, w3] from high to low, returns [w3, sBoxMixA(w0), w0 ^ w1 ^ (i + 1),
    * w2].
    */
   private static long encRoundB(int i, int[] keys, long block) {
      long hh = block >>> 48;
      long mid = block >> 32 & 0xffffL;
      long ll = (block & 0xffffL) << 48;
      long mm = sBoxMixA(i, keys, hh) << 32;
      long counter = i + 1;
      return ll | mm | ((block >> 16) & 0xffffL) | (hh ^ mid ^ counter) << 16;
   }

   /**
    * Returns [w3 ^ sBoxMixA(w0) ^ (i + 1), sBoxMixA(w0), w1, w2]; sBoxMixA is evaluated twice on
    * the same input.
    */
   private static long encRoundA(int i, int[] keys, long block) {
      long hh = block >>> 48;
      long newHigh = block & 0xffffL ^ sBoxMixA(i, keys, hh) ^ (long)(i + 1);
      return sBoxMixA(i, keys, hh) << 32 | newHigh << 48 | (block >> 32 & 0xffffL) << 16 | block >> 16 & 0xffffL;
   }
}
