/*
 * Unchecked exception pairing a cause with a type string used as its message.
 */
package app.errors;

public final class AppRuntimeException extends RuntimeException {
  public AppRuntimeException(
      String type,
      Throwable throwable) {
    super(type, throwable);
  }
}
