/*
 * Runs SplashActivity's SD-card account login off the UI thread for the splash activity it was
 * given.
 */
package com.pelvivex;

final class AccountLoginRunnable implements Runnable
{
  final SplashActivity owner;

  AccountLoginRunnable(SplashActivity localSplash)
  {
    owner = localSplash;
  }

  @Override
  public final void run()
  {
    SplashActivity.loginWithSdCardAccount(owner, owner.mContext);
  }
}
