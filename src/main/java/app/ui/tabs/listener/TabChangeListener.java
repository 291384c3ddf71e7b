package app.ui.tabs.listener;

import com.google.android.material.tabs.TabLayout;

import app.ui.tabs.screen.TabbedScreen;

/**
 * 监听 Tab 切换逻辑
 *
 */
public interface TabChangeListener {

  /**
   * 监听 Tab 选中
   *
   * @param owner 容器
   * @param tab Tab
   */
  void onTabSelected(TabbedScreen owner, TabLayout.Tab tab);

  /**
   * 监听 Tab 取消选中
   *
   * @param owner 容器
   * @param tab Tab
   */
  void onTabUnselected(TabbedScreen owner, TabLayout.Tab tab);

  /**
   * 监听 Tab 重新选中
   *
   * @param owner 容器
   * @param tab Tab
   */
  void onTabReselected(TabbedScreen owner, TabLayout.Tab tab);
}
