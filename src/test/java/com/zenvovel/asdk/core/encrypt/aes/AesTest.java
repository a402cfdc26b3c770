/*
 * Checks that Aes decryption returns what encryption produced, and that an altered MAC makes
 * decrypt return the text "MAC mismatch" instead of the plain text.
 */
package com.zenvovel.asdk.core.encrypt.aes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvovel.asdk.core.appconfig.AppConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AesTest {

    @Test
    public void decryptReturnsWhatEncryptGaveAndRefusesAChangedMac() {
        // The app settings are loaded before AesUtil.getInstance is called.
        AppConfigUtils.getAppConfig(RuntimeEnvironment.getApplication());
        Aes aes = AesUtil.getInstance();
        // The Chinese characters test that multi-byte text survives the round trip.
        String plain = "{\"name\":\"测试\",\"n\":1}";
        String cipher = aes.encrypt(plain);
        assertNotEquals(plain, cipher);
        assertEquals(plain, aes.decrypt(cipher));

        // The ciphertext is Base64 of a JSON object that has a "mac" field, which is rebuilt here
        // with one character changed.
        JsonObject data = JsonParser.parseString(new String(Base64.decode(cipher, Base64.NO_WRAP))).getAsJsonObject();
        String mac = data.get("mac").getAsString();
        // Makes the first character '1' if it was '0', and '0' otherwise, so the MAC always
        // differs; for example "0f3a" becomes "1f3a" and "af3a" becomes "0f3a".
        data.addProperty("mac", (mac.charAt(0) == '0' ? "1" : "0") + mac.substring(1));
        String tampered = Base64.encodeToString(data.toString().getBytes(), Base64.NO_WRAP);
        // A failed MAC check shows up as a returned string, not as an exception.
        assertEquals("MAC mismatch", aes.decrypt(tampered));
    }
}
