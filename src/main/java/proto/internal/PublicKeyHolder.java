/*
 * Holds one elliptic-curve public key in a mutable public field.
 */
package proto.internal;

import java.security.interfaces.ECPublicKey;

public final class PublicKeyHolder {
  public ECPublicKey publicKey;

  public PublicKeyHolder(ECPublicKey publicKey) {
    this.publicKey = publicKey;
  }
}
