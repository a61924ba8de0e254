/*
 * RecyclerView holder built from a view binding's root view; subclasses fill that view for one
 * item in bind.
 */
package in.welratro.tracker.view.base;

import androidx.viewbinding.ViewBinding;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewBinding viewBinding) {
        super(viewBinding.getRoot());
    }

    public abstract void bind(T item);
}
