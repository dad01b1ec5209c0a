/*
 * Dependency-injection provider that builds a new AuthRepository on every get call. It pulls the
 * OTP service, login mapper and session store from their own providers at that time and keeps no
 * instance between calls.
 */
package app.content.factory;

import app.account.store.SessionStore;
import app.network.api.OtpService;
import app.push.mapper.LoginMapper;

import javax.inject.Provider;

public final class AuthRepositoryFactory implements Provider {
  public final Provider<OtpService> otpService;

  public final Provider<LoginMapper> loginMapper;

  public final Provider<SessionStore> sessionStore;

  public AuthRepositoryFactory(
      Provider<OtpService> otpService, Provider<LoginMapper> loginMapper, Provider<SessionStore> sessionStore) {
    this.otpService = otpService;
    this.loginMapper = loginMapper;
    this.sessionStore = sessionStore;
  }

  @Override
  public Object get() {
    return new AuthRepository(otpService.get(), loginMapper.get(), sessionStore.get());
  }
}
