package com.quaratra.praise.utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA part of the request wire format: the AES key string is encrypted with the backend's public
 * key (RSA/ECB/PKCS1Padding) and sent Base64-encoded as the "key" field. The backend holds the
 * private key of this pair.
 */
public class RSAUtils {
    public static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAn0PGIpRySsAdqSZ/ykhj9cXfRkBqhMBB/FTNl2Em4n56tdDdWyOEznexUerooO0J44q4TDhIweD8Bvpsg1W1GecfWwQHCt8RJ7hqgzqQqk3R8K6nwaxaHV2+AC0Ps23AcSVd+vM6FHsLfSPWMI9/vCCa8yDla2gOsvhHukzWVo/qADpkoXp8Q+NA8YtPY8sMKTNpPIDk2IVH6iQezjeq+EJQ05UQSCRZsZlF/RXUHzj/4uOkM7CEqD29es7/E/b13iEfQLJySP419rNYshEIj7l8ipiILweTRky3BnkYktK/CP0xP8BL9hUnN8psV7Qk3m/wy1x27FzqtH92N1nurQIDAQAB";

    public static String encryptByPublicKey(String data) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
        // PKCS1 padding limits input to the key's byte size less 11, so only short strings such as
        // the AES key fit.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS1 pads randomly, so the same input encrypts differently on each call.
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
