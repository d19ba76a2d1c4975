/*
 * Checked exception that carries the underlying cause of a failed CSS inlining.
 */
package com.evvavo.css.exception;

public class CssInlineException extends Exception {

  public CssInlineException(Throwable cause) {
    super(cause);
  }

}
