/*
 * Turns a JSON template description plus a data object into a tree of widgets and keeps that tree
 * bound to data. render builds a TemplateTree and creates widgets recursively through registered
 * factories in buildView. It then lets the exposure tracker size its threshold and runs
 * applyAttributes to resolve templated attributes, attach listeners and call onBind, before
 * reporting a result with code 0. refreshData reuses the built tree with new data, while
 * renderFromJson and renderNode take the lighter buildChildView path. The methods share
 * templateData, dataTree, rootView and the missing-template list, so a render must precede
 * refreshData.
 */
package com.bytedance.adsdk.ugeno.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.TemplateRegistry2;
import com.bytedance.adsdk.ugeno.layout.AbstractNode;
import com.bytedance.adsdk.ugeno.layout.ViewBuilderRegistry;
import com.bytedance.adsdk.ugeno.render.factory.ViewFactory;
import com.bytedance.adsdk.ugeno.template.TemplateResolver;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.view.GroupWidget;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 模板渲染层，实现模板的渲染流程
 */
public class ViewRenderer {

    private  TemplateListener listener;
    private ActionListener dataListener;
    private ClickHandler clickHandler;
    private AttachListener attachListener;
    /**
     * Overwritten by every build call that reaches its end, so it holds the tree root only after
     * render, renderFromJson or renderNode stores the outermost return value.
     */
    private BaseWidget<View> rootView;
    private ViewFactory renderHelper;
    /**
     * Data used to resolve attribute templates; replaced by render, setTemplateData and
     * refreshData, and written into by recordViewData.
     */
    private JSONObject templateData;
    private String templateName;
    private BindingInfo bindingInfo;
    private TemplateTree dataTree;
    private RenderCallback renderCallback;
    private EventHandler eventHandler;
    private float maxWidth;
    private float scale;
    /**
     * Tag names with no registered factory, in encounter order and with duplicates; stays null
     * until the first miss and is not cleared between renders.
     */
    private List<String> missingTemplates;
    private boolean hasMissingTemplate;
    private ExposureTracker exposureTracker;
    private NodeFilter nodeFilter;
    private boolean debugMode = false;
    private boolean cacheEnabled = true;
    private JSONObject globalData;
    private Context context;

    public ViewRenderer(Context context) {
        this.context = context;
    }

