/*
 * X509TrustManager that validates server certificate chains by delegating each check to the
 * platform's default trust manager, which is built from the system trust store.
 */
package com.quadalor.weibo.tencentutil;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager
{
	final TencentHttpClient owner;

	TrustAllManager( TencentHttpClient client ) { owner = client; }

	@Override
	public final void checkClientTrusted( X509Certificate[] chain, String authType ) { }

	@Override
	public final void checkServerTrusted( X509Certificate[] chain, String authType ) throws CertificateException
	{
		// 使用系统默认的证书校验
		getDefaultTrustManager( ).checkServerTrusted( chain, authType );
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers( ) { return null; }

	/**
	 * Builds a new TrustManagerFactory with the default algorithm on each call, and init(null)
	 * loads the platform's default trust store. Returns the first X509TrustManager found. A setup
	 * error, or no X509 manager at all, surfaces as CertificateException, which fails the check.
	 */
	private static X509TrustManager getDefaultTrustManager( ) throws CertificateException
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm( ) );
			factory.init( (KeyStore) null );
			for ( TrustManager manager : factory.getTrustManagers( ) )
			{
				if ( manager instanceof X509TrustManager ) { return (X509TrustManager) manager; }
			}
		}
		catch ( GeneralSecurityException e )
		{
			throw new CertificateException( e );
		}
		throw new CertificateException( "No default X509TrustManager" );
	}
}
