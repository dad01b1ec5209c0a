/*
 * Provider that creates a new LicenseMapper on every get call, taking the sign-on service and
 * login mapper from their providers at that moment.
 */
package app.content.factory;

import app.network.api.SignonService;
import app.push.mapper.LoginMapper;

import javax.inject.Provider;

public final class LicenseMapperFactory implements Provider {
  public final Provider<SignonService> signonService;

  public final Provider<LoginMapper> loginMapper;

  public LicenseMapperFactory(
      Provider<SignonService> signonService, Provider<LoginMapper> loginMapper) {
    this.signonService = signonService;
    this.loginMapper = loginMapper;
  }

  @Override
  public Object get() {
    return new LicenseMapper(signonService.get(), loginMapper.get());
  }
}
