package fast.free.novels.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The config protocol's encryption: Base64 text of AES/ECB/PKCS5Padding ciphertext of UTF-8 JSON.
 */
public class EncryptionAES {

    private static final String KEY = "ffnovelsconfig16";

    public static String Decrypt(String src) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(Base64.decode(src, Base64.DEFAULT)), "UTF-8");
    }
}
