/*
 * Wraps a string constant. evaluate returns the stored text unchanged and ignores the data map.
 * getExpression surrounds the text with two decoded strings to rebuild its source form.
 */
package com.bytedance.adsdk.expr.node;

import app.util.codec.DecryptStringKt;
import com.bytedance.adsdk.script.parser.types.NodeType;
import com.bytedance.adsdk.script.parser.types.NodeTypes;
import com.bytedance.adsdk.script.parser.expr.ExpressionNode;

import java.util.Map;

import org.json.JSONObject;

/**
 * 字符串表达式
 */
public class StringNode implements ExpressionNode {

    private final String value;

    public StringNode(String value) {
        this.value = value;
    }

    @Override
    public String getExpression() {
        // The stored value is not escaped, so characters inside it that match the surrounding
        // strings appear unchanged in the rebuilt text.
        return DecryptStringKt.decodeString(new byte[]{}, 45) + value + DecryptStringKt.decodeString(new byte[]{}, 191);
    }

    @Override
    public String toString() {
        return getExpression();
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        return value;
    }

    @Override
    public NodeType getType() {
        return NodeTypes.STRING;
    }
}
