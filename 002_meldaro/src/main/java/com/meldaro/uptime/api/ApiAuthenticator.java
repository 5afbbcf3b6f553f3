package com.meldaro.uptime.api;

import com.meldaro.uptime.base.display.output.DigestSHA1;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * A request is authorized only when DigestSHA1 applied to the secret followed by the API key
 * equals the given signature exactly.
 */
public class ApiAuthenticator {
	public boolean isAuthorized(String apiKey, String inputSignature) {
		String apiSecretFromDatabase = getSecretKey();
		String stringToSign = apiSecretFromDatabase + apiKey;
		// A key or signature that is null, empty or contains a space is refused before any digest
		// is computed.
		if (isInputValid(apiKey, inputSignature)) {
			try {
				String signatureAsHex = getSignatureAsHex(stringToSign);
				// The comparison is case-sensitive, so the signature must match the digest's
				// letter case.
				return signatureAsHex.equals(inputSignature);
			} catch (NoSuchAlgorithmException e) {
				StackLogger.error(getClass(), e, "Can't find Signing Algorithm");
				return false;
			} catch (UnsupportedEncodingException e) {
				StackLogger.error(getClass(), e, "Signed the digest into bytes, but can't encode it into hex");
				return false;
			}
		}
		return false;
	}

	/**
	 * Overridable, so subclasses can supply the secret used in the signature.
	 */
	protected String getSecretKey() {
		return "apiSecret";
	}

	private boolean isInputValid(String apiKey, String inputSignature) {
		return !isEmpty(apiKey, inputSignature) && !containsSpace(apiKey, inputSignature);
	}

	private boolean containsSpace(String apiKey, String inputSignature) {
		return apiKey.contains(" ") || inputSignature.contains(" ");
	}

	private boolean isEmpty(String apiKey, String inputSignature) {
		return apiKey == null || inputSignature == null || "".equals(apiKey) || "".equals(inputSignature);
	}

	private String getSignatureAsHex(String stringToSign) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		DigestSHA1 signer = new DigestSHA1();
		return signer.digest(stringToSign);
	}
}
