/*
 * The key string's MD5 gives a 128-bit AES key; encrypt pads with PKCS5 and writes the blocks as
 * lowercase hex, and decrypt parses that hex back. Errors, such as a wrong key failing the padding
 * check or non-hex input, give the empty string.
 */
package com.quanozo.saassdk.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES-ECB under the MD5 of the key, in hex: for devices before API 19. */
public class OldVersionAESutils {

  public static String encrypt(String content, String key) {
    try {
      byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
      // Output is always whole 16-byte blocks, so 5 bytes of text give 16 bytes and 32 hex digits.
      // The width pads the leading zeros that BigInteger would drop.
      return String.format("%0" + out.length * 2 + "x", new BigInteger(1, out));
    } catch (Exception e) {
      return "";
    }
  }

  /** Empty for a value that this class did not encrypt under this key. */
  public static String decrypt(String content, String key) {
    try {
      // Two hex digits per byte; an odd trailing digit is ignored.
      byte[] in = new byte[content.length() / 2];
      for (int i = 0; i < in.length; i++) {
        in[i] = (byte) Integer.parseInt(content.substring(2 * i, 2 * i + 2), 16);
      }
      return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
    } catch (Exception e) {
      return "";
    }
  }

  private static Cipher cipher(int mode, String key) throws Exception {
    byte[] hash = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(hash, "AES"));
    return cipher;
  }
}
