/*
 * Turns one of three keywords, matched without regard to case, into a fixed Boolean.TRUE,
 * Boolean.FALSE or null value. evaluate returns that value whatever data it is given.
 */
package com.bytedance.adsdk.expr.node;

import app.util.codec.DecryptStringKt;
import com.bytedance.adsdk.script.parser.types.NodeType;
import com.bytedance.adsdk.script.parser.types.NodeTypes;
import com.bytedance.adsdk.script.parser.expr.ExpressionNode;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.Map;

import org.json.JSONObject;

/**
 * 字面量表达式
 */
public class LiteralNode implements ExpressionNode {
    private final Object value;

    public LiteralNode(String value) {
        if (value.equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 153))) {
            this.value = Boolean.TRUE;
        } else if (value.equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 36))) {
            this.value = Boolean.FALSE;
        } else if (value.equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 9))) {
            this.value = null;
        } else {
            // Any other text is rejected here, so a parser that offers an unknown word gets an
            // IllegalArgumentException.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public String getExpression() {
        // The null literal has no value whose toString can be called, so a separate decoded string
        // is returned for it instead.
        if (value != null) {
            return value.toString();
        } else {
            return DecryptStringKt.decodeString(new byte[]{}, 254);
        }
    }

    @Override
    public String toString() {
        return DecryptStringKt.decodeString(new byte[]{}, 11) + value + DecryptStringKt.decodeString(new byte[]{}, 76);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        return value;
    }

    @Override
    public NodeType getType() {
        return NodeTypes.LITERAL;
    }
}
