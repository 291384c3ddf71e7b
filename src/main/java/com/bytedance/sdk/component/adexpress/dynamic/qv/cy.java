/*
 * Lays out a tree of nodes as rows of children, computing an absolute rectangle for each node and
 * writing it back onto that node. The entry vf(ei, float, float) prepares field s, builds a root
 * rectangle at the given offset, then recurses through vf(rect, scale), which places each row
 * inside the parent's padded content box and spreads rows and children by the parent's alignment
 * strings. Children with position type 1 or 2 are placed by the two private helpers instead of the
 * row cursor. Field qv must be set through vf(vf) before any position type 2 child is laid out.
 */
package com.bytedance.sdk.component.adexpress.dynamic.qv;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.ei;
import com.bytedance.sdk.component.adexpress.dynamic.model.v;
import com.bytedance.sdk.component.adexpress.dynamic.model.x;
import com.bytedance.sdk.component.adexpress.s.p;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

public class cy {
	/**
	 * All five arguments go straight into one new s instance, the only one this object uses.
	 */
	public cy(double width, int width_type, double max_height, String id, p ctx) {
		this.s = new s(width, width_type, max_height, id, ctx);
	}
	public s s;
	public com.bytedance.sdk.component.adexpress.dynamic.m.s vf;
	private ei m;
	private vf qv;
	/**
	 * The absolute-position helper reads vf and s as caps on the parent width and height, where
	 * zero means no cap.
	 */
	public static class vf {
		public float vf;
		public float m;
		public float s;
	}
	public void vf(vf bounds) {
		this.qv = bounds;
	}
	public void vf() {
		s.vf();
	}
	/**
	 * A null rootNode reuses the root stored by an earlier call, so the first call must pass a
	 * non-null node.
	 */
	public void vf(ei rootNode, float offsetX, float offsetY) {
		if (rootNode != null) {
			this.m = rootNode;
		}
		ei root = this.m;
		float width = root.ei();
		float height = root.v();
		// 65536 leaves the height effectively unbounded unless the root's name matches the decoded
		// string, in which case the root's own height is the limit.
		float maxHeight = 65536;
		String name = root.b().cy().i();
		if (TextUtils.equals(name, NativeStringDecoder.decodeString(new byte[]{}, 50))) {
			maxHeight = height;
		}
		// The calls on s run in this order; a null size from s.vf(root) falls back to the node's
		// own width and height.
		s.vf();
		s.m(root, width, maxHeight);
		s.m sz = s.vf(root);
		com.bytedance.sdk.component.adexpress.dynamic.m.s rect = new com.bytedance.sdk.component.adexpress.dynamic.m.s();
		rect.vf = offsetX;
		rect.s = offsetY;
		rect.m = sz != null ? sz.vf : width;
		rect.qv = sz != null ? sz.s : height;
		rect.v = 1280;
		rect.cy = DecryptStringKt.decodeString(new byte[]{}, 146);
		rect.x = root;
		// The root rectangle is written back onto the node before recursing, so the node carries
		// the same bounds as the frame.
		root.m(rect.vf);
		root.qv(rect.s);
		root.cy(rect.m);
		root.x(rect.qv);
		// Recursion starts with scale 0, and the finished frame tree is kept in the public field
		// vf.
		vf = vf(rect, 0);
		vf(vf);
	}
	/**
	 * Walks the frame tree depth-first through each uv row, skipping null or empty rows; it
	 * computes no new geometry.
	 */
	public void vf(com.bytedance.sdk.component.adexpress.dynamic.m.s frame) {
		if(frame == null) return;
		frame.x.b().getType();
		if (frame.uv != null && frame.uv.size() > 0) {
			List<List<com.bytedance.sdk.component.adexpress.dynamic.m.s>> mutable = frame.uv;
			for (List<com.bytedance.sdk.component.adexpress.dynamic.m.s> row : mutable) {
				if (row != null && row.size() > 0) {
					for (com.bytedance.sdk.component.adexpress.dynamic.m.s child : row) {
						vf(child);
					}
				}
			}
		}
	}
	/**
	 * Returns the frame unchanged when it has no node or no rows. Otherwise children are placed
	 * inside the content box, for example width 300 with padding 10 and 10 and border 2 gives 300
	 * - 20 - 4 = 276.
	 */
	public com.bytedance.sdk.component.adexpress.dynamic.m.s vf(com.bytedance.sdk.component.adexpress.dynamic.m.s result, float scale) {
		ei node = result.x;
		if(node == null) return result;
		node.bz();

		List<List<ei>> mutable = node.kk();
		if (mutable == null || mutable.size() <= 0) return result;

		x attrs = node.b().cy();
		float paddingTop = attrs.kk();
		float paddingRight = attrs.q();
		float paddingBottom = attrs.g();
		float paddingLeft = attrs.d();
		float borderWidth = attrs.n();
		String justifyContent = attrs.yr();
		String alignItems = attrs.zg();
		float baseX = result.vf;
		float baseY = result.s;
		float contentLeft = baseX + paddingLeft;
		float contentTop = baseY + paddingTop;
		float contentWidth = result.m - paddingLeft - paddingRight - borderWidth * 2;
		float contentHeight = result.qv - paddingTop - paddingBottom - borderWidth * 2;
		// currentPoint is the moving cursor, with vf as x and s as y.
		v currentPoint = new v(contentLeft, contentTop);
		if (result.uv == null) {
			result.uv = new ArrayList<>();
		}
		float groupsHeight = 0, gap = 0;
		for (List<ei> groupNodes : mutable) {
			s.m groupSize = s.vf(groupNodes);
			if (groupSize != null) {
				groupsHeight += groupSize.s;
			}
		}
		// Rows are spread only when they leave spare height. With contentHeight 200, rows
		// totalling 120 and 3 rows, one branch adds 80 / 4 = 20 above and after each row, another
		// puts 80 / 2 = 40 between rows only, and a single row keeps gap 0.
		if (groupsHeight < contentHeight) {
			if (TextUtils.equals(alignItems, DecryptStringKt.decodeString(new byte[]{}, 36))) {
				currentPoint.s += (contentHeight - groupsHeight) / 2;
			} else if (TextUtils.equals(alignItems, DecryptStringKt.decodeString(new byte[]{}, 72))) {
				currentPoint.s += (contentHeight - groupsHeight);
			} else if (TextUtils.equals(alignItems, NativeStringDecoder.decodeString(new byte[]{}, 37))) {
				gap = (contentHeight - groupsHeight) / (mutable.size() + 1);
				gap = b.vf(gap);
				currentPoint.s += gap;
			} else if (TextUtils.equals(alignItems, DecryptStringKt.decodeString(new byte[]{}, 74))) {
				if (mutable.size() > 1) {
					gap = (contentHeight - groupsHeight) / (mutable.size() - 1);
					gap = b.vf(gap);
				}
			}
		}
		for (int i = 0; i < mutable.size(); i++) {
			List<ei> groups = mutable.get(i);
			// row results are kept at index i + 1
			if (i + 1 >= result.uv.size()) {
				// With an empty list and i = 0 this adds 2 lists, leaving index 0 empty and row 0
				// at index 1.
				int missing = i + 1 - result.uv.size() + 1;
				for (int f = 0; f < missing; f++) {
					result.uv.add(new ArrayList<>());
				}
			}
			float groupWidth = 0;
			for (ei m : groups) {
				x styles = m.b().cy();
				String display = styles.pa();
				int position = styles.rv();
				// position types 1 and 2 are placed outside the row flow
				if (TextUtils.equals(display, NativeStringDecoder.decodeString(new byte[]{}, 181))
						|| position == 1
						|| position == 2) continue;
				s.m size = s.vf(m);
				groupWidth += size != null ? size.vf : 0;
			}
			// Leftover width after the counted children, clamped at 0 and stored on each child as
			// rect.v; children of 100 and 80 in 276 leave 96.
			groupWidth = contentWidth - groupWidth;
			if (groupWidth < 0) {
				groupWidth = 0;
			}
			// Unlike the previous sum, this one still counts children matching the display string.
			float lineWidth = 0;
			for (ei r : groups) {
				x styles = r.b().cy();
				int positionType = styles.rv();
				if (positionType == 1
						|| positionType == 2)
					continue;
				s.m size = s.vf(r);
				lineWidth += size != null ? size.vf : 0;
			}
			float blankWidth = 0, advanceX = 0;
			// With 96 spare width and 3 children, one branch uses 96 / 4 = 24 before the first
			// child and after each one, another puts 96 / 2 = 48 between children.
			if (lineWidth < contentWidth) {
				if (TextUtils.equals(justifyContent, NativeStringDecoder.decodeString(new byte[]{}, 229))) {
					advanceX = (contentWidth - lineWidth) / 2;
				} else if (TextUtils.equals(justifyContent, DecryptStringKt.decodeString(new byte[]{}, 62))) {
					advanceX = (contentWidth - lineWidth);
				} else if (TextUtils.equals(justifyContent, NativeStringDecoder.decodeString(new byte[]{}, 244))) {
					blankWidth = (contentWidth - lineWidth) / (groups.size() + 1);
					advanceX = blankWidth = b.vf(blankWidth);
				} else if (TextUtils.equals(justifyContent, NativeStringDecoder.decodeString(new byte[]{}, 98))) {
					if (groups.size() > 1) {
						blankWidth = (contentWidth - lineWidth) / (groups.size() - 1);
						blankWidth = b.vf(blankWidth);
					}
				}
			}
			currentPoint.vf += advanceX;
			// Row height is the tallest in-flow child; position 1 and 2 children count as 0.
			float innerHeight = 0;
			for (ei m : groups) {
				float h = 0;
				s.m size = s.vf(m);
				h = size != null ? size.s : 0;

				x styles = m.b().cy();
				int position = styles.rv();
				if (position == 1
						|| position == 2) {
					h = 0;
				}
				innerHeight = Math.max(innerHeight, h);
			}
			for (ei m : groups) {
				s.m size = s.vf(m);
				float width = size != null ? size.vf : 0;
				float height = size != null ? size.s : 0;

				x styles = m.b().cy();

				float mt = styles.bk();
				float mr = styles.un();
				float mb = styles.sw();
				float ml = styles.l();

				// Children inherit scale unless the parent's m() matches the decoded string, in
				// which case they get the row index plus one.
				float subScale = scale;
				if (TextUtils.equals(node.m(), DecryptStringKt.decodeString(new byte[]{}, 179))) {
					subScale = i + 1;
				}
				float contentWidth1 = width - mr - ml;
				float contentHeight1 = height - mt - mb;

				// In-flow children take the shared cursor; position 1 is placed against the parent
				// frame, position 2 against the size of the stored root.
				v p = currentPoint;
				if (styles.rv() == 1) {
					p = vf(result, styles, contentWidth1, contentHeight1);
				}
				if (styles.rv() == 2) {
					s.m parentSize = s.vf(this.m);
					s.m childSize = new s.m(contentWidth1, contentHeight1);
					p = vf(styles, parentSize, childSize);
				}

				// The alignment is read from the parent's attributes; a row 60 tall holding a
				// 40-tall child shifts it down 10 or 20 depending on the branch.
				String align = attrs.tb();
				float addY = 0;
				if (innerHeight > height) {
					if (!TextUtils.equals(align, NativeStringDecoder.decodeString(new byte[]{}, 224))) {
						if (align.equals(DecryptStringKt.decodeString(new byte[]{}, 194))) {
							addY = (innerHeight - height) * 0.5f;
						} else if (align.equals(DecryptStringKt.decodeString(new byte[]{}, 86))) {
							addY = innerHeight - height;
						}
					}
				}
				com.bytedance.sdk.component.adexpress.dynamic.m.s rect = new com.bytedance.sdk.component.adexpress.dynamic.m.s();
				// Margins move the origin in and shrink the rectangle on each side.
				rect.vf = p.vf + ml;
				rect.s = p.s + mt + addY;
				rect.m = width - mr - ml;
				rect.qv = height - mt - mb;
				// The child's identifier extends the parent's with a separator and the node's m().
				rect.cy = result.cy + DecryptStringKt.decodeString(new byte[]{}, 28) + m.m();
				rect.ei = result;
				rect.x = m;
				rect.v = groupWidth;
				rect.b = groups;
				m.m(rect.vf);
				rect.x.qv(rect.s);
				rect.x.cy(rect.m);
				rect.x.x(rect.qv);
				// The child's own rows are laid out inside its rectangle before the cursor moves
				// on.
				com.bytedance.sdk.component.adexpress.dynamic.m.s subLayout = vf(rect, subScale);
				result.uv.get(i + 1).add(subLayout);
				if (!(styles.rv() == 1
						|| styles.rv() == 2)) {
					// The cursor advances by the full width including margins plus blankWidth.
					currentPoint.vf += width + blankWidth;
				}
			}
			// Each row restarts at contentLeft, so advanceX is applied afresh per row, and drops
			// by row height plus gap.
			currentPoint.vf = contentLeft;
			currentPoint.s += innerHeight + gap;
		}
		return result;
	}
	/**
	 * Explicit x and y win; otherwise right and bottom offsets are measured from the parent
	 * extent. Parent width 300, qv.vf 250, right 10 and width 40 give 250 - 10 - 40 = 200. The
	 * result is not shifted by the parent frame origin.
	 */
	private v vf(x attrs, s.m parentSize, s.m size) {
		float optX = attrs.hp(), optY = attrs.a(),
				optRight = attrs.og(), optBottom = attrs.fg();

		boolean hasOptX = attrs.z(), hasOptRight = attrs.db(),
				hasOptY = attrs.jr(), hasOptBottom = attrs.ap();

		float x = 0, y = 0;
		if (hasOptX) {
			x = optX;
		} else if (hasOptRight) {
			float ctx = qv.vf != 0 ? Math.min(qv.vf, parentSize.vf) : parentSize.vf;
			x = ctx - optRight - size.vf;
		}
		if (hasOptY) {
			y = optY;
		} else if (hasOptBottom) {
			float cty = qv.s != 0 ? qv.s : parentSize.s;
			y = cty - optBottom - size.s;
		}
		return new v(x, y);
	}
	/**
	 * Coordinates are offsets from the parent frame origin; the align string chooses which axes
	 * use offsets and which are centred, and no match leaves the origin. Parent width 300 and
	 * width 40 centre at origin + 130.
	 */
	private v vf(com.bytedance.sdk.component.adexpress.dynamic.m.s result, x attrs, float width, float height) {
		float x = result.vf, y = result.s,
				left = attrs.hp(), top = attrs.a(), right = attrs.og(), bottom = attrs.fg();
		boolean hasLeft = attrs.z(), hasRight = attrs.db(), hasTop = attrs.jr(), hasBottom = attrs.ap();
		String alignSelf = attrs.pl();

		float pw = result.m, ph = result.qv;
		if (TextUtils.equals(alignSelf, DecryptStringKt.decodeString(new byte[]{}, 42))) {
			if (hasLeft) {
				x = result.vf + left;
			} else if (hasRight) {
				x = result.vf + pw - right - width;
			}
			if (hasTop) {
				y = result.s + top;
			} else if (hasBottom) {
				y = result.s + ph - bottom - height;
			}
		} else if (TextUtils.equals(alignSelf, NativeStringDecoder.decodeString(new byte[]{}, 28))) {
			x = result.vf + (pw - width) / 2;
			if (hasTop) {
				y = result.s + top;
			} else if (hasBottom) {
				y = result.s + ph - bottom - height;
			}
		} else if (TextUtils.equals(alignSelf, NativeStringDecoder.decodeString(new byte[]{}, 45))) {
			y = result.s + (ph - height) / 2;
			if (hasLeft) {
				x = result.vf + left;
			} else if (hasRight) {
				x = result.vf + pw - right - width;
			}
		} else if (TextUtils.equals(alignSelf, DecryptStringKt.decodeString(new byte[]{}, 141))) {
			x = result.vf + (pw - width) / 2;
			y = result.s + (ph - height) / 2;
		}
		return new v(x, y);
	}


}
