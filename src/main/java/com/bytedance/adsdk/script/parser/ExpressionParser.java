/*
 * Compiles expression text into a node tree as soon as the parser is built, then evaluates that
 * tree against named JSON objects. A static chain of nine token rules scans the text from an
 * offset. Each rule either consumes input and adds nodes to the pending deque, or hands the call
 * to the next rule. After the whole text is scanned, ExpressionBuilder turns the collected nodes
 * into the root. Any failure during compiling is rethrown as SdkException.
 */
package com.bytedance.adsdk.script.parser;

import com.bytedance.adsdk.s.errors.SdkException;
import com.bytedance.adsdk.script.parser.builder.ExpressionBuilder;
import com.bytedance.adsdk.script.parser.node.ExpressionNode;
import com.bytedance.adsdk.script.parser.token.TokenMatcher;
import com.bytedance.adsdk.expr.parse.CommaRule;
import com.bytedance.adsdk.expr.parse.IdentifierRule;
import com.bytedance.adsdk.expr.parse.NumberParser;
import com.bytedance.adsdk.expr.parse.NumberRule;
import com.bytedance.adsdk.expr.parse.OperatorParser;
import com.bytedance.adsdk.expr.parse.OperatorRule;
import com.bytedance.adsdk.expr.parse.StringLiteralParser;
import com.bytedance.adsdk.expr.parse.StringRule;
import com.bytedance.adsdk.expr.parse.TokenRule;
import com.bytedance.adsdk.expr.parse.WhitespaceRule;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExpressionParser {
    /**
     * One chain is built once and shared by all parsers. It holds no per-parse state, because the
     * deque is passed in on each call.
     */
    private static final TokenMatcher defaultMatcher;
    private ExpressionNode root;
    private String expression;
    private Deque<ExpressionNode> pendingNodes = new LinkedList<>();
    private final TokenMatcher matcher;

    static {
        TokenRule[] tokenRuleArr = {new NumberRule(), new StringRule(), new IdentifierRule(), new StringLiteralParser(), new WhitespaceRule(), new OperatorRule(), new NumberParser(), new CommaRule(), new OperatorParser()};
        // end of the chain: no rule consumed any input
        TokenMatcher matcherChain = new TokenMatcher() {
            @Override
            public int match(String expression, int offset, Deque<ExpressionNode> nodes) {
                return offset;
            }
        };
        // link the rules so that each one can hand over to the next
        for (int i = 8; i >= 0; i--) {
            TokenRule rule = tokenRuleArr[i];
            TokenMatcher next = matcherChain;
            matcherChain = new TokenMatcher() {
                @Override
                public int match(String expression, int offset, Deque<ExpressionNode> nodes) {
                    return rule.match(expression, offset, nodes, next);
                }
            };
        }
        defaultMatcher = matcherChain;
    }

    private ExpressionParser(String exprStr, TokenMatcher tokenMatcher) {
        this.matcher = tokenMatcher;
        this.expression = exprStr;
        try {
            compile();
        } catch (Exception e) {
            // The exception keeps the original expression, so the caller can tell which text
            // failed to compile.
            throw new SdkException(exprStr, e);
        }
    }

    /**
     * Each call compiles the text again and throws SdkException when the text is not valid.
     */
    public static ExpressionParser parse(String expression) {
        return new ExpressionParser(expression, defaultMatcher);
    }

    private void compile() {
        List<ExpressionNode> tmpList;
        int next;
        int length = this.expression.length();
        int offset = 0;
        // The loop stops when the chain returns the same offset, because no rule made progress.
        // Without this check an unrecognised character would loop forever.
        while (offset < length && (next = this.matcher.match(this.expression, offset, this.pendingNodes)) != offset) {
            offset = next;
        }
        if (offset < length) {
            // The message shows the text that was read successfully, up to the point where
            // scanning stopped.
            throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 52) + this.expression.substring(0, offset));
        }
        tmpList = new ArrayList<>();
        while (true) {
            ExpressionNode exp = this.pendingNodes.pollFirst();
            if (exp != null) {
                // Inserting each polled node at index 0 reverses the deque: a deque of [c, b, a]
                // from head to tail becomes the list [a, b, c].
                tmpList.add(0, exp);
            } else {
                this.root = ExpressionBuilder.build(tmpList, this.expression, offset);
                // The deque is only needed while compiling, so it is dropped once the tree is
                // built.
                this.pendingNodes = null;
                return;
            }
        }
    }

    /**
     * The object is placed under one fixed key, so the expression can only refer to it by that
     * name.
     */
    public <T> T evaluateJson(JSONObject object) {
        Map<String, JSONObject> contextMap = new HashMap<>();
        contextMap.put(DecryptStringKt.decodeString(new byte[]{}, 126), object);
        return evaluate(contextMap);
    }

    public <T> T evaluate(Map<String, JSONObject> contextMap) {
        // The cast is unchecked. A mismatch between T and the node's result shows up as
        // ClassCastException at the caller.
        return (T) this.root.evaluate(contextMap);
    }
}
