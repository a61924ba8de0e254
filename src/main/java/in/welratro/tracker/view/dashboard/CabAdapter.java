/*
 * Shows one RecyclerView row per Cab from a list the caller owns, with the cab name, its trip type
 * as text and a start-trip button. The button's listener receives the holder and that row's cab.
 * The dashboard lists one cab twice, once per trip type, so each row binds the Cab object at its
 * own position.
 */
package in.welratro.tracker.view.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import in.welratro.tracker.databinding.ItemCabBinding;
import in.welratro.tracker.model.Cab;
import in.welratro.tracker.utils.TripConstant;
import in.welratro.tracker.view.base.BaseViewHolder;

import java.util.List;

public class CabAdapter extends RecyclerView.Adapter<CabAdapter.ViewHolder> {

    public Context context;
    public List<Cab> mDataList;

    public CabAdapter(List<Cab> data) {
        this.mDataList = data;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Reads the holder's current position instead of the argument; a null entry leaves the row
        // unbound.
        int pos = holder.getAbsoluteAdapterPosition();
        Cab data = mDataList.get(pos);
        if (data == null) {
            return;
        }
        holder.bind(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();
        ItemCabBinding itemCabBinding = ItemCabBinding
                .inflate(LayoutInflater.from(context), parent, false);

        return new ViewHolder(itemCabBinding);
    }

    public class ViewHolder extends BaseViewHolder<Cab> {

        public ItemCabBinding itemCabBinding;

        public ViewHolder(ItemCabBinding binding) {
            super(binding);
            itemCabBinding = binding;
        }

        @Override
        public void bind(Cab cab) {

            itemCabBinding.txtCabTitle.setText(cab.getCabName() != null
                    ? cab.getCabName() : "");
            // The label comes from TripConstant.getTripTypeAsString, so the pickup and drop rows
            // of one cab differ only in this text.
            itemCabBinding.txtPickUp.setText(TripConstant.getTripTypeAsString(cab.getTripType()));

            itemCabBinding.btnStartTrip.setOnClickListener(new StartTripClickListener(this, cab));
        }
    }
}
