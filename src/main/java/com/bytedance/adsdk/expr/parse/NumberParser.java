/*
 * One rule in a chain of token parsers. It reads a decimal number starting at the cursor, pushes
 * it onto the node stack as a NumberNode and returns the position after it. When no number starts
 * there, it passes the same cursor to the next matcher.
 */
package com.bytedance.adsdk.expr.parse;

import app.util.codec.DecryptStringKt;
import com.bytedance.adsdk.script.parser.expr.node.NumberNode;
import com.bytedance.adsdk.script.parser.util.CharClassifier;
import com.bytedance.adsdk.script.parser.token.TokenMatcher;
import com.bytedance.adsdk.script.parser.types.Operator;
import com.bytedance.adsdk.script.parser.expr.ExpressionNode;

import java.util.Deque;

/**
 * 数字表达式
 */
public class NumberParser extends TokenRule {
    /**
     * 判断是否是数字起始
     *
     * @param expression 表达式
     * @param cursor     指针
     * @param nodeStack  node结合
     * @return 是否是数字起始
     */
    private boolean isNumberStart(String expression, int cursor, Deque<ExpressionNode> nodeStack) {
        if ('-' == charAt(cursor, expression)) {
            // A minus sign is read as part of a number only when nothing has been parsed yet or
            // the top node is an operator. After an operand, the sign is left for the next rule. A
            // sign read this way must be followed by a digit, or the parse throws.
            if (nodeStack.peek() == null || Operator.isOperatorType(nodeStack.peek().getType())) {
                if (!CharClassifier.isDigit(charAt(cursor + 1, expression)))
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 147) + expression.substring(0, cursor));
                else return true;
            }
        } else return CharClassifier.isDigit(charAt(cursor, expression));
        return false;
    }

    @Override
    public int parse(String expression, int cursor, Deque<ExpressionNode> nodeStack, TokenMatcher next) {
        if (!isNumberStart(expression, cursor, nodeStack)) return next.parse(expression, cursor, nodeStack);
        int start = cursor, index;
        if ('-' == charAt(cursor, expression)) index = cursor + 1;
        else index = cursor;
        boolean hasDot = false;
        char c;
        // At most one dot is accepted. For -2.5 the scan starts after the sign, takes 2, the dot
        // and 5, and the token is -2.5.
        while (CharClassifier.isDigit(c = charAt(index, expression)) || (!hasDot && '.' == c)) {
            index++;
            if ('.' == c) hasDot = true;
        }
        // c holds the character that stopped the scan. For 1.2.3 the second dot stops it, so the
        // input is rejected instead of being split into two numbers.
        if ('.' == c)
            throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 233) + expression.substring(start, index));
        String token = expression.substring(start, index);
        nodeStack.push(new NumberNode(token));
        return index;
    }
}
