/*
 * Salt source for Jasypt that returns the same salt bytes on every call.
 */
package unnamed;

import org.jasypt.salt.SaltGenerator;

public final class StaticSaltGenerator implements SaltGenerator {
	private String salt;

	public StaticSaltGenerator(String saltString) {
		salt=saltString;
	}

	@Override
	public final byte[] generateSalt(int sizeBytes) {
		// The requested size is ignored; the length comes from the string, encoded with the
		// platform default charset.
		return salt.getBytes();
	}

	@Override
	public final boolean includePlainSaltInEncryptionResults() {
		return true;
	}
}
