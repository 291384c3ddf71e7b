/*
 * Computes the on-screen width and height of a tree of ElementNode layout elements, each within a
 * maximum width and height. Container elements are laid out row by row: measureElement and
 * layoutElement size a container from its rows, measureGroup splits a row's width among its
 * elements through shrinkWeights and WeightBalancer, and balanceGroups splits height among rows
 * that overflow. Leaf elements go through measureIntrinsic, and their content size comes from
 * measureClamped, measureCached and measureNative, which hands the element to
 * SizeMeasurer.resolveDimension with the screen and render values held here. Results are kept in
 * three name-keyed caches that later calls read, so code that re-measures at new bounds must
 * invalidate entries first, and clearCache resets everything between layouts.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTypeInfo;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementStyle;
import com.bytedance.sdk.component.adexpress.s.RenderContext;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementMeasurer {

  /**
   * screenHeight, density, screenWidth, renderId and renderContext are never read here except to
   * be passed unchanged to SizeMeasurer.resolveDimension in measureNative.
   */
  private double screenHeight;

  private double density;

  private int screenWidth;
  private String renderId;
  private RenderContext renderContext;

  /**
   * Keyed by element name only, so a size stored under one set of bounds is returned for other
   * bounds until invalidateElement removes it; a 0x0 entry is treated as a miss by measureElement.
   */
  public Map<String, Size2> elementCache = new HashMap<>();

  /**
   * Keyed by getGroupKey (the joined element names of a row); it follows the same 0x0-is-a-miss
   * rule in measureGroupCached.
   */
  public Map<String, Size2> groupCache = new HashMap<>();

  /**
   * Unlike the other two caches, the key includes both bounds, and neither invalidateElement nor
   * invalidateGroup touches it; only clearCache empties it.
   */
  public Map<String, Size2> layoutCache = new HashMap<>();

  private double randomFactor = Math.random(); // 初始化时生成随机值

  public ElementMeasurer(double density, int screenWidth, double screenHeight, String renderId,
                         RenderContext renderContext) {
    this.density = density;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
    this.renderId = renderId;
    this.renderContext = renderContext;
  }

  /**
   * The key joins the name, a decoded separator, maxWidth, a second separator and maxHeight, so
   * measuring the same element at widths 100 and 120 stores two entries and never reuses one for
   * the other.
   */
  private Size2 measureCached(ElementNode element, float maxWidth, float maxHeight) {
    // 生成唯一 key
    String key =
            element.getName() +
                    DecryptStringKt.decodeString(new byte[]{}, 42) +
                    maxWidth +
                    NativeStringDecoder.decodeString(new byte[]{}, 223) +
                    maxHeight;
    if (layoutCache.containsKey(key)) {
      return layoutCache.get(key);
    } else {
      Size2 result = measureWithParams(element, maxWidth, maxHeight);
      layoutCache.put(key, result);
      return result;
    }
  }

  /**
   * Copies the style meta fields into MeasureParams; the padding slot receives maxWidth and
   * maxHeight is not forwarded, so the native result depends on the width bound only.
   */
  private Size2 measureWithParams(ElementNode element, float maxWidth, float maxHeight) {
    ElementStyle meta = element.getStyle().getMeta();
    float width = meta.getWidth();
    int height = meta.getHeight();
    int alignment = meta.getAlignment();
    double weight = meta.getWeight();
    boolean isWrapWidth = meta.isWrapWidth();
    boolean isWrapHeight = meta.isWrapHeight();
    int maxLines = meta.getMaxLines();

    MeasureParams params = new MeasureParams();
    params.width = width;
    params.height = height;
    params.alignment = alignment;
    params.weight = weight;
    params.padding = maxWidth;

    Size2 result = measureNative(
        element.getStyle().getName(),
        params,
        isWrapWidth,
        isWrapHeight,
        maxLines,
        element
    );
    return result;
  }

  /**
   * A missing entry or a cached 0x0 size both trigger a fresh layout; e.g. an element first laid
   * out with maxHeight 0 gets 0x0, and the next call with positive bounds lays it out again
   * instead of reusing the zero.
   */
  public Size2 measureElement(ElementNode element, float maxWidth, float maxHeight) {
    if (element == null) {
      return null;
    }
    Size2 size2 = getCachedElement(element);
    if (size2 == null) {
      size2 = layoutElement(element, maxWidth, maxHeight);
      putCachedElement(element, size2);
    } else if (size2.width == 0 && size2.height == 0) {
      size2 = layoutElement(element, maxWidth, maxHeight);
      putCachedElement(element, size2);
    }
    return size2;
  }

  /**
   * Returns 0x0 for any non-positive bound, which measureElement will not trust; leaves are sized
   * by measureIntrinsic and containers from their rows.
   */
  public Size2 layoutElement(ElementNode element, float maxWidth, float maxHeight) {
    Size2 size2 = new Size2();
    if (maxHeight <= 0 || maxWidth <= 0) {
      size2.width = 0;
      size2.height = 0;
      return size2;
    }
    if (element.isLeaf()) {
      Size2 result = measureIntrinsic(element, maxWidth, maxHeight);
      return result;
    }
    float elementWidth = element.getWidth();
    // The value from getPaddingTop serves two roles below: a width-to-height ratio divisor for one
    // height type and a plain height cap otherwise.
    float elementRatio = element.getPaddingTop();
    float marginHorizontal = element.getOuterWidth();
    float marginVertical = element.getOuterHeight();
    ElementStyle meta = element.getStyle().getMeta();
    String widthType = meta.getWidthType();
    String heightType = meta.getHeightType();
    float contentWidth;
    // Either of two width types takes the whole maxWidth; any other caps the element's own width
    // at maxWidth, and the horizontal outer size is then removed.
    if (
        TextUtils.equals(widthType, DecryptStringKt.decodeString(new byte[]{}, 101)) ||
            TextUtils.equals(widthType, NativeStringDecoder.decodeString(new byte[]{}, 139))
    ) {
      contentWidth = maxWidth;
    } else {
      contentWidth = Math.min(elementWidth, maxWidth);
    }
    contentWidth = contentWidth - marginHorizontal;
    float maxColumnHeight = 0.0f;
    if (TextUtils.equals(heightType, DecryptStringKt.decodeString(new byte[]{}, 222))) {
      // Example: contentWidth 300, ratio 1.5 and marginVertical 20 give round(200)+20 = 220; with
      // maxHeight 180 the height becomes 180 and contentWidth is derived back as round(160*1.5) =
      // 240.
      maxColumnHeight = Math.round(contentWidth / elementRatio) + marginVertical;
      // 计算的高超过了父元素高度
      if (maxColumnHeight > maxHeight) {
        maxColumnHeight = maxHeight;
        contentWidth = Math.round((maxHeight - marginVertical) * elementRatio);
      }
    } else if (
        TextUtils.equals(heightType, DecryptStringKt.decodeString(new byte[]{}, 105)) ||
            TextUtils.equals(heightType, DecryptStringKt.decodeString(new byte[]{}, 127))
    ) {
      maxColumnHeight = maxHeight;
    } else {
      maxColumnHeight = Math.min(elementRatio, maxHeight);
    }

    // Rows are measured inside the bounds with the vertical outer size removed; it is added back
    // before returning.
    float contentHeight = maxColumnHeight - marginVertical;
    float rowsWidth = 0;
    float rowsHeight = 0;
    int countFixed = 0;
    List<List<ElementNode>> rows = element.getRows();

    // Rows that contain a fixed-width group are counted but do not widen rowsWidth, which is the
    // widest of the other rows.
    for (List<ElementNode> group : rows) {
      // 测量每行元素
      Size2 size2Temp = measureGroupCached(group, contentWidth, contentHeight);
      // 是否有固定宽度元素
      boolean isGroupFixed = isGroupFixed(group);

      if (isGroupFixed) {
        countFixed++;
      } else {
        rowsWidth = Math.max(rowsWidth, size2Temp.width);
      }
      // For this one element type rowsHeight is reset on each row to the larger of paddingTop and
      // that row's height; for all other types row heights stack.
      if (element.getStyle().getType().equals(NativeStringDecoder.decodeString(new byte[]{}, 8))) {
        rowsHeight = Math.max(element.getPaddingTop(), size2Temp.height);
      } else {
        rowsHeight += size2Temp.height;
      }
    }
    // For this width type, when every row is fixed the container takes maxWidth; otherwise each
    // row is invalidated and re-measured at the widest non-fixed row width, and the return value
    // is dropped because the point is to refresh the caches.
    if (TextUtils.equals(widthType, DecryptStringKt.decodeString(new byte[]{}, 105))) {
      // 全部为固定宽度行, 不需要重新测量
      if (countFixed == rows.size()) {
        rowsWidth = maxWidth;
      } else {
        // 重新测量
        for (List<ElementNode> group : rows) {
          invalidateGroup(group);
          measureGroupCached(group, rowsWidth, contentHeight);
        }
      }
    } else {
      rowsWidth = contentWidth;
    }
    // For this height type a fitting stack shrinks contentHeight to the rows' total; note the test
    // is against maxHeight, not contentHeight, and an overflowing stack keeps contentHeight and
    // rebalances rows instead.
    if (TextUtils.equals(heightType, NativeStringDecoder.decodeString(new byte[]{}, 221))) {
      if (rowsHeight <= maxHeight) {
        contentHeight = rowsHeight;
      } else {
        // 子元素超出高度的情况,进行权重均衡
        balanceGroups(rows, rowsWidth, contentHeight);
      }
    } else if (
        TextUtils.equals(heightType, DecryptStringKt.decodeString(new byte[]{}, 86)) ||
            TextUtils.equals(heightType, DecryptStringKt.decodeString(new byte[]{}, 119))
    ) {
      if (contentHeight < rowsHeight) {
        // 子元素超出高度的情况,进行权重均衡
        balanceGroups(rows, rowsWidth, contentHeight);
      }
    }
    // Example: rowsWidth 200, marginHorizontal 16, maxWidth 210 give width min(216, 210) = 210;
    // the height is likewise capped at maxHeight after the margin is restored.
    contentHeight += marginVertical;
    // 取实际大小和父元素大小最小值
    size2.width = Math.min(rowsWidth + marginHorizontal, maxWidth);
    size2.height = Math.min(contentHeight, maxHeight);
    return size2;
  }

  /**
   * A meta of null yields 0x0; otherwise the cached native size is capped per axis, e.g. 250x40
   * measured with bounds 200x60 becomes 200x40.
   */
  public Size2 measureClamped(ElementNode element, float maxWidth, float maxHeight) {
    Size2 size2 = new Size2();
    ElementStyle meta = element.getStyle().getMeta();
    if (meta == null) {
      return size2;
    }

    Size2 result = measureCached(element, maxWidth, maxHeight);
    float resultWidth = result.width;
    float resultHeight = result.height;
    float finalWidth = Math.min(resultWidth, maxWidth);
    float finalHeight = Math.min(resultHeight, maxHeight);
    size2.width = finalWidth;
    size2.height = finalHeight;
    return size2;
  }

  /**
   * Returns 0x0 when the style has neither a name nor a src, and for one element type; both cases
   * are then re-laid out on every measureElement call because 0x0 is not trusted.
   */
  public Size2 measureIntrinsic(ElementNode element, float maxWidth, float maxHeight) {
    // 名称为空且没有资源
    if (
        TextUtils.isEmpty(element.getStyle().getName()) &&
            element.getStyle().getMeta().getSrc() == null
    ) {
      return new Size2(0.0f, 0.0f);
    }

    if (
        TextUtils.equals(
            element.getStyle().getType(),
            DecryptStringKt.decodeString(new byte[]{}, 8)
        )
    ) {
      return new Size2(0.0f, 0.0f);
    }

    float width = element.getWidth();
    // Starts as paddingTop and, like in layoutElement, is either a fixed height or a ratio
    // depending on heightType.
    float height = element.getPaddingTop();
    ElementStyle meta = element.getStyle().getMeta();
    String widthType = meta.getWidthType();
    String heightType = meta.getHeightType();

    float paddingHorizontal = element.getHorizontalMargin();
    float paddingVertical = element.getInnerWidth();
    float marginHorizontal = element.getOuterWidth();
    float marginVertical = element.getOuterHeight();

    // Width type one caps the width at the element's own width; the native height is only used for
    // a matching height type, measured with margins removed and the vertical margin added back.
    if (
        TextUtils.equals(
            widthType,
            NativeStringDecoder.decodeString(new byte[]{}, 200)
        )
    ) {
      maxWidth = Math.min(width, maxWidth);
      if (
          TextUtils.equals(
              heightType,
              DecryptStringKt.decodeString(new byte[]{}, 183)
          )
      ) {
        height =
            measureClamped(
                element,
                maxWidth - marginHorizontal,
                maxHeight - marginVertical
            ).height +
                marginVertical;
      }
    } else if (
        TextUtils.equals(
            widthType,
            NativeStringDecoder.decodeString(new byte[]{}, 77)
        )
    ) {
      Size2 measure = measureClamped(
          element,
          maxWidth - marginHorizontal,
          maxHeight - marginVertical
      );
      maxWidth = measure.width + marginHorizontal;
      if (
          TextUtils.equals(
              heightType,
              DecryptStringKt.decodeString(new byte[]{}, 176)
          )
      ) {
        height = measure.height + marginVertical;
      }
    } else if (
        TextUtils.equals(
            widthType,
            DecryptStringKt.decodeString(new byte[]{}, 161)
        )
    ) {
      if (
          TextUtils.equals(
              heightType,
              NativeStringDecoder.decodeString(new byte[]{}, 5)
          )
      ) {
        height =
            measureClamped(
                element,
                maxWidth - marginHorizontal,
                maxHeight - marginVertical
            ).height +
                marginVertical;
      }
    } else {
      // Any other width type uses the declared width as is, without capping it at maxWidth.
      maxWidth = width;
    }

    // Example: maxWidth 320, paddingHorizontal 20, ratio 2 and paddingVertical 10 give
    // round(150)+10 = 160; with maxHeight 100 this becomes mhp 90, scaledWidth 180, width 200 and
    // height 100.
    if (
        TextUtils.equals(
            heightType,
            DecryptStringKt.decodeString(new byte[]{}, 146)
        )
    ) {
      // 按比例计算高度, 超出最大高度时反推宽度
      float rawHeight = Math.round((maxWidth - paddingHorizontal) / height) + paddingVertical;
      if (rawHeight > maxHeight) {
        float mhp = (maxHeight - paddingVertical);
        float scaledWidth = mhp * height;
        maxWidth = Math.round(scaledWidth) + paddingHorizontal;
        rawHeight = maxHeight;
      }
      height = rawHeight;
    } else if (
        TextUtils.equals(
            heightType,
            NativeStringDecoder.decodeString(new byte[]{}, 190)
        )
    ) {
      // A fixed height includes the vertical padding and is capped at maxHeight, e.g. 50+10 with
      // maxHeight 55 gives 55.
      height = Math.min(height + paddingVertical, maxHeight);
    } else if (
        TextUtils.equals(
            heightType,
            DecryptStringKt.decodeString(new byte[]{}, 10)
        )
    ) {
      // This height type fills the whole available height.
      height = maxHeight;
    }

    Size2 size2 = new Size2();
    size2.width = maxWidth;
    size2.height = height;
    return size2;
  }

  /**
   * 多个元素,一组
   *
   * @param group
   * @param maxWidth
   * @param maxHeight
   * @return
   */
  private Size2 measureGroup(
      List<ElementNode> group,
      float maxWidth,
      float maxHeight
  ) {
    // Measures a row of elements and returns the summed width of its normal elements and the
    // tallest height among its non-fixed ones.
    String groupKey = getGroupKey(group);
    Size2 size2 = new Size2();
    List<ElementNode> floatList = new ArrayList<>();
    List<ElementNode> normalList = new ArrayList<>();
    // 先测量固定位置元素
    for (ElementNode element : group) {
      ElementStyle meta = element.getStyle().getMeta();
      // Position types 1 and 2 are measured at the full bounds only to populate their caches; they
      // take no part in width sharing or the row height.
      if (
          meta.getPositionType() == 1 ||
              meta.getPositionType() == 2
      ) {
        floatList.add(element);
      }
      if (
          meta.getPositionType() != 1 &&
              meta.getPositionType() != 2
      ) {
        normalList.add(element);
      }
    }
    for (ElementNode element : floatList) {
      Size2 sizeTemp = measureElement(element, maxWidth, maxHeight);
    }
    // A row with no normal elements yields 0x0, which measureGroupCached treats as a miss on every
    // later call.
    if (normalList.size() <= 0) {
      return size2;
    }
    List<Float> elementSize = new ArrayList<>();

    // First pass: each element is laid out at the full row width to learn its natural width.
    for (ElementNode element : normalList) {
      // 测量每个元素的最大宽度
      Size2 sizeTemp = measureElement(element, maxWidth, maxHeight);
      elementSize.add(sizeTemp.width);
    }
    // 构建每个元素的权重项
    List<WeightItem> weightItems = new ArrayList<>();
    for (int i = 0; i < normalList.size(); i++) {
      ElementNode element = normalList.get(i);
      String widthType = element.getStyle().getMeta().getWidthType();
      float width = element.getWidth();
      boolean isFlexible = TextUtils.equals(
          widthType,
          NativeStringDecoder.decodeString(new byte[]{}, 230)
      );
      boolean dependsOnRows = TextUtils.equals(
          widthType,
          DecryptStringKt.decodeString(new byte[]{}, 78)
      );

      // For this width type the element counts as flexible only if at least one of its child rows
      // is fixed.
      if (dependsOnRows) {
        isFlexible = false;
        List<List<ElementNode>> rows = element.getRows();
        if (rows != null && rows.size() > 0) {
          for (List<ElementNode> row : rows) {
            boolean isGroupFixed = isGroupFixed(row);
            if (isGroupFixed) {
              isFlexible = true;
              break;
            }
          }
        }
      }

      WeightItem weightItem = new WeightItem();
      // Flexible items carry their declared width in value and their measured width in pending;
      // fixed items carry the measured width in value.
      weightItem.value = isFlexible ? width : elementSize.get(i);
      weightItem.fixed = !isFlexible;
      weightItem.pending = isFlexible ? elementSize.get(i) : 0;
      weightItems.add(weightItem);
    }
    // 固定宽度总和超过父元素时, 对可压缩元素进行收缩
    shrinkWeights(weightItems, maxWidth, normalList);
    // 通过权重均衡算法计算最终宽度,
    List<WeightItem> finalList = WeightBalancer.balance(maxWidth, weightItems);
    // 统计总宽度 以及 更新是否有元素宽度改变
    float totalWidth = 0.0f;
    // An element whose balanced width differs from its first-pass width is invalidated along with
    // its subtree, otherwise the next measureElement would return the size cached at the old
    // width.
    for (int i = 0; i < normalList.size(); i++) {
      totalWidth += finalList.get(i).value;
      if (elementSize.get(i) != finalList.get(i).value) {
        // 那些 重新宽度后 测量的高可能改变
        invalidateElement(normalList.get(i));
      }
    }
    // 测量所有元素的高度
    float maxElementHeight = 0.0f;
    // 全部都是固定高度的元素
    boolean isAllFixedElements = false;
    // Ends true only when every normal element is fixed-height, since the first non-fixed one sets
    // false and breaks; in that case the row height starts at maxHeight.
    int index = 0;
    for (ElementNode element : normalList) {
      boolean isFixedElement = isFixedElement(element);
      index++;
      if (isFixedElement) {
        isAllFixedElements = true;
        if (index == normalList.size()) {
          isAllFixedElements = true;
        }
      } else {
        isAllFixedElements = false;
        break;
      }
    }
    if (isAllFixedElements) {
      maxElementHeight = maxHeight;
    }
    List<Size2> group1Heights = new ArrayList<>();
    // 根据最终宽度计算高度
    for (int i = 0; i < normalList.size(); i++) {
      ElementNode element = normalList.get(i);
      Size2 sizeTemp = measureElement(
          element,
          finalList.get(i).value,
          maxHeight
      );
      // 非固定高度元素取最大高度
      if (!isFixedElement(element)) {
        maxElementHeight = Math.max(maxElementHeight, sizeTemp.height);
      }
      group1Heights.add(sizeTemp);
    }
    List<Float> finalRowHeight = new ArrayList<>();
    for (Size2 size : group1Heights) {
      finalRowHeight.add(size.height);
    }
    // 如果最终高度不一致,需要做二次测量
    if (!isAllFixedElements) {
      for (int i = 0; i < normalList.size(); i++) {
        ElementNode element = normalList.get(i);
        boolean isFixedElement = isFixedElement(element);
        if (isFixedElement) {
          if (finalRowHeight.get(i) != maxElementHeight) {
            invalidateElement(element);
            measureElement(element, finalList.get(i).value, maxElementHeight);
          }
        }
      }
    }
    size2.width = totalWidth;
    size2.height = maxElementHeight;
    return size2;
  }

  /**
   * Elements that share a name share one cache entry.
   */
  private String getElementKey(ElementNode element) {
    return element.getName();
  }

  /**
   * Same rules as measureElement: bounds are not part of the key and a cached 0x0 is recomputed.
   */
  private Size2 measureGroupCached(List<ElementNode> list, float parentWidth, float parentHeight) {
    Size2 size2 = getCachedGroup(list);
    if (size2 == null) {
      size2 = measureGroup(list, parentWidth, parentHeight);
      putCachedGroup(list, size2);
    } else if (size2.width == 0 && size2.height == 0) {
      size2 = measureGroup(list, parentWidth, parentHeight);
      putCachedGroup(list, size2);
    }
    return size2;
  }

  /**
   * Joins the names with a decoded separator, e.g. [a, b, c] gives a, separator, b, separator, c;
   * two rows with the same names in the same order share an entry.
   */
  private String getGroupKey(List<ElementNode> list) {
    StringBuilder listName = new StringBuilder();
    for (int i = 0; i < list.size(); i++) {
      String name = list.get(i).getName();
      if (i < list.size() - 1) {
        listName
            .append(name)
            .append(NativeStringDecoder.decodeString(new byte[]{}, 221));
      } else {
        listName.append(name);
      }
    }
    return listName.toString();
  }

  /**
   * 元素自身或其子元素是否为固定高度
   */
  private boolean isFixedElement(ElementNode element) {
    // Null is not fixed; otherwise a matching height type, or a container that hasFixedChildren
    // accepts; the two methods recurse into each other down the tree.
    if (element == null) {
      return false;
    }

    ElementStyle meta = element.getStyle().getMeta();
    String heightType = meta.getHeightType();
    if (
        TextUtils.equals(
            heightType,
            NativeStringDecoder.decodeString(new byte[]{}, 110)
        )
    ) {
      return true;
    }
    return hasFixedChildren(element);
  }

  /**
   * 一组元素是否为固定宽度
   */
  private boolean isGroupFixed(List<ElementNode> group) {
    // Any element with the first width type makes the whole group fixed; otherwise the result
    // comes from recursive checks on the child rows of elements with a second width type, where a
    // non-fixed child row sets it to false.
    boolean isFixSuccess = false;
    for (ElementNode element : group) {
      ElementStyle meta = element.getStyle().getMeta();
      String widthType = meta.getWidthType();
      if (TextUtils.equals(
          widthType,
          NativeStringDecoder.decodeString(new byte[]{}, 253)
      )) {
        isFixSuccess = true;
        break;
      }
    }
    if (isFixSuccess) {
      return true;
    }
    boolean isAllFixedElements = false;
    for (ElementNode element : group) {
      ElementStyle meta = element.getStyle().getMeta();
      String widthType = meta.getWidthType();
      if (TextUtils.equals(
          widthType,
          DecryptStringKt.decodeString(new byte[]{}, 85)
      )) {
        List<List<ElementNode>> rows = element.getRows();
        if (rows != null) {
          int index = 0;
          for (List<ElementNode> row : rows) {
            boolean isGroupFixed = isGroupFixed(row);
            index++;
            if (!isGroupFixed) {
              isAllFixedElements = false;
              break;
            }
            if (index == row.size()) {
              isAllFixedElements = true;
            }
          }
        }
      }
    }
    return isAllFixedElements;
  }

  /**
   * 调用底层测量, 返回元素尺寸
   */
  private Size2 measureNative(
      String name,
      MeasureParams measureParams,
      boolean isWrapWidth,
      boolean isWrapHeight,
      int maxLine,
      ElementNode element
  ) {
    // The params are serialized to a JSON string and passed with the element type and this
    // measurer's screen and render values; the returned size is used as is.
    JSONObject jsonObject = MeasureParams.toJson(measureParams);

    Size2 size2 = SizeMeasurer.resolveDimension(
        name,
        element.getStyle().getType(),
        jsonObject.toString(),
        isWrapWidth,
        isWrapHeight,
        maxLine,
        element,
        density,
        screenWidth,
        screenHeight,
        renderId,
        renderContext
    );
    return size2;
  }

  /**
   * Carries the five values toJson writes; width and padding are float, height and alignment int,
   * weight double.
   */
  public static class MeasureParams {
    public float width;
    public int height;
    public double weight;
    public float padding;
    public int alignment;

    /**
     * org.json rejects NaN or infinite doubles with JSONException; that is only logged, so the
     * object is returned with the keys written before the failure.
     */
    public static JSONObject toJson(MeasureParams measureParams) {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put(
            NativeStringDecoder.decodeString(new byte[]{}, 182),
            measureParams.width
        );
        jsonObject.put(
            NativeStringDecoder.decodeString(new byte[]{}, 254),
            measureParams.height
        );
        jsonObject.put(
            NativeStringDecoder.decodeString(new byte[]{}, 18),
            measureParams.weight
        );
        jsonObject.put(
            NativeStringDecoder.decodeString(new byte[]{}, 3),
            measureParams.padding
        );
        jsonObject.put(
            DecryptStringKt.decodeString(new byte[]{}, 93),
            measureParams.alignment
        );
      } catch (JSONException e) {
        Logger2.logError(e);
      }
      return jsonObject;
    }
  }

  /**
   * A mutable size pair; the no-argument constructor gives 0x0, which the element and group caches
   * read as not measured.
   */
  public static class Size2 {

    public Size2(float width, float height) {
      this.width = width;
      this.height = height;
    }

    public Size2() {}

    public float width;
    public float height;

    @Override
    public String toString() {
      return NativeStringDecoder.decodeString(
          new byte[]{},
          181
      ) + width + DecryptStringKt.decodeString(new byte[]{}, 5) + height + '}';
    }
  }

  /**
   * Removes the element's entry and, through invalidateGroup, every group and element below it, so
   * a later measure lays out the whole subtree again; layoutCache is left intact.
   */
  private void invalidateElement(ElementNode element) {
    String elementName = getElementKey(element);
    this.elementCache.remove(elementName);

    List<List<ElementNode>> rows = element.getRows();
    if (rows != null && rows.size() > 0) {
      for (List<ElementNode> row : rows) {
        invalidateGroup(row);
      }
    }
  }

  /**
   * A row counts as wrapping if any element has the wrap height type; with ignoreConstantItemSize
   * set, elements with one width and height type pair whose type code is 7, and elements with
   * another height type, also count.
   */
  private boolean hasWrapChild(List<ElementNode> group, boolean ignoreConstantItemSize) {
    boolean hasWrapChild = false;
    for (ElementNode element : group) {
      ElementStyle meta = element.getStyle().getMeta();
      String currentHeightType = meta.getHeightType();
      boolean isWrapItem = false;

      if (TextUtils.equals(currentHeightType, DecryptStringKt.decodeString(new byte[]{}, 3))) {
        isWrapItem = true;
      } else if (
          ignoreConstantItemSize &&
              TextUtils.equals(meta.getWidthType(), NativeStringDecoder.decodeString(new byte[]{}, 121)) &&
              TextUtils.equals(meta.getHeightType(), NativeStringDecoder.decodeString(new byte[]{}, 208)) &&
              DynamicTypeInfo.typeCodes.get(element.getStyle().getType()) == 7
      ) {
        isWrapItem = true;
      } else if (
          ignoreConstantItemSize &&
              TextUtils.equals(currentHeightType, NativeStringDecoder.decodeString(new byte[]{}, 57))
      ) {
        isWrapItem = true;
      }

      if (isWrapItem) {
        hasWrapChild = true;
        break;
      }
    }
    if (hasWrapChild) {
      return true;
    }
    // Failing that, a row also counts when any element has fixed children.
    for (ElementNode element : group) {
      if (hasFixedChildren(element)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Only containers with one specific height type can qualify; a single row qualifies when all its
   * children are fixed (an empty row qualifies), several rows when any row has a wrap child under
   * the looser test, and no rows never.
   */
  private boolean hasFixedChildren(ElementNode element) {
    if (element.isLeaf()) {
      return false;
    }
    ElementStyle meta = element.getStyle().getMeta();
    String currentHeightType = meta.getHeightType();
    if (!TextUtils.equals(currentHeightType, DecryptStringKt.decodeString(new byte[]{}, 81))) {
      return false;
    }
    List<List<ElementNode>> rows = element.getRows();
    boolean isAllFixedElements = true;
    boolean result;
    if (rows != null && rows.size() > 0) {
      if (rows.size() == 1) {
        for (ElementNode child : rows.get(0)) {
          if (!isFixedElement(child)) {
            isAllFixedElements = false;
            break;
          }
        }
        result = isAllFixedElements;
      } else {
        result = false;
        for (List<ElementNode> row : rows) {
          if (hasWrapChild(row, true)) {
            result = true;
            break;
          }
        }
      }
    } else {
      result = false;
    }
    return result;
  }

  /**
   * 子元素超出高度的情况,进行权重均衡
   *
   * @param rows
   * @param width
   * @param height
   */
  private void balanceGroups(List<List<ElementNode>> rows, float width, float height) {
    // Null or empty rows leave everything unchanged.
    if (rows == null || rows.size() <= 0) {
      return;
    }
    boolean isNeedRemove = false;
    // 任一行存在可压缩元素
    for (List<ElementNode> row : rows) {
      if (hasWrapChild(row, false)) {
        isNeedRemove = true;
      }
    }
    List<WeightItem> weightItems = new ArrayList<>();
    // 找可压缩的,设置value为1
    for (List<ElementNode> row : rows) {
      // Compressible rows enter with value 1 and not fixed, the others with their measured height
      // as fixed, and WeightBalancer splits the available height among them.
      WeightItem weightItem = new WeightItem();
      boolean hasWrapChild = hasWrapChild(row, !isNeedRemove);
      Size2 itemSize = measureGroupCached(row, width, height);
      weightItem.value = hasWrapChild ? 1.0f : itemSize.height;
      weightItem.fixed = !hasWrapChild;
      weightItems.add(weightItem);
    }
    List<WeightItem> result = WeightBalancer.balance(height, weightItems);
    // 重新计算高度
    for (int i = 0; i < rows.size(); i++) {
      // 发生过压缩的
      if (weightItems.get(i).value != result.get(i).value) {
        List<ElementNode> row = rows.get(i);
        invalidateGroup(row);
        measureGroupCached(row, width, result.get(i).value);
      }
    }
  }

  /**
   * Null or empty groups are ignored; otherwise the group entry and every element subtree in it
   * are removed.
   */
  private void invalidateGroup(List<ElementNode> group) {
    if (group != null && group.size() > 0) {
      String groupKey = getGroupKey(group);
      this.groupCache.remove(groupKey);
      for (ElementNode element : group) {
        invalidateElement(element);
      }
    }
  }

  /**
   * Because the element and group keys are names, stale sizes survive across layouts until this
   * runs.
   */
  public void clearCache() {
    this.layoutCache.clear();
    this.elementCache.clear();
    this.groupCache.clear();
  }

  /**
   * Returns null on a miss; a cached 0x0 is returned as is, and callers decide whether to trust
   * it.
   */
  public Size2 getCachedElement(ElementNode element) {
    String key = getElementKey(element);
    return this.elementCache.get(key);
  }

  public Size2 getCachedGroup(List<ElementNode> group) {
    String key = getGroupKey(group);
    return this.groupCache.get(key);
  }

  private void putCachedElement(ElementNode element, Size2 size) {
    String key = getElementKey(element);
    this.elementCache.put(key, size);
  }

  private void putCachedGroup(List<ElementNode> group, Size2 size) {
    String key = getGroupKey(group);
    this.groupCache.put(key, size);
  }

  // 收缩权重列表以适应最大尺寸
  private void shrinkWeights(List<WeightItem> weights, float max, List<ElementNode> normalList) {
    float totalFixed = 0;
    // 计算总固定大小
    for (WeightItem weight : weights) {
      if (weight.fixed) {
        totalFixed += weight.value;
      }
    }

    // 需要收缩
    if (totalFixed > max) {
      // 收集所有可收缩的固定项目
      int shrinkableCount = 0;
      for (int i = 0; i < normalList.size(); i++) {
        if (weights.get(i).fixed && normalList.get(i).isDefaultFont()) {
          shrinkableCount++;
        }
      }

      if (shrinkableCount > 0) {
        // 平均分配收缩量
        float shrinkAmount = (float) (Math.ceil(((totalFixed - max) / shrinkableCount) * 1000) / 1000);
        for (int i = 0; i < normalList.size(); i++) {
          WeightItem weight = weights.get(i);
          if (weight.fixed && normalList.get(i).isDefaultFont()) {
            weight.value -= shrinkAmount;
          }
        }
      }
    }
  }

  /**
   * One entry for WeightBalancer: fixed marks a size that is kept, value holds the size or weight,
   * and pending is set only for flexible row items in measureGroup.
   */
  public static class WeightItem implements Cloneable {

    public boolean fixed;

    public float value;

    public float pending;

    @Override
    public Object clone() {
      WeightItem o = null;
      try {
        o = (WeightItem) super.clone();
      } catch (CloneNotSupportedException e) {
        Logger2.logError(e);
      }
      return o;
    }
  }
}
