/*
 * Shows a list of AuthorisedPersons in a RecyclerView, one inflated item binding per row.
 * onCreateViewHolder inflates the row and remembers the parent's context. onBindViewHolder fetches
 * the entry and passes it to the holder's bind, which fills in the name and a circular photo. bind
 * also routes single and double taps on the photo to the supplied callback with the matching
 * ClickEvent.
 */
package in.welratro.tracker.view.child;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.welratro.tracker.MainApplication;
import in.welratro.tracker.R;
import in.welratro.tracker.databinding.ItemAuthorizedPersonBinding;
import in.welratro.tracker.enums.ClickEvent;
import in.welratro.tracker.listener.ClickEventCallback;
import in.welratro.tracker.listener.OnDoubleClickListener;
import in.welratro.tracker.model.AuthorisedPersons;
import in.welratro.tracker.view.base.BaseViewHolder;

import java.util.List;

public class AuthorizedPersonAdapter extends RecyclerView.Adapter<AuthorizedPersonAdapter.ViewHolder> {


    /**
     * Stays null until the first holder is created; it is then overwritten with the parent's
     * context on each onCreateViewHolder call.
     */
    public Context context;

    public ClickEventCallback<AuthorisedPersons> clickEventCallback;
    /**
     * Keeps the caller's list by reference, so the row count follows that list, and changes to it
     * need the caller to notify the adapter.
     */
    public List<AuthorisedPersons> mDataList;

    public AuthorizedPersonAdapter(List<AuthorisedPersons> dataList, ClickEventCallback<AuthorisedPersons> callback) {
        this.mDataList = dataList;
        this.clickEventCallback = callback;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Defers to the base adapter, so this adapter supplies no item ids of its own.
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Looks up the entry by the holder's absolute adapter position rather than the position
        // argument. A null entry returns early without binding, so the holder keeps whatever an
        // earlier bind set.
        AuthorisedPersons data = mDataList.get(holder.getAbsoluteAdapterPosition());


        if (data == null) {
            return;
        }
        holder.bind(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        ItemAuthorizedPersonBinding itemAuthorizedPersonBinding = ItemAuthorizedPersonBinding.inflate(LayoutInflater.from(context), parent, false);

        return new ViewHolder(itemAuthorizedPersonBinding);
    }


    public class ViewHolder extends BaseViewHolder<AuthorisedPersons> {
        public ItemAuthorizedPersonBinding itemAuthorizedPersonBinding;

        public ViewHolder(ItemAuthorizedPersonBinding itemAuthorizedPersonBinding) {
            super(itemAuthorizedPersonBinding);
            this.itemAuthorizedPersonBinding = itemAuthorizedPersonBinding;
        }

        @Override
        public void bind(AuthorisedPersons data) {
            // A null name is shown as an empty string, so a recycled row does not keep the
            // previous person's name.
            itemAuthorizedPersonBinding.txtName.setText(data.getAuthorizedPersonName() != null ? data.getAuthorizedPersonName() : "");
            // Loads the image value when one is present, otherwise the boxed user drawable id,
            // which Glide loads as a resource. The result is sized to 200×200 and cropped to a
            // circle, and the load uses the application context rather than the row's context.
            Glide.with(MainApplication.getAppContext())
                    .load((data.getAuthorizedPersonImage() != null) ? (data.getAuthorizedPersonImage()) : Integer.valueOf(R.drawable.user))
                    .override(200, 200)
                    .circleCrop()
                    .into(itemAuthorizedPersonBinding.imgAuthorizedPerson);
            // OnDoubleClickListener decides whether a tap counts as single or double. Both
            // branches check the callback for null, so taps do nothing without one. The listener
            // is set again on every bind, so it always reports the row's current data.
            itemAuthorizedPersonBinding.imgAuthorizedPerson.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    if (clickEventCallback != null) {
                        clickEventCallback.onClick(data, ClickEvent.DOUBLE);
                    }
                }

                @Override
                public void onSingleClick(View v) {
                    if (clickEventCallback != null) {
                        clickEventCallback.onClick(data, ClickEvent.SINGLE);
                    }
                }
            });

        }
    }
}
