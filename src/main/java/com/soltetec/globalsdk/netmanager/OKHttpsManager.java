/*
 * Builds a TLS socket factory whose trust manager is initialised only from the given X.509
 * certificate streams, loaded into a fresh in-memory keystore. It closes each stream after parsing
 * it and returns null on any failure.
 */
package com.soltetec.globalsdk.netmanager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

class OKHttpsManager {

	public static SSLSocketFactory getCertificates(InputStream... certificates) {
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null);

			int index = 0;
			for (InputStream certificate : certificates) {
				// Aliases are positional, "0", "1" and so on, so each certificate gets a distinct
				// entry.
				String certificateAlias = Integer.toString(index++);
				keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

				try {
					if (certificate != null)
						certificate.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			SSLContext sslContext = SSLContext.getInstance("TLS");

			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);

			sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

			return sslContext.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
