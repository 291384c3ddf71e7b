/*
 * Token rule for operators. When the cursor is on an operator character, it pushes an OperatorNode
 * and returns the cursor moved past the symbol. Otherwise it hands the same cursor to the next
 * matcher.
 */
package com.bytedance.adsdk.expr.parse;

import app.util.codec.DecryptStringKt;
import com.bytedance.adsdk.script.parser.expr.node.OperatorNode;
import com.bytedance.adsdk.script.parser.util.CharClassifier;
import com.bytedance.adsdk.script.parser.token.TokenMatcher;
import com.bytedance.adsdk.script.parser.types.Operator;
import com.bytedance.adsdk.script.parser.expr.ExpressionNode;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.Deque;

/**
 * 操作类型
 */
public class OperatorParser extends TokenRule {
    @Override
    public int parse(String expression, int cursor, Deque<ExpressionNode> nodeStack, TokenMatcher next) {
        if (!CharClassifier.isOperatorChar(charAt(cursor, expression))) return next.parse(expression, cursor, nodeStack);
        // The two-character symbol is tried first, so a longer operator wins over its first
        // character alone. The single character is looked up only if Operator does not know the
        // pair.
        String token = new String(new char[]{charAt(cursor, expression), charAt(cursor + 1, expression)});
        if (Operator.fromSymbol(token) != null) {
            Operator operator = Operator.fromSymbol(token);
            nodeStack.push(new OperatorNode(operator));
            return cursor + 2;
        } else {
            token = String.valueOf(charAt(cursor, expression));
            if (Operator.fromSymbol(token) != null) {
                Operator operator = Operator.fromSymbol(token);
                nodeStack.push(new OperatorNode(operator));
                return cursor + 1;
            }
        }
        // An operator character that forms no known symbol throws. The message carries the
        // unmatched single-character token and the text before the cursor.
        throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 166) + token + NativeStringDecoder.decodeString(new byte[]{}, 182) + expression.substring(0, cursor));
    }
}