    /**
     * Only template widgets whose animation listener has a non-null value add an entry. Any
     * exception, including one from a null templateData, is swallowed so binding continues.
     */
    private void recordViewData(BaseWidget view) {
        try {
            if (view.isTemplate() && view.getAnimationListener() != null && view.getAnimationListener().getValue() != null) {
                JSONObject obj = new JSONObject();
                obj.put(NativeStringDecoder.decode(new byte[]{}, 114), view.getAnimationListener().getValue());
                templateData.put(DecryptStringKt.decryptString(new byte[]{}, 87), obj);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Lighter build used by renderFromJson and renderNode: an unknown tag yields null instead of a
     * fallback widget, children are not sorted, and attributes are not offered to the exposure
     * tracker.
     */
    public BaseWidget<View> buildChildView(TemplateTree.TemplateNode node, BaseWidget<View> parent) {
        if (!TemplateTree.hasAttributes(node)) {
            return null;
        }

        if (nodeFilter != null) {
            nodeFilter.visitChild(node);
        }

        String viewTypeName = node.getTagName();
        TemplateFactory factory = TemplateRegistry.getFactory(viewTypeName);
        if (factory == null) {
            hasMissingTemplate = true;
            if (missingTemplates == null) {
                missingTemplates = new ArrayList<>();
            }
            missingTemplates.add(viewTypeName);
            return null;
        }

        BaseWidget<View> view = factory.create(context);
        if (view == null) {
            return null;
        }

        view.setId(TemplateResolver.resolveTemplate(node.getId(), templateData));
        view.setTypeName(viewTypeName);
        view.setAttributes(node.getAttributes());
        view.setNode(node);
        view.setBindingInfo(bindingInfo);

        // The parent supplies fresh layout params that collect this child's attributes; a root
        // (null parent) gets none.
        GroupWidget.GroupLayoutParams layoutParams = null;
        if (parent instanceof GroupWidget) {
            GroupWidget group = (GroupWidget) parent;
            view.setParentWidget(group);
            layoutParams = group.initViews();
        }

        Iterator<String> keys = node.getAttributes().keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = TemplateResolver.resolveTemplate(node.getAttributes().optString(key), templateData);
            view.setAttribute(key, value);

            if (layoutParams != null) {
                layoutParams.applyAttribute(context, key, value);
            }
        }

        if (view instanceof GroupWidget) {
            List<TemplateTree.TemplateNode> children = node.getChildren();
            if (children != null && children.size() > 0) {
                // A group of this type is expected to have exactly one child. Other counts are
                // only logged, and all children are still built.
                if (TextUtils.equals(view.getTypeName(), NativeStringDecoder.decode(new byte[]{}, 173)) && children.size() != 1) {
                    Logger2.log(DecryptStringKt.decryptString(new byte[]{}, 120), DecryptStringKt.decryptString(new byte[]{}, 246));
                }

                for (TemplateTree.TemplateNode child : children) {
                    BaseWidget<View> childView = buildChildView(child, view);
                    if (childView != null && childView.shouldAttach()) {
                        GroupWidget group = (GroupWidget) view;
                        group.addChild(childView);
                    }
                }
            } else {
                // An empty group of this type takes its children from the tree's shared template
                // nodes instead of its own.
                if (TextUtils.equals(view.getTypeName(), DecryptStringKt.decryptString(new byte[]{}, 206))) {
                    List<TemplateTree.TemplateNode> templateNodes = dataTree.getTemplateNodes();
                    if (templateNodes != null && templateNodes.size() > 0) {
                        for (TemplateTree.TemplateNode childNode : templateNodes) {
                            BaseWidget<View> childView = buildChildView(childNode, view);
                            if (childView != null && childView.shouldAttach()) {
                                GroupWidget group = (GroupWidget) view;
                                group.addChild(childView);
                            }
                        }
                    }
                }
                // Empty groups return here, before layout params are applied and before rootView
                // is updated.
                return view;
            }
        }

        if (layoutParams != null) {
            view.setLayoutParams(layoutParams.build());
        }

        rootView = view;

        return rootView;
    }

    /**
     * A null BindingInfo still replaces bindingInfo with null but leaves the previous templateData
     * in place.
     */
    public void setTemplateData(String name, BindingInfo data) {
        bindingInfo = data;
        templateName = name;
        if(data!=null)
            templateData = data.getTemplateData();
    }

    /**
     * 将配置的节点树、数据源，转换为组件树
     */
    public BaseWidget<View> render(JSONObject config, JSONObject data, JSONObject global) {
        // Order matters. Building the tree feeds exposure counts through recordEvent, and only
        // then can computeLimit size the threshold. applyAttributes runs last so widgets receive
        // listeners and the tracker once the whole tree exists.
        this.templateData = data;
        if (renderCallback != null) {
            renderCallback.onRenderStart();
        }

        // A new ViewFactory per render is shared by every widget built in this pass.
        dataTree = new TemplateTree(config, data, global);
        dataTree.setDimensions(maxWidth, scale);
        renderHelper = new ViewFactory();
        if (dataListener instanceof AbstractNode) {
            ((AbstractNode)dataListener).setGlobalData(dataTree.getGlobalData());
        }

        rootView = buildView(dataTree.getRootNode(), null);

        // The event handler is handed to the tracker only when the computed threshold is positive.
        if (exposureTracker != null) {
            exposureTracker.computeLimit();
            if (exposureTracker.hasPending()) {
                exposureTracker.setEventHandler(eventHandler);
            }
            exposureTracker.setRenderCallback(renderCallback);
        }

        if (renderCallback != null) {
            renderCallback.onTreeBuilt();
            if (rootView != null) rootView.setRenderCallback(renderCallback);
            renderCallback.flush();
        }
        // Second pass: re-resolves attributes, wires listeners, rebuilds layout params and calls
        // onBind on every widget.
        applyAttributes(rootView);

        if (renderCallback != null) {
            RenderMessage renderMessage = new RenderMessage();
            renderMessage.setCode(0);
            renderMessage.setWidget(rootView);
            renderCallback.onRenderResult(renderMessage);
        }

        return rootView;
    }

    /**
     * Full build used by render. Unknown tags fall back to a default type, each attribute is
     * offered to the exposure tracker, and children are sorted before being attached at their own
     * index.
     */
    public BaseWidget<View> buildView(TemplateTree.TemplateNode node, BaseWidget<View> parent) {
        if (!TemplateTree.hasAttributes(node)) {
            return null;
        }

        if (nodeFilter != null) {
            nodeFilter.visit(node);
        }

        String viewTypeName = node.getTagName();
        //根据节点名称匹配并且创建一个view
        TemplateFactory factory = TemplateRegistry.getFactory(viewTypeName);
        // The node itself is renamed so later reads see the fallback type name, and the fallback
        // factory is looked up under its own key. If none is registered, the node is dropped.
        if (factory == null) {
            //未找到对应组件时，回退到默认组件
            hasMissingTemplate = true;
            if (missingTemplates == null) {
                missingTemplates = new ArrayList<>();
            }
            missingTemplates.add(viewTypeName);
            viewTypeName = DecryptStringKt.decryptString(new byte[]{}, 206);
            node.setName(viewTypeName);
            if ((factory = TemplateRegistry.getFactory(DecryptStringKt.decryptString(new byte[]{}, 142))) == null){
                return null;
            }
        }
        BaseWidget<View> view = factory.create(context);
        if (view == null) {
            return null;
        }
        JSONObject attr = node.getAttributes();
        view.setId(TemplateResolver.resolveTemplate(node.getId(), templateData));
        view.setTypeName(viewTypeName);
        view.setAttributes(attr);
        view.setNode(node);
        view.setTemplateData(this.templateData);
        // Without a tree, for example a direct call before any render, widgets are enabled by
        // default.
        if (this.dataTree == null) {
            view.setEnabled(true);
        } else {
            view.setEnabled(this.dataTree.isEnabled());
        }

        view.setBindingInfo(bindingInfo);
        //设置渲染助手
        view.setViewFactory(renderHelper);

        Iterator<String> keys = attr.keys();

        GroupWidget.GroupLayoutParams layoutParams = null;
        if (parent instanceof GroupWidget) {
            GroupWidget group = (GroupWidget) parent;
            layoutParams = group.initViews();
            view.setParentWidget(group);
        }

        while (keys.hasNext()) {
            String key = keys.next();
            String value = TemplateResolver.resolveTemplate(attr.optString(key), templateData);
            //保存key value
            view.setAttribute(key, value);
            // Feeds totalCount in the tracker; render calls computeLimit only after this build
            // finishes.
            if(exposureTracker!=null){
                exposureTracker.recordEvent(key,value);
            }
            if (layoutParams != null) {
                layoutParams.applyAttribute(context, key, value);
            }
        }

        // Unlike buildChildView, layout params are set before children are built, so empty groups
        // receive them too.
        if (layoutParams != null) {
            view.setLayoutParams(layoutParams.build());
        }

        if (view instanceof GroupWidget) {
            List<TemplateTree.TemplateNode> children = node.getChildren();
            if (children != null && children.size() > 0) {
                if (TextUtils.equals(view.getTypeName(), NativeStringDecoder.decode(new byte[]{}, 60)) && children.size() != 1) {
                    Logger2.log(NativeStringDecoder.decode(new byte[]{}, 60), NativeStringDecoder.decode(new byte[]{}, 171));
                }

                // Sorts children ascending by an integer attribute, with a missing value read as
                // 0; values 2, 0, 1 become 0, 1, 2. This reorders the node's own child list. Any
                // failure while sorting is swallowed and leaves the current order.
                try {
                    Collections.sort(children, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareNodes((TemplateTree.TemplateNode) o1, (TemplateTree.TemplateNode) o2);
                        }

                        public int compareNodes(TemplateTree.TemplateNode e1, TemplateTree.TemplateNode e2) {
                            return e1.getAttributes().optInt(NativeStringDecoder.decode(new byte[]{}, 103), 0)
                                    - e2.getAttributes().optInt(DecryptStringKt.decryptString(new byte[]{}, 70), 0);
                        }

                    });
                } catch (Throwable e) {

                }
                for (TemplateTree.TemplateNode child : children) {
                    BaseWidget<View> childView = buildView(child, view);
                    // Ignored widgets are dropped; the rest are inserted at the position they
                    // report rather than appended.
                    if (childView != null && !childView.isIgnored()) {
                        GroupWidget group = (GroupWidget) view;
                        group.addChild(childView, childView.getIndex());
                    }
                }
            } else {
                if (TextUtils.equals(view.getTypeName(), DecryptStringKt.decryptString(new byte[]{}, 148))) {
                    List<TemplateTree.TemplateNode> templateNodes = this.dataTree.getTemplateNodes();
                    if (templateNodes != null && templateNodes.size() > 0) {
                        for (TemplateTree.TemplateNode childNode : templateNodes) {
                            BaseWidget<View> childView = buildView(childNode, view);
                            if (childView != null && childView.shouldAttach()) {
                                GroupWidget group = (GroupWidget) view;
                                group.addChild(childView);
                            }
                        }
                    }
                }
                return view;
            }
        }

        rootView = view;

        return rootView;
    }

