package app.content.factory;

import io.reactivex.functions.Function;
import io.reactivex.Maybe;

/**
 * Shared stateless function; use INSTANCE since the constructor is private.
 */
public final class EmptyErrorHandler implements Function {
  public static final EmptyErrorHandler INSTANCE = new EmptyErrorHandler();

  // any error is replaced by an empty source
  @Override
  public final Object apply(Object object) {
    return Maybe.empty();
  }

  private EmptyErrorHandler() {
  }
}
