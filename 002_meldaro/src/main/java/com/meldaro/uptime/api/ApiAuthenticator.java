/*
 * Checks an API request's signature by loading the stored secret, appending the API key, digesting
 * that string with DigestSHA1 and accepting only an exact match with the supplied signature. Null,
 * empty or space-containing keys or signatures are refused before any digest is computed, and
 * either digest exception is logged and treated as a refusal.
 */
package com.meldaro.uptime.api;

import com.meldaro.uptime.base.display.output.DigestSHA1;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyByFamilyAndNameLoader;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class ApiAuthenticator {
	public boolean isAuthorized(String apiKey, String inputSignature) {
		String apiSecretFromDatabase = getSecretKey();
		// The secret comes first and the key second, so secret "s" with key "k" is digested as
		// "sk"; swapping them changes the expected signature.
		String stringToSign = apiSecretFromDatabase + apiKey;
		if (isInputValid(apiKey, inputSignature)) {
			try {
				String signatureAsHex = getSignatureAsHex(stringToSign);
				// String.equals is case-sensitive, so the same hex in different letter case is
				// rejected.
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
	 * The apiSecret setting of the Uptime configuration family, or "apiSecret" while none is saved.
	 */
	protected String getSecretKey() {
		ConfigurationPropertyByFamilyAndNameLoader loader = new ConfigurationPropertyByFamilyAndNameLoader(ConfigurationProperty.Family.Uptime);
		loader.setName("apiSecret");
		ConfigurationProperty secret = loader.execute();
		return secret == null ? "apiSecret" : secret.getValue();
	}

	private boolean isInputValid(String apiKey, String inputSignature) {
		// The short-circuit makes isEmpty run first, so containsSpace never calls contains on a
		// null argument.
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
