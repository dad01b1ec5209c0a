package ad.webview;

/**
 * {@link Optional} is a container object used to represent a value that may 
 *   or may not contain a non-null value. 
 */
public final class Optional<T> {
  
  public Optional() {
    this.value = null;
  }
  
  public Optional(T value) {
    // Null is rejected here; the empty state is only made by the no-argument constructor, as in
    // EMPTY.
    if (value == null) throw new NullPointerException("Optional of null value.");
    this.value = value;
  }

  public static final Optional<?> EMPTY = new Optional<Void>();

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof Optional<?>)) return false;
    Optional<?> o = (Optional<?>) obj;
    // Two empty optionals are equal, and otherwise values are compared with equals.
    return this.value == o.value || (this.value != null && o.value != null && this.value.equals(o.value));
  }

  @Override
  public int hashCode() {
    // An empty optional hashes to 0, matching equals for empty values.
    if (value == null) return 0;
    return value.hashCode();
  }
  
  @Override 
  public String toString() {
    return value != null
      ? String.format("Optional[%s]", value)
      : "Optional.empty";
  }

  public final T value;
}
