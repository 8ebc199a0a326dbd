/*
 * encrypt hashes the key string with SHA-256 into a 256-bit AES key, draws a fresh 12-byte IV, and
 * writes the IV followed by the ciphertext with its 16-byte GCM tag as one Base64 string; decrypt
 * splits the same layout back. A 5-byte text thus gives 12 + 5 + 16 = 33 bytes, or 44 Base64
 * characters. Any error, including a wrong key or altered text failing the tag check, yields the
 * empty string.
 */
package com.quanozo.saassdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-GCM under the SHA-256 of the key, a random IV before the text, all in Base64. */
public class AESUtils {
  private static final int IV_LENGTH = 12;

  public static String encrypt(String content, String key) {
    try {
      byte[] iv = new byte[IV_LENGTH];
      // A new IV on each call, so the same text encrypts differently each time.
      new SecureRandom().nextBytes(iv);
      byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
      byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
      System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
      return Base64.encodeToString(out, Base64.NO_WRAP);
    } catch (Exception e) {
      return "";
    }
  }

  /** Empty for a value that this class did not encrypt under this key. */
  public static String decrypt(String content, String key) {
    try {
      byte[] in = Base64.decode(content, Base64.NO_WRAP);
      // Input shorter than 12 bytes makes the length below negative, which throws and ends as the
      // empty string.
      Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, IV_LENGTH));
      return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    } catch (Exception e) {
      return "";
    }
  }

  private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
    byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    // 128 is the tag length in bits.
    cipher.init(mode, new SecretKeySpec(hash, "AES"), new GCMParameterSpec(128, iv));
    return cipher;
  }
}
