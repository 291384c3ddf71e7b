/*
 * Represents a named function call. getExpression rebuilds its text from the name and the argument
 * nodes. evaluate computes each argument against the data map and passes the results to the
 * function that FunctionFactory returns for the name. setArgs must run before evaluate, because
 * evaluate reads args.length.
 */
package com.bytedance.adsdk.expr.node;

import app.util.codec.DecryptStringKt;
import com.bytedance.adsdk.s.s.args.ArgumentHolder;
import com.bytedance.adsdk.script.FunctionFactory;
import com.bytedance.adsdk.script.parser.types.FunctionTypes;
import com.bytedance.adsdk.script.parser.types.NodeType;
import com.bytedance.adsdk.script.parser.expr.ExpressionNode;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义表达式
 */
public class FunctionNode implements ExpressionNode {

    private String name;
    private ExpressionNode[] args;
    /**
     * Replaced by a new holder on every evaluate call, so it only records the name and computed
     * arguments of the latest call.
     */
    private ArgumentHolder evaluator;

    public FunctionNode(String name) {
        this.name = name;
    }

    @Override
    public String getExpression() {
        StringBuilder builder = new StringBuilder();
        builder.append(name);
        builder.append(DecryptStringKt.decodeString(new byte[]{}, 8));
        if (args != null && args.length > 0) {
            // Each argument is followed by the separator, the last one included, and the closing
            // string is appended after the loop.
            for (int i = 0; i < args.length; i++) {
                builder.append(args[i].getExpression());
                builder.append(NativeStringDecoder.decodeString(new byte[]{-30}, 183));
            }
        }
        builder.append(NativeStringDecoder.decodeString(new byte[]{55}, 175));
        return builder.toString();
    }

    public void setArgs(ExpressionNode[] args) {
        this.args = args;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        evaluator = new ArgumentHolder();
        evaluator.setName(name);
        Object[] param = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // A null argument node leaves its slot null in the array that is passed to the
            // function.
            if (args[i] != null) {
                param[i] = args[i].evaluate(data);
            }
        }

        evaluator.setArgs(param);
        // The function receives a single JSONObject taken from the data map under a decoded key,
        // not the whole map.
        return FunctionFactory.getFunction(name).invoke(data.get(DecryptStringKt.decodeString(new byte[]{}, 203)), param);
    }

    @Override
    public NodeType getType() {
        return FunctionTypes.FUNCTION;
    }
}
