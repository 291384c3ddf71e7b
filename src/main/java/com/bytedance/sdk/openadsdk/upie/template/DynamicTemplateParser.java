/*
 * Resolves a template that is a single expression by evaluating it against a JSONObject. Any other
 * template, or any failure, returns the input unchanged. ExpressionParser parses the inner text,
 * and ArgumentHolder results are also run through FunctionFactory.invoke.
 */
package com.bytedance.sdk.openadsdk.upie.template;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.script.FunctionFactory;
import com.bytedance.adsdk.script.parser.ExpressionParser;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.StringDecoder;

import org.json.JSONObject;

/**
 * 动态模板参数替换
 */
public class DynamicTemplateParser {

    public static String parse(String template, JSONObject extra) {

        if (TextUtils.isEmpty(template) || extra == null) {
            return template;
        }

        try {

            if (template.startsWith(StringDecoder.decode(new byte[]{}, 123)) && template.endsWith(NativeStringDecoder.decodeString(new byte[]{-19}, 210))) {

                // Keeps the text from index 2 up to the last character; for example, a
                // 10-character template yields its characters 2 through 8.
                String expressionStr = template.substring(2, template.length() - 1);
                ExpressionParser expression = ExpressionParser.parse(expressionStr);
                if (expression == null) {
                    return template;
                }

                Object value = expression.evaluateJson(extra);

                if (value instanceof String) {
                    return (String) value;
                }

                if (value instanceof com.bytedance.adsdk.s.s.args.ArgumentHolder) {
                    return String.valueOf(FunctionFactory.invoke((com.bytedance.adsdk.s.s.args.ArgumentHolder) value));
                }

                // Any other result, null included, goes through String.valueOf, so a null result
                // becomes the text "null".
                return String.valueOf(value);

            }

        } catch (Throwable e) {
            // Parse and evaluation errors are logged, and the raw template is returned.
            Logger2.logThrowable(e);
        }
        return template;
    }
}
