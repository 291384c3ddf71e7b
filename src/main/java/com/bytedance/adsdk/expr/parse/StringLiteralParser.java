/*
 * Token rule for quoted text. Starting from a single quote, it scans to the next single quote,
 * pushes the enclosed text as a StringNode and returns the index just past the closing quote.
 */
package com.bytedance.adsdk.expr.parse;

import app.util.codec.DecryptStringKt;
import com.bytedance.adsdk.expr.node.StringNode;
import com.bytedance.adsdk.s.errors.PairException;
import com.bytedance.adsdk.script.parser.token.TokenMatcher;
import com.bytedance.adsdk.script.parser.expr.ExpressionNode;

import java.util.Deque;

/**
 * 引号表达式
 */
public class StringLiteralParser extends TokenRule {

    @Override
    public int parse(String expression, int cursor, Deque<ExpressionNode> nodeStack, TokenMatcher next) {
        if ('\'' != charAt(cursor, expression)) return next.parse(expression, cursor, nodeStack);
        int start = cursor + 1, len = expression.length(), index = start;
        while (index < len && '\'' != charAt(index, expression)) index++;
        if ('\'' != charAt(index, expression))
            throw new PairException(DecryptStringKt.decodeString(new byte[]{}, 11), expression.substring(start - 1));
        String value = expression.substring(start, index);
        nodeStack.push(new StringNode(value));
        return index + 1;
    }

}
