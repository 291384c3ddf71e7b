/*
 * List contract: a RecyclerView plus adding items and counting them.
 */
package app.feature.ads.floating.view;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemListView<T> {

    RecyclerView getRecycleView();

    void addItemData(T data);

    int getDataSize();

}
