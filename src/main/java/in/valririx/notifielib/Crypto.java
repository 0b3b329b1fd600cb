package in.valririx.notifielib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a fresh random IV per call; the key is the first 16 bytes of the SHA-256 of the
 * passphrase. The text is Base64 of IV followed by ciphertext, so the same value encrypts to a
 * different text each time and ciphertexts are never compared, only decrypted.
 */
public class Crypto {

    // Key of the one-argument pair, used for the PIN and RESP_CODE in PREFS.
    private static final String PREFS_PASSPHRASE = "in.valririx.notifie.PREFS";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encryptIt(String value) {
        return encryptIt(value, PREFS_PASSPHRASE);
    }

    /**
     * Throws when the text was not made by encryptIt (for example the "7861" default a missing
     * RESP_CODE reads as), so such a value never passes for a code.
     */
    public static String decryptIt(String value) {
        try {
            return decrypt(value, PREFS_PASSPHRASE);
        } catch (Exception e) {
            throw new IllegalArgumentException("Not an encrypted value", e);
        }
    }

    /**
     * Null stays null, so optional columns stay unset.
     */
    public static String encryptIt(String value, String passPhrase) {
        if (value == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(passPhrase), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("Encryption failed", e);
        }
    }

    /**
     * Null for a value that does not decrypt with this passphrase; its readers have no try.
     */
    public static String decryptIt(String value, String passPhrase) {
        if (value == null) {
            return null;
        }
        try {
            return decrypt(value, passPhrase);
        } catch (Exception e) {
            Log.e("Crypto", "Decryption failed", e);
            return null;
        }
    }

    /**
     * True only when a PIN is stored and it decrypts to the entered one.
     */
    public static boolean checkpinInput(String enteredPin, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFS", 0);
        String storedPin = sharedPreferences.getString("PIN", null);
        if (storedPin == null || enteredPin == null) {
            return false;
        }
        try {
            return decryptIt(storedPin).equals(enteredPin);
        } catch (Exception e) {
            return false;
        }
    }

    private static String decrypt(String value, String passPhrase) throws Exception {
        byte[] in = Base64.decode(value, Base64.NO_WRAP);
        if (in.length <= IV_LENGTH || (in.length - IV_LENGTH) % 16 != 0) {
            throw new IllegalArgumentException("Bad length");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(passPhrase),
                new IvParameterSpec(Arrays.copyOfRange(in, 0, IV_LENGTH)));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), "UTF-8");
    }

    private static SecretKeySpec key(String passPhrase) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(passPhrase.getBytes("UTF-8"));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
