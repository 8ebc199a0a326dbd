/*
 * Produces a per-install device identifier and keeps it in private shared preferences, encrypted
 * with a key assembled from a character table. loadOrCreateDeviceId first tries the stored value.
 * Only when that value is absent or decrypts to empty does it read the platform Android ID, using
 * a random dash-free UUID when that ID is empty or equals the excluded constant. It then stores
 * the encrypted result.
 */
package com.quanozo.saassdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.quanozo.saassdk.utils.AESUtils;
import com.quanozo.saassdk.utils.OldVersionAESutils;

import java.util.UUID;

class AndroidIdGen {
  // 密钥字符表，按下标交错取字符拼成密钥
  private static final char[][] keyChars =
      new char[][] {
        new char[] {'R', 'E', 'P', 'L', 'A', 'C', 'E'},
        new char[] {'R', 'E', 'P', 'L', 'A', 'C', 'E'},
        new char[] {'R', 'E', 'P', 'L', 'A', 'C', 'E'},
        new char[] {'R', 'E', 'P', 'L', 'A', 'C', 'E'},
        new char[] {'R', 'E', 'P', 'L', 'A', 'C', 'E'},
        new char[] {'R', 'E', 'P', 'L', 'A', 'C', 'E'}
      };

  /**
   * Builds a 30-character key taking row i % 6 and column i % 7, so rows cycle every 6 steps and
   * columns every 7; for example i = 8 reads row 2, column 1.
   */
  private static String buildKey() {
    StringBuilder keyBuilder = new StringBuilder();
    for (int i = 0; i < 30; i++) {
      keyBuilder.append(keyChars[i % 6][i % 7]);
    }
    return keyBuilder.toString();
  }

  static String loadOrCreateDeviceId(Context context) {
    SharedPreferences sp = context.getSharedPreferences("ellaSdkSP", Context.MODE_PRIVATE);
    String deviceId = sp.getString("ellaDeviceId", "");
    String key = buildKey();
    if (!TextUtils.isEmpty(deviceId)) {
      // The KITKAT split matches the one used when writing, so a stored value is decrypted by the
      // same helper that encrypted it while the API level stays on the same side.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        deviceId = AESUtils.decrypt(deviceId, key);
      } else {
        deviceId = OldVersionAESutils.decrypt(deviceId, key);
      }
      // A stored value that decrypts to null or empty falls through and is regenerated and
      // overwritten.
      if (!TextUtils.isEmpty(deviceId)) {
        return deviceId;
      }
    }
    deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (TextUtils.isEmpty(deviceId) || TextUtils.equals("9774d56d682e549c", deviceId)) {
      deviceId = UUID.randomUUID().toString().replace("-", "");
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      sp.edit().putString("ellaDeviceId", AESUtils.encrypt(deviceId, key)).apply();
    } else {
      sp.edit().putString("ellaDeviceId", OldVersionAESutils.encrypt(deviceId, key)).apply();
    }

    return deviceId;
  }
}
