/*
 * Holds the three sub-nodes of a conditional. On evaluate, it runs the condition against the data
 * map and then runs only the branch that the condition selects. The parser fills the node through
 * the three setters. All three must be set before evaluate or getExpression, since both read every
 * field.
 */
package com.bytedance.adsdk.expr.node;

import app.util.codec.DecryptStringKt;
import com.bytedance.adsdk.script.parser.types.NodeType;
import com.bytedance.adsdk.script.parser.types.NodeTypes;
import com.bytedance.adsdk.script.parser.expr.ConditionalExpression;
import com.bytedance.adsdk.script.parser.expr.ExpressionNode;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.Map;

import org.json.JSONObject;

/**
 * 三目表达式
 */
public class ConditionalNode implements ConditionalExpression {
    private ExpressionNode condition; //判断表达式
    private ExpressionNode trueBranch; //结果为真的表达式
    private ExpressionNode falseBranch; //结果为假的表达式

    @Override
    public void setCondition(ExpressionNode condition) {
        this.condition = condition;
    }

    @Override
    public void setTrueBranch(ExpressionNode trueBranch) {
        this.trueBranch = trueBranch;
    }

    @Override
    public void setFalseBranch(ExpressionNode falseBranch) {
        this.falseBranch = falseBranch;
    }

    @Override
    public String toString() {
        return getExpression();
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        // A null condition yields null without touching either branch. Any non-null result is cast
        // to boolean, so a non-Boolean value throws ClassCastException.
        Object result = condition.evaluate(data);
        if (result == null) {
            return null;
        }
        if ((boolean) result) {
            return trueBranch.evaluate(data);
        } else {
            return falseBranch.evaluate(data);
        }
    }

    @Override
    public String getExpression() {
        // Rebuilds the source text in this order: condition, a decoded separator, the true branch,
        // a second decoded separator, then the false branch.
        String expr = condition.getExpression() + DecryptStringKt.decodeString(new byte[]{}, 46);
        expr += trueBranch.getExpression() + NativeStringDecoder.decodeString(new byte[]{-118}, 166) + falseBranch.getExpression();
        return expr;
    }

    @Override
    public NodeType getType() {
        return NodeTypes.CONDITIONAL;
    }
}
