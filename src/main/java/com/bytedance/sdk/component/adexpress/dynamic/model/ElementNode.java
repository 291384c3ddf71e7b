/*
 * Holds one node of a layout tree: its name, tag, attributes, indexed texts, a style object, a
 * parent link, child nodes and children grouped into rows. Most geometry is read through the
 * style's meta object, while the node also keeps its own width, weight, margin and padding fields
 * that setters fill independently of the style values. buildKey joins the style type, name, meta
 * id, an index and a type-code score into one string key. Methods that read the style assume
 * setStyle was called with a style whose meta is present.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElementNode {
  private float weight;
  
  private float width;

  private boolean visible;

  private String name;

  private String tagName;

  private Map<String, String> attributes = new HashMap<>();

  /**
   * Maps an integer position to its text; filled by parseTexts, where a repeated position keeps
   * the last text read.
   */
  private Map<Integer,String> texts = new HashMap<>();

  private DynamicTypeInfo style;

  private List<ElementNode> children;

  private float marginBottom;

  private float marginTop;

  private float paddingRight;

  private float paddingTop;

  private float paddingLeft;

  private ElementNode parent;

  /**
   * Children grouped into rows; removeEmptyRows replaces this list rather than editing it.
   */
  private List<List<ElementNode>> rows;

  /**
   * A null or empty array leaves texts unchanged. Every exception is caught silently, so a null
   * entry ends the loop and only the texts stored before it remain.
   */
  public void parseTexts(JSONArray textsArr) {
    try {
      if (textsArr == null || textsArr.length() == 0) {
        return;
      }
      for (int i = 0; i < textsArr.length(); i++) {
        JSONObject obj = textsArr.optJSONObject(i);
        texts.put(obj.optInt(DecryptStringKt.decodeString(new byte[]{}, 73)), obj.optString(DecryptStringKt.decodeString(new byte[]{}, 123)));
      }
    } catch (Throwable e) {
    }

  }

  /**
   * Sums the style meta's integer top and bottom margins, not the marginTop and marginBottom
   * fields of this node.
   */
  public int getVerticalMargin() {
    ElementStyle sty = style.getMeta();
    return sty.getMarginTop() + sty.getMarginBottom(); 
  }

  public String getTagName() {
    return tagName;
  }

  public int getHorizontalMargin() {
    ElementStyle sty = style.getMeta();
    return sty.getMarginLeft() + sty.getMarginRight();
  }

  public void setStyleText(String text) {
    this.style.getMeta().setText(text);
  }

  public String getStyleContent() {
    return style.getMeta().getContent();
  }

  /**
   * The key starts with the style type and name; the meta id and the trailing score are added only
   * when meta is present, while the index is always included.
   */
  public String buildKey(int index) {
    final StringBuilder uniqueKey = new StringBuilder();
    uniqueKey.append(style.getType()).append(NativeStringDecoder.decodeString(new byte[]{}, 18));
    uniqueKey.append(name);
    if (style.getMeta() != null) {
      uniqueKey.append(NativeStringDecoder.decodeString(new byte[]{}, 10))
          .append(style.getMeta().getId());
    }
    uniqueKey.append(DecryptStringKt.decodeString(new byte[]{}, 131))
        .append(index);
    if (style.getMeta() != null) {
      uniqueKey.append(NativeStringDecoder.decodeString(new byte[]{}, 71));
      // each matching group of type codes adds one decimal digit
      int specificity = 0;
      String firstCode = style.getMeta().getTypeCode();
      if (firstCode.equals(DecryptStringKt.decodeString(new byte[]{}, 235))
          || firstCode.equals(DecryptStringKt.decodeString(new byte[]{}, 158))
          || firstCode.equals(DecryptStringKt.decodeString(new byte[]{}, 96))) {
        specificity = 1;
      }
      // The same type code is compared against all three groups, so one code can match several; a
      // code matching the first and second groups gives 1, then 1 * 10 + 2 = 12, while one
      // matching only the third gives 3.
      String secondCode = style.getMeta().getTypeCode();
      if (secondCode.equals(NativeStringDecoder.decodeString(new byte[]{}, 36))
          || secondCode.equals(DecryptStringKt.decodeString(new byte[]{}, 96))) {
        specificity = specificity * 10 + 2;
      }
      String thirdCode = style.getMeta().getTypeCode();
      if (thirdCode.equals(NativeStringDecoder.decodeString(new byte[]{}, 191))
          || thirdCode.equals(DecryptStringKt.decodeString(new byte[]{}, 139))
          || thirdCode.equals(NativeStringDecoder.decodeString(new byte[]{}, 132))
          || thirdCode.equals(DecryptStringKt.decodeString(new byte[]{}, 190))
          || thirdCode.equals(DecryptStringKt.decodeString(new byte[]{}, 51))
          || thirdCode.equals(NativeStringDecoder.decodeString(new byte[]{}, 50))
          || thirdCode.equals(NativeStringDecoder.decodeString(new byte[]{}, 106))
          || thirdCode.equals(NativeStringDecoder.decodeString(new byte[]{}, 224))
          || thirdCode.equals(NativeStringDecoder.decodeString(new byte[]{}, 29))) {
        specificity = specificity * 10 + 3;
      }
      // A code that matches no group appends 0.
      uniqueKey.append(specificity);
    }
    return uniqueKey.toString();
  }

  /**
   * Adds the horizontal margins, both horizontal paddings and the border width twice, once per
   * side; margins 4 and 4, paddings 2 and 2 and border 1 give 4 + 4 + 2 + 2 + 2 = 14.
   */
  public float getOuterWidth() {
    ElementStyle sty = style.getMeta();
    return getHorizontalMargin() + sty.getPaddingLeft() + sty.getPaddingRight() + sty.getBorderWidth() * 2.0F;
  }

  /**
   * The same sum on the vertical axis, using the top and bottom margins and paddings of the style
   * meta.
   */
  public float getOuterHeight() {
    ElementStyle sty = style.getMeta();
    return getVerticalMargin() + sty.getPaddingTop() + sty.getPaddingBottom() + sty.getBorderWidth() * 2.0F;
  }

  public void setMarginBottom(float marginBottom) {
    this.marginBottom = marginBottom;
  }

  /**
   * Returns this node's own field, which can differ from the margin held by the style meta.
   */
  public float getMarginTop() {
    return marginTop;
  }

  public void setMarginTop(float marginTop) {
    this.marginTop = marginTop;
  }

  public ElementNode getParent() {
    return parent;
  }

  public List<ElementNode> getChildren() {
    return children;
  }

  public void setChildren(List<ElementNode> children) {
    this.children = children;
  }

  public void setParent(ElementNode parent) {
    this.parent = parent;
  }

  /**
   * A null children list and an empty one both count as a leaf.
   */
  public boolean isLeaf() {
    return children == null || children.size() <= 0;
  }

  /**
   * Keeps non-empty rows in their order and drops null or empty ones; a null or empty rows list is
   * left as it is.
   */
  public void removeEmptyRows() {
    if (rows != null && rows.size() > 0) {
      List<List<ElementNode>> temp = new ArrayList<>();
      for (List<ElementNode> e : rows) {
        if (e != null && e.size() > 0) {
          temp.add(e);
        }
      }

      rows = temp;
    }
  }

  public void setRows(List<List<ElementNode>> rows) {
    this.rows = rows;
  }

  public float getWeight() {
    return weight;
  }

  public void setWeight(float weight) {
    this.weight = weight;
  }

  public void setTagName(String tagName) {
    this.tagName = tagName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<List<ElementNode>> getRows() {
    return rows;
  }

  /**
   * TextUtils.equals does not throw when the font family is null.
   */
  public boolean isDefaultFont() {
    return TextUtils.equals(style.getMeta().getFontFamily(), NativeStringDecoder.decodeString(new byte[]{}, 1));
  }

  public float getWidth() {
    return width;
  }

  public void setWidth(float width) {
    this.width = width;
  }

  public void setPaddingRight(float paddingRight) {
    this.paddingRight = paddingRight;
  }

  public void setPaddingLeft(float paddingLeft) {
    this.paddingLeft = paddingLeft;
  }

  public void setPaddingTop(float paddingTop) {
    this.paddingTop = paddingTop;
  }

  public float getPaddingRight() {
    return paddingRight;
  }

  public float getPaddingLeft() {
    return paddingLeft;
  }

  public float getPaddingTop() {
    return paddingTop;
  }

  /**
   * True when any of the four meta insets is below zero; an inset of zero does not count.
   */
  public boolean hasNegativeInset() {
    return style.getMeta().getInsetLeft() < 0 ||
        style.getMeta().getInsetTop() < 0 ||
        style.getMeta().getInsetRight() < 0 ||
        style.getMeta().getInsetBottom() < 0;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public DynamicTypeInfo getStyle() {
    return style;
  }

  public void setStyle(DynamicTypeInfo style) {
    this.style = style;
  }

  public String getName() {
    return name;
  }

  public Map<String, String> getAttributes() {
    return attributes;
  }

  public void putAttribute(String key, String value) {
    attributes.put(key, value);
  }

  public Map<Integer, String> getTexts() {
    return texts;
  }

  /**
   * Prints name, paddings, width, bottom margin, style and children; the children list prints each
   * child through this same method, so the whole subtree appears.
   */
  @Override
  public String toString() {
    return NativeStringDecoder.decodeString(new byte[]{}, 157) + name + '\'' +
        DecryptStringKt.decodeString(new byte[]{}, 189) + paddingRight +
        DecryptStringKt.decodeString(new byte[]{}, 1) + paddingLeft +
        DecryptStringKt.decodeString(new byte[]{}, 233) + width +
        NativeStringDecoder.decodeString(new byte[]{}, 199) + paddingTop +
        DecryptStringKt.decodeString(new byte[]{}, 172) + marginBottom +
        NativeStringDecoder.decodeString(new byte[]{}, 158) + style +
        NativeStringDecoder.decodeString(new byte[]{}, 147) + children +
        '}';
  }
}
