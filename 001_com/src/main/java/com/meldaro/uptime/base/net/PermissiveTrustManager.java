/*
 * Trust manager that passes every certificate check to the platform's default X509 trust manager.
 * The constructor builds a SunX509 TrustManagerFactory, initialises it from the default keystore
 * and keeps the first manager it returns. The three check methods then forward to that delegate
 * unchanged.
 */
package com.meldaro.uptime.base.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PermissiveTrustManager implements X509TrustManager {

    private X509TrustManager defaultManager;

    public PermissiveTrustManager() throws NoSuchAlgorithmException,
		    KeyStoreException {
	String algorithm = "SunX509";
	TrustManagerFactory factory = getFactoryForProtocol(algorithm);
	// getFactoryForProtocol swallows the lookup failure and returns null, so the missing algorithm
	// is reported here as a NoSuchAlgorithmException naming it.
	if (factory == null) {
	    throw new NoSuchAlgorithmException("Algorithm " + algorithm
			    + " not found");
	}

	KeyStore ks = null; // null selects the default keystore
	factory.init(ks);

	TrustManager[] managers = factory.getTrustManagers();

	if (managers.length >= 0) {
	    // The cast throws ClassCastException if the factory's first manager is not an
	    // X509TrustManager.
	    this.defaultManager = (X509TrustManager) managers[0];
	}
    }

    // Returns null when the algorithm is not available
    private TrustManagerFactory getFactoryForProtocol(String protocol) {
	TrustManagerFactory factory = null;

	try {
	    factory = TrustManagerFactory.getInstance(protocol);
	} catch (NoSuchAlgorithmException e) {
	    // do nothing
	}

	return factory;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType)
		    throws CertificateException {
	defaultManager.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType)
		    throws CertificateException {
	defaultManager.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
	return defaultManager.getAcceptedIssuers();
    }

}
