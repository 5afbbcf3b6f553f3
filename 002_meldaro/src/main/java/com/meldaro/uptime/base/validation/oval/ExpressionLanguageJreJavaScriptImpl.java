package com.meldaro.uptime.base.validation.oval;

import java.util.Map;

import javax.script.Bindings;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import net.sf.oval.exception.ExpressionEvaluationException;
import net.sf.oval.expression.ExpressionLanguage;

/**
 * Evaluates constraint expressions (such as "when" conditions) as JavaScript with the script
 * engine of the Java runtime. The values oval passes in, such as _this and _value, are bound as
 * script variables. A boolean result follows JavaScript truth: null, false, 0 and "" are false.
 */
public class ExpressionLanguageJreJavaScriptImpl implements ExpressionLanguage {
    /**
     * One engine per instance. It is null when the runtime has no JavaScript engine; evaluate then
     * reports that on each call rather than failing at construction.
     */
    private final ScriptEngine engine = new ScriptEngineManager().getEngineByName("JavaScript");

    @Override
    public Object evaluate(String expression, Map<String, ?> values) throws ExpressionEvaluationException {
        if (engine == null) {
            throw new ExpressionEvaluationException("No JavaScript engine is available to evaluate: " + expression);
        }
        // Fresh bindings on each call, so variables from one evaluation do not carry into the
        // next.
        Bindings bindings = engine.createBindings();
        bindings.putAll(values);
        try {
            return engine.eval(expression, bindings);
        } catch (ScriptException e) {
            throw new ExpressionEvaluationException("Evaluating JavaScript expression failed: " + expression, e);
        }
    }

    @Override
    public boolean evaluateAsBoolean(String expression, Map<String, ?> values) throws ExpressionEvaluationException {
        Object result = evaluate(expression, values);
        if (result == null) {
            return false;
        }
        if (result instanceof Boolean) {
            return (Boolean) result;
        }
        if (result instanceof Number) {
            double number = ((Number) result).doubleValue();
            // NaN is false, as in JavaScript, and so are 0.0 and -0.0.
            return number != 0 && !Double.isNaN(number);
        }
        if (result instanceof String) {
            return ((String) result).length() > 0;
        }
        // Any other object, such as a script object or a Date, counts as true.
        return true;
    }
}
