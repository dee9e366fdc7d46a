/*
 * Checks that RubyScriptEvaluator replaces #{name} placeholders with quoted values and that a
 * failing script is reported together with its source.
 */
package pelvavik.script;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Test;

public class RubyScriptEvaluatorTest {

  @Test
  public void substitutesQuotedValues() {
    HashMap<String, String> values = new HashMap<String, String>();
    values.put("opis", "he said \"hi\" #{1} \\n");
    values.put("n", "3");
    Object result = new RubyScriptEvaluator("#{opis} + ' / ' + (#{n}.to_i * 2).to_s").evaluate(values);
    // Quotes and the nested #{1} in the value stay literal, while the backslash before n is lost.
    assertEquals("he said \"hi\" #{1} n / 6", result.toString());
  }

  @Test
  public void failingScriptThrows() {
    try {
      new RubyScriptEvaluator("raise 'zle'").evaluate(null);
      fail();
    } catch(RuntimeException ex) {
      // The exception message carries the script text in square brackets.
      assertTrue(ex.getMessage(), ex.getMessage().contains("[raise 'zle']"));
    }
  }
}
