/*
 * Maps the app's data-bound layouts to their binding classes. A static table pairs each layout id
 * with the tag its root view must carry. getDataBinder looks the id up, checks the view's tag and
 * then builds the binding chosen by an if chain. getLayoutId answers the reverse question by
 * scanning the same table. Layouts missing from the table yield null, so other mappers can answer
 * for them.
 */
package com.dlsj.phonehelper;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.binding2.databinding.LayoutBinding13;
import app.feature.scan.fragment.binding.FragmentLoadingBinding;
import app.ui.binding.CardDetailBinding;
import app.ui.binding.ConstraintImageBinding;

// The app module's own bound layouts that no other mapper in the build owns: the splash page and
// two list items (the tree's mapper for those, app.databinding.main.Analytics2, names them otherwise),
// the web page r39 and the zoom dialog dtv (their mappers in the tree, app.binding2.AppDataBinderMapper
// and app.databinding.mapping.MappingBinderMapper, are not in the build), the category list cmm, the
// choice dialog me0 and the three-frame page xn1 (no mapper in the tree names them); the path page dp9,
// the web page jzh and the cache item dvx (their mappers in the tree, app.binding.screens.ScreenBinderMapper,
// app.databinding.mapper6.PhoneHelperDataBinderMapper and app.binding2.AppDataBinderMapper, are not in the build).
// The two-button dialog n_r: its mapper in the tree, app.binding.screens.ScreenBinderMapper, is not in the build.
// The browser's page web_page (its Impl app.module.base.web.databinding.WebViewBindingImpl; its mapper in the tree is not in the build) and title bar web_toolbar (no mapper in the tree names it).
// The debug lists' row debug_list_item and pages debug_toggle_list, debug_list and debug_info, the content loader page content_loader (no mapper in the tree names them).
// The menu grid item xiw and the sorted file row be4 (their mapper in the tree, app.binding2.AppDataBinderMapper, is not in the build).
// The main tab host poz (its mapper in the tree, app.databinding.main.Analytics2, is not in the build).
// The storage page ja5 and its category row v62 (no mapper in the tree names them).
// The file list jg7 and its picture row d99 (no mapper in the tree names them).
// The consent dialog fragment_welcome and its two rows, the web dialog web_dialog (no mapper in the tree names them).
// The loading overlay loading and the check-box consent dialogs cleanup_dialog and dialog (no mapper in the tree names them); the page lml (its mapper in the tree, app.feature.screen.main.LayoutDataBinderMapper, is not in the build).
// The Wi-Fi check page ao3 (its mapper in the tree, app.ui.loading.databinding.mapper.AdEvent, is not in the build).
// The file row z_k and the large-file page jl6: their mapper in the tree, app.binding.screens.ScreenBinderMapper, is not in the build.
// The storage-permission page kj3 (no mapper in the tree names it).
// The memory page q9l: its mapper in the tree, app.databinding9.AppDataBinderMapper, is not in the build.
// The location-permission page dww (no mapper in the tree names it).
// The content popup maa (no mapper in the tree names it).
// The full-screen ad page ne6 (its mapper in the tree, app.lifecycle.bridge.WifiLayoutBinderMapper, is not in the build); the ad list page activity_ad_list and the ad loader page btt (no mapper in the tree names them).
// The app-detail page x2, its level page wij and the app header app_header (no mapper in the build names them).
// The installed-app row cxb (its mapper in the tree, app.databinding.mapping.MappingBinderMapper, is not in the build).
// The app-cache list y57 and its tab title y3_ (their mapper in the tree, app.binding2.AppDataBinderMapper, is not in the build).
// The junk scan ekv, its panels io5 exh ag1 jj2 qkb and rows l7z pp7: their mapper in the tree, app.ui.storage.LayoutBinderMapper, is not in the build.
// The ad popup's view co2 (its Impl app.ui.databinding2.ConstraintLottieBindingImpl; its mapper in the tree, app.ui.databinding.MemoryCache, is not in the build).
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the root tags the layout must carry. 12 is only
   * the initial capacity, and the array grows to hold all 59 entries.
   */
  private static final SparseArray<String> ROOT_TAGS = new SparseArray<>(12);

  static {
    // Each tag is "layout/" plus the layout name plus "_0", the form this mapper expects on the
    // root view of the default layout.
    ROOT_TAGS.put(R.layout.web_page, "layout/web_page_0");
    ROOT_TAGS.put(R.layout.web_toolbar, "layout/web_toolbar_0");
    ROOT_TAGS.put(R.layout.fragment_welcome, "layout/fragment_welcome_0");
    ROOT_TAGS.put(R.layout.welcome_option_item, "layout/welcome_option_item_0");
    ROOT_TAGS.put(R.layout.welcome_action_item, "layout/welcome_action_item_0");
    ROOT_TAGS.put(R.layout.web_dialog, "layout/web_dialog_0");
    ROOT_TAGS.put(R.layout.loading, "layout/loading_0");
    ROOT_TAGS.put(R.layout.cleanup_dialog, "layout/cleanup_dialog_0");
    ROOT_TAGS.put(R.layout.dialog, "layout/dialog_0");
    ROOT_TAGS.put(R.layout.lml, "layout/lml_0");
    ROOT_TAGS.put(R.layout.z_k, "layout/z_k_0");
    ROOT_TAGS.put(R.layout.jl6, "layout/jl6_0");
    ROOT_TAGS.put(R.layout.fragment_loading, "layout/fragment_loading_0");
    ROOT_TAGS.put(R.layout.j6p, "layout/j6p_0");
    // ani is the only layout here without its own branch in getDataBinder, so it is the one that
    // reaches the ConstraintImageBinding fallback.
    ROOT_TAGS.put(R.layout.ani, "layout/ani_0");
    ROOT_TAGS.put(R.layout.r39, "layout/r39_0");
    ROOT_TAGS.put(R.layout.dtv, "layout/dtv_0");
    ROOT_TAGS.put(R.layout.cxb, "layout/cxb_0");
    ROOT_TAGS.put(R.layout.co2, "layout/co2_0");
    ROOT_TAGS.put(R.layout.cmm, "layout/cmm_0");
    ROOT_TAGS.put(R.layout.me0, "layout/me0_0");
    ROOT_TAGS.put(R.layout.xn1, "layout/xn1_0");
    ROOT_TAGS.put(R.layout.dp9, "layout/dp9_0");
    ROOT_TAGS.put(R.layout.jzh, "layout/jzh_0");
    ROOT_TAGS.put(R.layout.dvx, "layout/dvx_0");
    // Names keep their underscores, so n_r becomes "layout/n_r_0".
    ROOT_TAGS.put(R.layout.n_r, "layout/n_r_0");
    ROOT_TAGS.put(R.layout.debug_list_item, "layout/debug_list_item_0");
    ROOT_TAGS.put(R.layout.content_loader, "layout/content_loader_0");
    ROOT_TAGS.put(R.layout.debug_toggle_list, "layout/debug_toggle_list_0");
    ROOT_TAGS.put(R.layout.debug_list, "layout/debug_list_0");
    ROOT_TAGS.put(R.layout.debug_info, "layout/debug_info_0");
    ROOT_TAGS.put(R.layout.xiw, "layout/xiw_0");
    ROOT_TAGS.put(R.layout.be4, "layout/be4_0");
    ROOT_TAGS.put(R.layout.poz, "layout/poz_0");
    ROOT_TAGS.put(R.layout.ao3, "layout/ao3_0");
    ROOT_TAGS.put(R.layout.kj3, "layout/kj3_0");
    ROOT_TAGS.put(R.layout.maa, "layout/maa_0");
    ROOT_TAGS.put(R.layout.dww, "layout/dww_0");
    ROOT_TAGS.put(R.layout.ja5, "layout/ja5_0");
    ROOT_TAGS.put(R.layout.jg7, "layout/jg7_0");
    ROOT_TAGS.put(R.layout.d99, "layout/d99_0");
    ROOT_TAGS.put(R.layout.v62, "layout/v62_0");
    ROOT_TAGS.put(R.layout.q9l, "layout/q9l_0");
    ROOT_TAGS.put(R.layout.ne6, "layout/ne6_0");
    ROOT_TAGS.put(R.layout.activity_ad_list, "layout/activity_ad_list_0");
    ROOT_TAGS.put(R.layout.btt, "layout/btt_0");
    ROOT_TAGS.put(R.layout.ekv, "layout/ekv_0");
    ROOT_TAGS.put(R.layout.io5, "layout/io5_0");
    ROOT_TAGS.put(R.layout.exh, "layout/exh_0");
    ROOT_TAGS.put(R.layout.ag1, "layout/ag1_0");
    ROOT_TAGS.put(R.layout.jj2, "layout/jj2_0");
    ROOT_TAGS.put(R.layout.qkb, "layout/qkb_0");
    ROOT_TAGS.put(R.layout.l7z, "layout/l7z_0");
    ROOT_TAGS.put(R.layout.pp7, "layout/pp7_0");
    ROOT_TAGS.put(R.layout.y57, "layout/y57_0");
    ROOT_TAGS.put(R.layout.x2, "layout/x2_0");
    ROOT_TAGS.put(R.layout.wij, "layout/wij_0");
    ROOT_TAGS.put(R.layout.app_header, "layout/app_header_0");
    // A name that ends in an underscore gets a doubled one, so y3_ becomes "layout/y3__0".
    ROOT_TAGS.put(R.layout.y3_, "layout/y3__0");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseArray.get returns null for an id it does not hold.
    String rootTag = ROOT_TAGS.get(layoutId);
    if (rootTag == null) {
      // Null tells the caller this mapper does not own the layout; a merged mapper then asks its
      // other mappers.
      return null;
    }
    // The tag is checked before any branch, so even the fallback needs a matching tag.
    final Object tag = view.getTag();
    // Calling equals on rootTag rather than on the view's tag means a null view tag simply fails
    // the match instead of throwing a NullPointerException.
    if (!rootTag.equals(tag)) {
      // Any other tag fails loudly rather than binding the view to the wrong class; for example, a
      // j6p view whose root has no tag throws here.
      throw new IllegalArgumentException("The tag for " + rootTag + " is invalid. Received: " + tag);
    }
    // Layout ids are distinct constants, so each id matches at most one branch and the order of
    // the branches does not change the result.
    if (layoutId == R.layout.btt) {
      return new app.core.sdk.binding.ActivityLoaderBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_ad_list) {
      return new app.core.databinding.generated.launcher.ActivityAdListBindingImpl(component, view);
    }
    if (layoutId == R.layout.ne6) {
      return new app.core.view.binding.splash.SplashBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_loading) {
      // Not every class here ends in Impl; each named class is constructed directly with the
      // component and the root view.
      return new FragmentLoadingBinding(component, view);
    }
    if (layoutId == R.layout.j6p) {
      // Classes imported at the top are named briefly; the rest use full package names, so the
      // chain needs no import for them.
      return new CardDetailBinding(component, view);
    }
    if (layoutId == R.layout.r39) {
      return new LayoutBinding13(component, view);
    }
    if (layoutId == R.layout.co2) {
      return new app.ui.databinding2.ConstraintLottieBindingImpl(component, view);
    }
    if (layoutId == R.layout.dtv) {
      return new app.binding.mapping.databinding.ZoomDialogBindingImpl(component, view);
    }
    if (layoutId == R.layout.cxb) {
      return new app.binding.mapping.databinding.ItemAppBindingImpl(component, view);
    }
    if (layoutId == R.layout.cmm) {
      return new app.ui.binding.FragmentListBindingImpl(component, view);
    }
    if (layoutId == R.layout.me0) {
      return new app.ui.dialog.binding.ItemViewsImpl(component, view);
    }
    if (layoutId == R.layout.xn1) {
      return new app.databinding.scroll.ScrollContentBindingImpl(component, view);
    }
    if (layoutId == R.layout.dp9) {
      return new app.databinding10.AnimatedTextBindingImpl(component, view);
    }
    if (layoutId == R.layout.jzh) {
      return new app.databinding.mapper.layout.SecondLayoutBinding(component, view);
    }
    if (layoutId == R.layout.dvx) {
      return new app.core.binding2.databinding.CardItemDetailBinding(component, view);
    }
    if (layoutId == R.layout.n_r) {
      return new app.databinding10.TextRowBindingImpl(component, view);
    }
    if (layoutId == R.layout.debug_list_item) {
      return new app.feature.tools.ui.databinding.ListItemBindingImpl(component, view);
    }
    if (layoutId == R.layout.debug_list) {
      // debug_list is built as the ListBindingImpl whose constructor maps three views and clears
      // their tags.
      return new app.ui.screens.common.databinding.ListBindingImpl(component, view);
    }
    if (layoutId == R.layout.debug_info) {
      return new app.main.core.common.databinding.DebugInfoBindingImpl(component, view);
    }
    if (layoutId == R.layout.debug_toggle_list) {
      return new app.client.module.core.databinding.ListFragmentBindingImpl(component, view);
    }
    if (layoutId == R.layout.content_loader) {
      return new app.core.ui.databinding.ContentBindingImpl(component, view);
    }
    if (layoutId == R.layout.kj3) {
      return new app.ui.binding.layouts.KjLayoutBindingImpl(component, view);
    }
    if (layoutId == R.layout.maa) {
      return new app.databinding.layout.ProgressLayoutBindingImpl(component, view);
    }
    if (layoutId == R.layout.dww) {
      return new app.location.settings.binding.LocationPermissionBindingImpl(component, view);
    }
    if (layoutId == R.layout.web_page) {
      return new app.module.base.web.databinding.WebViewBindingImpl(component, view);
    }
    if (layoutId == R.layout.xiw) {
      return new app.binding2.items.ItemMenuBinding(component, view);
    }
    if (layoutId == R.layout.be4) {
      return new app.binding2.items.ItemStatusBinding(component, view);
    }
    if (layoutId == R.layout.web_toolbar) {
      return new app.feature.common.browser.databinding.WebToolbarBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_welcome) {
      return new app.databinding.mapper.binding.FragmentWelcomeBinding(component, view);
    }
    if (layoutId == R.layout.welcome_option_item) {
      return new app.databinding.mapper.binding.ServerItemBinding(component, view);
    }
    if (layoutId == R.layout.web_dialog) {
      return new app.main.feature.databinding.WebDialogBinding(component, view);
    }
    if (layoutId == R.layout.dialog) {
      return new app.databinding.mapper.binding.DialogBinding(component, view);
    }
    if (layoutId == R.layout.cleanup_dialog) {
      return new app.feature.databinding.CleanupDialogBinding(component, view);
    }
    if (layoutId == R.layout.loading) {
      return new app.main.loading.databinding.LoadingBindingImpl(component, view);
    }
    if (layoutId == R.layout.lml) {
      return new app.feature.screen.main.databinding.ScreenBindingImpl(component, view);
    }
    if (layoutId == R.layout.welcome_action_item) {
      return new app.databinding.mapper.binding.BridgeItemBinding(component, view);
    }
    if (layoutId == R.layout.z_k) {
      return new app.binding.screens.bindings.ProfileBindingImpl(component, view);
    }
    if (layoutId == R.layout.jl6) {
      return new app.databinding10.ContentListBindingImpl(component, view);
    }
    if (layoutId == R.layout.poz) {
      return new app.databinding.main.ConstraintLayoutBindingImpl(component, view);
    }
    // jg7 uses another class also named ListBindingImpl, in a different package; the full names
    // keep it apart from the debug_list binding.
    if (layoutId == R.layout.jg7) {
      return new app.ui.binding.ListBindingImpl(component, view);
    }
    if (layoutId == R.layout.d99) {
      return new app.databinding.ui.binding.SelectItemBindingImpl(component, view);
    }
    if (layoutId == R.layout.ja5) {
      return new app.databinding6.StorageCleanBindingImpl(component, view);
    }
    if (layoutId == R.layout.q9l) {
      return new app.databinding.chart.ChartLayoutBindingImpl(component, view);
    }
    if (layoutId == R.layout.ekv) {
      return new app.ui.databinding3.ActivityHomeBinding(component, view);
    }
    if (layoutId == R.layout.io5) {
      return new app.module.storage.databinding.StringHasher(component, view);
    }
    if (layoutId == R.layout.exh) {
      return new app.module.storage.databinding.ListItemBindingImpl(component, view);
    }
    if (layoutId == R.layout.ag1) {
      return new app.module.storage.databinding.RecyclerListBindingImpl(component, view);
    }
    if (layoutId == R.layout.jj2) {
      return new app.module.storage.databinding.PageRecord(component, view);
    }
    if (layoutId == R.layout.qkb) {
      return new app.ui.databinding3.SimpleCardBinding(component, view);
    }
    if (layoutId == R.layout.l7z) {
      return new app.module.storage.databinding.GroupItemBindingImpl(component, view);
    }
    if (layoutId == R.layout.pp7) {
      return new app.module.storage.databinding.ItemBindingImpl(component, view);
    }
    if (layoutId == R.layout.v62) {
      return new app.ui.binding.DividerLabelBindingImpl(component, view);
    }
    if (layoutId == R.layout.x2) {
      return new app.core.binding2.databinding.TabPagerBinding(component, view);
    }
    if (layoutId == R.layout.wij) {
      return new app.core.feature.databinding.ItemListBindingImpl(component, view);
    }
    if (layoutId == R.layout.app_header) {
      return new app.ui.header.databinding.AppHeaderBindingImpl(component, view);
    }
    if (layoutId == R.layout.y57) {
      return new app.core.binding2.databinding.LayoutBinding12(component, view);
    }
    if (layoutId == R.layout.y3_) {
      return new app.core.binding2.databinding.ToolbarBinding(component, view);
    }
    if (layoutId == R.layout.ao3) {
      return new app.binding.recycler.RecyclerPanelBinding(component, view);
    }
    // Reached only by table ids that have no branch above, which in this table is ani alone.
    return new ConstraintImageBinding(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is bound from several root views, so the array form always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A linear search over the table values in key order that returns the first key whose tag
    // matches; "layout/debug_list_0" gives R.layout.debug_list.
    for (int i = 0; i < ROOT_TAGS.size(); i++) {
      if (ROOT_TAGS.valueAt(i).equals(tag)) {
        return ROOT_TAGS.keyAt(i);
      }
    }
    // 0 marks an unknown tag, since no resource id is 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR variable names are supplied here, so every id converts to null.
    return null;
  }
}
