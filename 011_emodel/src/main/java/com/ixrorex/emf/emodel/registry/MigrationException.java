package com.ixrorex.emf.emodel.registry;

public class MigrationException extends Exception {

  private static final long serialVersionUID = 945570056389902309L;

  private MigrationException() {
  }

  /**
   * @param message
   * @param cause
   * @param enableSuppression
   * @param writableStackTrace
   */
  private MigrationException(String message, Throwable cause, boolean enableSuppression,
      boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  /**
   * @param message
   * @param cause
   */
  private MigrationException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * @param message
   */
  private MigrationException(String message) {
    super(message);
  }

  /**
   * @param cause
   */
  private MigrationException(Throwable cause) {
    super(cause);
  }

}
