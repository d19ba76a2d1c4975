/*
 * Declares an XWiki component role: a contract that turns an HTML string plus CSS sources into a
 * new HTML string. Overloads pair a non-null list of links or one nullable link with an optional
 * map of variables, and each inline form has an inlineAndMinify twin; errors surface as
 * CssInlineException.
 */
package com.evvavo.css.util;

import com.evvavo.css.exception.CssInlineException;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import org.xwiki.component.annotation.ComponentRole;

@ComponentRole
public interface CssInliner {

  @NotNull
  String inline(@NotNull String html,
      @NotNull List<String> cssLinks) throws CssInlineException;

  @NotNull
  String inline(@NotNull String html, @NotNull List<String> cssLinks,
      @Nullable Map<String, String> vars) throws CssInlineException;

  /**
   * Unlike the list overloads, the single link may be null.
   */
  @NotNull
  String inline(@NotNull String html, @Nullable String cssLink) throws CssInlineException;

  @NotNull
  String inline(@NotNull String html, @Nullable String cssLink,
      @Nullable Map<String, String> vars) throws CssInlineException;

  @NotNull
  String inlineAndMinify(@NotNull String html,
      @NotNull List<String> cssLinks) throws CssInlineException;

  @NotNull
  String inlineAndMinify(@NotNull String html, @NotNull List<String> cssLinks,
      @Nullable Map<String, String> vars) throws CssInlineException;

  @NotNull
  String inlineAndMinify(@NotNull String html, @Nullable String cssLink) throws CssInlineException;

  @NotNull
  String inlineAndMinify(@NotNull String html, @Nullable String cssLink,
      @Nullable Map<String, String> vars) throws CssInlineException;

}
