/*
 * Downloads CSS from URLs, fills ${name} placeholders from an optional map, and writes each plain
 * rule's declarations into the style attribute of the HTML elements it matches, then returns
 * Jsoup's re-serialized document. Every overload funnels into the list-based inline method, and
 * the minifying variants then strip the line breaks.
 */
package com.evvavo.css.util;

import com.evvavo.css.exception.CssInlineException;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.jsoup.Jsoup;
import org.xwiki.component.annotation.Component;

@Component
public class DefaultCssInliner implements CssInliner {

  public String inline(String html, List<String> cssLinks) throws CssInlineException {
    return inline(html, cssLinks, null);
  }

  public String inline(String html, List<String> cssLinks, Map<String, String> vars)
      throws CssInlineException {
    // Sheets are joined in list order, and any fetch or read failure aborts the whole call as a
    // CssInlineException.
    var css = "";
    for (var link : cssLinks) {
      try (var in = new URL(link).openStream()) {
        css += new String(in.readAllBytes(), "UTF-8");
      } catch (Exception e) {
        throw new CssInlineException(e);
      }
    }
    // A null map means no substitution is done.
    for (var name : vars == null ? List.<String>of() : vars.keySet()) {
      css = css.replace("${" + name + "}", vars.get(name));
    }
    var doc = Jsoup.parse(html);
    // Comments and at-rule blocks, including one level of nested rules, are removed before
    // matching, and trailing spaces and semicolons are kept out of group 2.
    new Scanner(css.replaceAll("(?s)/\\*.*?\\*/|@[^{;]*\\{([^{}]*\\{[^{}]*})*\\s*}", ""))
        .findAll("([^{};]+)\\{\\s*([^{}]*?)[\\s;]*}").sorted((a, b) -> b.start() - a.start())
        .forEach(rule -> {
          // When Jsoup rejects a selector it throws here, and only that rule is skipped.
          try {
            // Rules run from last to first and each one prepends, so p{color:red} then
            // p{color:blue} on style="margin:0" gives color:red;color:blue;margin:0, which keeps
            // the existing inline style last.
            doc.select(rule.group(1)).forEach(
                element -> element.attr("style", rule.group(2) + ";" + element.attr("style")));
          } catch (RuntimeException ignored) {
          }
        });
    return doc.html();
  }

  public String inline(String html, String cssLink) throws CssInlineException {
    return inline(html, cssLink, null);
  }

  public String inline(String html, String cssLink, Map<String, String> vars)
      throws CssInlineException {
    return inline(html, cssLink == null ? List.of() : List.of(cssLink), vars);
  }

  public String inlineAndMinify(String html, List<String> cssLinks) throws CssInlineException {
    return inlineAndMinify(html, cssLinks, null);
  }

  public String inlineAndMinify(String html, List<String> cssLinks, Map<String, String> vars)
      throws CssInlineException {
    // Removes each newline along with the whitespace that follows it.
    return inline(html, cssLinks, vars).replaceAll("\\n\\s*", "");
  }

  public String inlineAndMinify(String html, String cssLink) throws CssInlineException {
    return inlineAndMinify(html, cssLink, null);
  }

  public String inlineAndMinify(String html, String cssLink, Map<String, String> vars)
      throws CssInlineException {
    return inline(html, cssLink, vars).replaceAll("\\n\\s*", "");
  }

}
