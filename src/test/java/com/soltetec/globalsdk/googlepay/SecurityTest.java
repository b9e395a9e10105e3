/*
 * These tests check Security.verifyPurchase with RSA key pairs made at run time, and
 * DpsSignUtil.signString against a fixed digest. sign() makes a Base64 SHA1withRSA signature, the
 * form verifyPurchase takes. Only the matching key accepts it. A changed payload, a signature from
 * another key, a malformed signature or an empty argument is rejected, and a key string that is
 * not a key throws.
 */
package com.soltetec.globalsdk.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltetec.globalsdk.utils.DpsSignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;

/** The purchase signature check and the request sign. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /**
     * Signs the UTF-8 bytes of data with the private key and returns the signature in standard
     * Base64.
     */
    private static String sign(KeyPair pair, String data) throws Exception {
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(pair.getPrivate());
        s.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    @Test
    public void verifyPurchaseAcceptsOnlyDataSignedByTheKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        KeyPair other = generator.generateKeyPair();
        // The key string is the Base64 of the public key's X.509 encoding.
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String data = "{\"orderId\":\"GPA.1\",\"productId\":\"sku1\",\"purchaseToken\":\"t\"}";
        String signature = sign(pair, data);

        assertTrue(Security.verifyPurchase(key, data, signature));
        assertFalse(Security.verifyPurchase(key, data.replace("sku1", "sku3"), signature));
        assertFalse(Security.verifyPurchase(key, data, sign(other, data)));
        assertFalse(Security.verifyPurchase(key, data, "not base64 !"));
        // Empty data or an empty key returns false. A key string that decodes but is no key throws
        // IOException instead.
        assertFalse(Security.verifyPurchase(key, "", signature));
        assertFalse(Security.verifyPurchase("", data, signature));
        try {
            Security.verifyPurchase(Base64.getEncoder().encodeToString("no key".getBytes()), data, signature);
            fail("a bad key must throw");
        } catch (IOException expected) {
        }
    }

    @Test
    public void signIsTheMd5OfTheSortedNonEmptyParamsAndKey() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("b", "勇者");
        params.put("a", 1);
        params.put("Z", "z");
        // The "sign" entry, the empty value and the null value are all left out of the signed
        // text. Keys sort by character code, so upper-case "Z" comes before "a".
        params.put("sign", "old");
        params.put("e", "");
        params.put("n", null);
        // MD5 of "Z=z&a=1&b=勇者&key=local-sign-key-0001" (UTF-8), the signKey resource last.
        assertEquals("5a53a8f2cbcdb59cb2629fdccda8cb8d",
                DpsSignUtil.signString(RuntimeEnvironment.getApplication(), params));
    }
}