    /**
     * Flushes the callback before swapping data, pushes the new data into every widget, reruns the
     * attribute pass and reports code 0. With no prior render, rootView is null, so it only
     * flushes and reports a null widget.
     */
    public void refreshData(JSONObject data) {
        if (renderCallback != null) {
            renderCallback.flush();
        }
        this.templateData = data;
        applyDataToTree(rootView, data);
        applyAttributes(rootView);

        if (renderCallback != null) {
            RenderMessage renderMessage = new RenderMessage();
            renderMessage.setCode(0);
            renderMessage.setWidget(rootView);
            renderCallback.onRenderResult(renderMessage);
        }
    }

    /**
     * Resolves each attribute again against the current templateData, then recurses into children
     * before setting this widget's layout params and calling onBind. As a result, a group's onBind
     * runs after those of all its descendants.
     */
    private void applyAttributes(BaseWidget<View> view) {
        if (view == null) {
            return;
        }

        JSONObject attr = view.getAttributes();
        Iterator<String> keys = attr.keys();
        GroupWidget parent = view.getParentWidget();
        GroupWidget.GroupLayoutParams layoutParams = null;
        if (parent != null) {
            layoutParams = parent.initViews();
        }
        recordViewData(view);
        while (keys.hasNext()) {
            String key = keys.next();
            String value = TemplateResolver.resolveTemplate(attr.optString(key),
                    templateData);
            view.setAttribute(key, value);
            if (layoutParams != null) {
                layoutParams.applyAttribute(context, key, value);
            }
        }

        view.setTemplateListener(listener);
        view.setActionListener(dataListener);
        view.setClickHandler(clickHandler);
        // Unlike the three listeners above, these two are skipped rather than passed as null when
        // absent.
        if (exposureTracker != null) {
            view.setExposureTracker(exposureTracker);
        }
        if (attachListener != null) {
            view.setAttachListener(attachListener);
        }

        if (view instanceof GroupWidget) {
            List<BaseWidget> groupChildren = ((GroupWidget) view).applyTransforms();
            if (groupChildren != null && groupChildren.size() > 0) {
                for (BaseWidget child : groupChildren) {
                    applyAttributes(child);
                }
            }
        }

        if (layoutParams != null) {
            view.setLayoutParams(layoutParams.build());
        }

        view.onBind();
    }

