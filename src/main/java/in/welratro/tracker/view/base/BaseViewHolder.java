package in.welratro.tracker.view.base;

import a.w.a_2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The item view is the binding root; subclasses fill it per item in bind.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.a0 {

    public BaseViewHolder(a_2 viewBinding) {
        super(viewBinding.getRoot());
    }

    public abstract void bind(T item);
}
