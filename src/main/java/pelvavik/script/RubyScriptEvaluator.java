/*
 * Evaluates a Ruby script through a shared BSF manager. Each supplied value is first spliced into
 * its #{key} placeholder as a quoted Ruby string. The JRuby engine is registered once, on the
 * first construction.
 */
package pelvavik.script;

import pelvavik.util.TextUtils;

import java.util.HashMap;

import org.apache.bsf.BSFException;
import org.apache.bsf.BSFManager;

public class RubyScriptEvaluator {

	public RubyScriptEvaluator(String script) {
		if (!engineRegistered) {
			BSFManager.registerScriptingEngine("ruby", "org.jruby.javasupport.bsf.JRubyEngine", new String[] {"rb"});
			engineRegistered = true;
		}
		this.script = script;
	}

	public Object evaluate(HashMap<String, String> variableValues) {
		String scr = script;
		try {
			if (variableValues != null)
				for (String key : variableValues.keySet()) {
					String val = variableValues.get(key);
					// Backslashes are dropped before escaping so the escapes added below stay
					// single; for example, he said "hi" #1 becomes "he said \"hi\" \#1". Map
					// values must not be null.
					val = val.replaceAll("\\\\", "");
					val = val.replaceAll("\"", "\\\\\"");
					// prevent Ruby string interpolation of the inserted value
					val = val.replaceAll("#", "\\\\#");
					scr = TextUtils.replaceAllText(scr, "#{"+key+"}", "\""+val+"\"");
				}
			Object result = engine.eval("ruby", "(java)", 1, 1, scr);
			// A null result counts as failure, and both failure paths report the script after
			// substitution.
			if (result == null)
				throw new RuntimeException("Błąd ewaluacji ["+scr+"]");
			else
				return result;
		} catch (BSFException be) {
			throw new RuntimeException("Błąd ewaluacji ["+scr+"]", be);
		}
	}

	private static final BSFManager engine = new BSFManager();
	private String script;
	private static boolean engineRegistered = false;
}