    public List<String> getMissingTemplates() {
        return missingTemplates;
    }

    /**
     * Builds through buildChildView against the templateData from setTemplateData, with no global
     * data. It stops after onTreeBuilt, with no attribute pass, flush or result message.
     */
    public BaseWidget<View> renderFromJson(JSONObject paramsJson) {
        if (renderCallback != null) {
            renderCallback.onRenderStart();
        }
        dataTree = new TemplateTree(paramsJson, templateData);
        if (dataListener instanceof AbstractNode) {
            ((AbstractNode)dataListener).setGlobalData(dataTree.getGlobalData());
        }

        rootView = buildChildView(dataTree.getRootNode(), null);

        if (renderCallback != null) {
            renderCallback.onTreeBuilt();
            if (rootView != null) rootView.setRenderCallback(renderCallback);
        }
        return rootView;
    }

    /**
     * Builds a single node subtree with no callbacks; rootView becomes that subtree.
     */
    public BaseWidget<View> renderNode(TemplateTree.TemplateNode config) {
        rootView = buildChildView(config, null);
        return rootView;
    }

    /**
     * Re-resolves attributes and layout params only for widgets that have a parent, so the root
     * itself is skipped, but recursion still reaches every child. Unlike applyAttributes, it sets
     * no listeners and calls no onBind.
     */
    public void refreshSubviews(BaseWidget view) {
        if (view == null) {
            return;
        }

        GroupWidget parent = view.getParentWidget();
        if (parent != null) {
            GroupWidget.GroupLayoutParams layoutParams = parent.initViews();
            Iterator<String> keys = view.getAttributes().keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = TemplateResolver.resolveTemplate(view.getAttributes().optString(key), templateData);
                view.setAttribute(key, value);
                layoutParams.applyAttribute(context, key, value);
            }
            view.setLayoutParams(layoutParams.build());
        }

