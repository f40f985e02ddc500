// Stand-in for an unidentified library cipher helper (obfuscated in the first commit as
// com.bumptech.glide.f_2.k/.m) behind app.sessions.MultiTaskHandler's key and decrypt cases. The
// project decodes none of its hidden strings, so this stand-in derives no key and decrypts
// nothing: both calls fail, and MultiTaskHandler.decrypt then answers its caller's fallback.
package crypto;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;

public final class CipherHelper {
    private CipherHelper() {
    }

    public static SecretKey deriveKey(byte[] password, byte[] salt, byte[] info, byte[] label, int iterations) throws NoSuchAlgorithmException, InvalidKeySpecException {
        throw new NoSuchAlgorithmException("No key derivation in this build");
    }

    public static byte[] decrypt(SecretKey key, byte[] data) throws GeneralSecurityException {
        throw new GeneralSecurityException("No decryption in this build");
    }
}
