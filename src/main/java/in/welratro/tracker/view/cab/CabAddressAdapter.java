/*
 * Shows the activity's address list as rows: the address text, a mark button hidden once the stop
 * is marked, and a lighter text style for marked stops. Clicks call back into the hosting
 * CabAddressActivity by casting the parent's context, either to confirm a mark or to open the
 * child list for that address.
 */
package in.welratro.tracker.view.cab;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.welratro.tracker.R;
import in.welratro.tracker.databinding.ItemCabAddressBinding;
import in.welratro.tracker.model.AddressModel;
import in.welratro.tracker.view.base.BaseViewHolder;

import java.util.List;

public class CabAddressAdapter extends RecyclerView.Adapter<CabAddressAdapter.ViewHolder> {
    /**
     * This is the activity's own list object, so its changes appear here after
     * notifyDataSetChanged.
     */
    public List<AddressModel> mDataList;
    public Context context;

    public CabAddressAdapter(List<AddressModel> mDataList) {
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public CabAddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for bind, which casts it to CabAddressActivity; the adapter therefore works only
        // inside that activity.
        context = parent.getContext();
        return new ViewHolder(ItemCabAddressBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CabAddressAdapter.ViewHolder holder, int pos) {
        // Reads the holder's current absolute position rather than pos.
        AddressModel addressModel = mDataList.get(holder.getAbsoluteAdapterPosition());
        if (addressModel == null) return;
        holder.bind(addressModel);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class ViewHolder extends BaseViewHolder<AddressModel> {
        public ItemCabAddressBinding itemCabAddressBinding;

        public ViewHolder(ItemCabAddressBinding itemCabAddressBinding) {
            super(itemCabAddressBinding);
            this.itemCabAddressBinding = itemCabAddressBinding;
        }

        @Override
        public void bind(AddressModel addressModel) {
            itemCabAddressBinding.txtCabAddress.setText(addressModel.getAddress() != null ? addressModel.getAddress() : "");
            itemCabAddressBinding.btnMark.setVisibility(addressModel.isMarked() ? View.GONE : View.VISIBLE);
            itemCabAddressBinding.txtCabAddress.setTextAppearance(context, addressModel.isMarked() ? R.style.SubHeadingRegular : R.style.SubHeadingMedium);

            // The position is read when the button is clicked, so it matches the row at that
            // moment.
            itemCabAddressBinding.btnMark.setOnClickListener(view -> ((CabAddressActivity) context).openDialogForMark(addressModel, getAbsoluteAdapterPosition()));

            // The student ids are joined with commas, for example ["a","b"] becomes "a,b", and
            // passed with isByAddress false.
            itemCabAddressBinding.getRoot().setOnClickListener(view -> ((CabAddressActivity) context).openNextPage(TextUtils.join(",", addressModel.getStudentIds()), false));
        }
    }
}