        if (view instanceof GroupWidget) {
            List<BaseWidget> groupChildren = ((GroupWidget) view).applyTransforms();
            if (groupChildren != null && groupChildren.size() > 0) {
                for (BaseWidget child : groupChildren) {
                    refreshSubviews(child);
                }
            }
        }
    }

    /**
     * Every widget receives the same data object, and each group updates itself before its
     * children.
     */
    public void applyDataToTree(BaseWidget view, JSONObject attr) {
        if (view == null) {
            return;
        }
        if (view instanceof GroupWidget) {
            view.updateData(attr);
            List<BaseWidget> groupChildren = ((GroupWidget) view).applyTransforms();
            if (groupChildren != null && groupChildren.size() > 0) {
                for (BaseWidget child : groupChildren) {
                    applyDataToTree(child, attr);
                }
            }
        } else {
            view.updateData(attr);
        }
    }

    public void setEventListener(TemplateListener listener) {
        this.listener = listener;
    }

    /**
     * When the registry can wrap the listener in a node, that node gets this renderer's global
     * data, cache and debug flags and is stored instead. If a tree already exists, the tree's
     * global data replaces the renderer's. Otherwise the listener is stored as given.
     */
    public void setDataListener(ActionListener dataListener) {
        ViewBuilderRegistry registry = TemplateRegistry2.getInstance().getNodeRegistry();

        if (registry == null) {
            this.dataListener = dataListener;
            return;
        }

        AbstractNode node = registry.createNode(dataListener);

        if (node == null) {
            this.dataListener = dataListener;
            return;
        }
        node.setGlobalData(globalData);
        node.setCacheEnabled(cacheEnabled);
        node.setDebugMode(debugMode);
        if (dataTree!=null)
            node.setGlobalData(dataTree.getGlobalData());
        this.dataListener = node;
    }

    public void setClickHandler(ClickHandler handler) {
        this.clickHandler = handler;
    }

    /**
     * Depth-first, parent before children, with the same event and arguments passed to every
     * widget.
     */
    public void dispatchEvent(BaseWidget view, String event, Object... args) {
        if (view == null) {
            return;
        }
        view.handleEvent(event, args);
        if (view instanceof GroupWidget) {
            List<BaseWidget> rootChildren = ((GroupWidget) view).applyTransforms();
            if (rootChildren != null && !rootChildren.isEmpty()) {
                for (BaseWidget child : rootChildren) {
                    dispatchEvent(child, event, args);
                }
            }
        }
    }

    public boolean isMissingTemplate() {
        return hasMissingTemplate;
    }

    public void setNodeFilter(NodeFilter filter) {
        this.nodeFilter = filter;
    }
}
