// Stand-in for an unidentified library string-decryption interface that
// app.sessions.MultiTaskHandler implements: only its one member.
package crypto;

public interface Decryptor {
    String decrypt(String encrypted, String fallback);
}
