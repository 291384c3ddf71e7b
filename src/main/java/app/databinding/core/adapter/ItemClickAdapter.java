package app.databinding.core.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 提供OnItemClickListener便于子类实现相应的点击事件
 *
 * @param <T>  item类型
 * @param <VH> ViewHolder类型
 */
public abstract class ItemClickAdapter<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    public OnItemClickListener<T> listener;

    public final void setListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public final OnItemClickListener<T> getListener() {
        return listener;
    }

    public interface OnItemClickListener<T> {
        /**
         * 当item点击时触发的回调
         *
         * @param v    被点击的View
         * @param pos  点击位置
         * @param item item对象
         */
        void onItemClick(View v, int pos, T item);
    }
}
