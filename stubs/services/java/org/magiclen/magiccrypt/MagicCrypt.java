// Stand-in for the MagicCrypt string encryption library: AES/CBC/PKCS5Padding with the key made
// from the first bit/8 bytes of SHA-256(key) and the IV from MD5(iv); cipher text is Base64.
// Failures are thrown unchecked.
package org.magiclen.magiccrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MagicCrypt {
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public MagicCrypt(String key, int bit, String iv) {
        if (bit != 128 && bit != 192 && bit != 256)
            throw new IllegalArgumentException("bit must be 128, 192 or 256");
        try {
            byte[] keyHash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            this.key = new SecretKeySpec(Arrays.copyOf(keyHash, bit / 8), "AES");
            this.iv = new IvParameterSpec(MessageDigest.getInstance("MD5").digest(iv.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    public String encrypt(String plainText) {
        byte[] out = run(Cipher.ENCRYPT_MODE, plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    public String decrypt(String base64Text) {
        byte[] out = run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(base64Text));
        return new String(out, StandardCharsets.UTF_8);
    }

    private byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, key, iv);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}
