/*
 * Shows one RecyclerView row per Student from a list the caller owns, with the name, a photo, a
 * marked indicator and a nested list of authorised persons. Binding wires each row so that a tap
 * on a person, the self button or the absent button builds a RequestTripEvent. That event goes to
 * ChildListActivity.markStudentEvent together with the row position, the mark type and the click
 * kind. The handlers cast the context captured in onCreateViewHolder, so the adapter must be
 * inflated inside a ChildListActivity.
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
import in.welratro.tracker.databinding.ItemChildListBinding;
import in.welratro.tracker.enums.ClickEvent;
import in.welratro.tracker.enums.MarkType;
import in.welratro.tracker.listener.ClickEventCallback;
import in.welratro.tracker.listener.OnDoubleClickListener;
import in.welratro.tracker.model.AuthorisedPersons;
import in.welratro.tracker.model.RequestTripEvent;
import in.welratro.tracker.model.Student;
import in.welratro.tracker.view.base.BaseViewHolder;

import java.util.List;

public class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.ViewHolder> {

    public Context context;
    /**
     * The list is held by reference, so the owner changes it in place and notifies the adapter;
     * the item count is read from its current size.
     */
    public List<Student> mDataList;

    public ChildListAdapter(List<Student> data) {
        this.mDataList = data;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns RecyclerView's default NO_ID, so rows have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The row is looked up from the holder's current adapter position, not the position
        // argument; a null entry returns early and leaves the view showing whatever it was bound
        // to before.
        int pos = holder.getAbsoluteAdapterPosition();
        Student data = mDataList.get(pos);
        if (data == null) {
            return;
        }
        holder.bind(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Kept for the click handlers, which cast it to ChildListActivity; each new holder
        // overwrites it with its parent's context.
        context = parent.getContext();
        ItemChildListBinding itemChildListBinding = ItemChildListBinding
                .inflate(LayoutInflater.from(context), parent, false);

        return new ViewHolder(itemChildListBinding);
    }

    public class ViewHolder extends BaseViewHolder<Student> {

        public ItemChildListBinding itemChildListBinding;

        public ViewHolder(ItemChildListBinding binding) {
            super(binding);
            itemChildListBinding = binding;
        }

        @Override
        public void bind(Student student) {

            itemChildListBinding.txtStudentName.setText(student.getStudentName() != null ? student.getStudentName() : "");

            // A missing image URL falls back to the user drawable; either way the image is resized
            // to 200 by 200 and center-cropped.
            Glide.with(MainApplication.getAppContext()).load(student.getStudentImage() != null
                            ? student.getStudentImage() : R.drawable.user)
                    .override(200, 200)
                    .centerCrop()
                    .into(itemChildListBinding.imgStudent);

            // The marked icon and the notify button exclude each other: a marked student shows the
            // icon and hides notify, an unmarked one the reverse.
            itemChildListBinding.imgMarked.setVisibility(student.isStudentMarked()
                    ? View.VISIBLE : View.GONE);
            itemChildListBinding.btnNotify.setVisibility(student.isStudentMarked()
                    ? View.GONE : View.VISIBLE);

            // A new nested adapter and new listeners are created on every bind, so a recycled
            // holder drops the previous student's handlers.
            AuthorizedPersonAdapter authorizedPersonAdapter = new AuthorizedPersonAdapter(student.getAuthorizedPersons(), new ClickEventCallback<AuthorisedPersons>() {

                @Override
                public void onClick(AuthorisedPersons authorisedPersons, ClickEvent event) {

                    if (authorisedPersons != null) {

                        // Relation codes: mother gives 0, father 1 and any other relation 2, while
                        // the self button below sends 3 and the absent button 4.
                        int parent = authorisedPersons.getRelation().equals("mother") ? 0 : authorisedPersons.getRelation().equals("father") ? 1 : 2;
                        // The row position is read when the tap happens, not at bind time, so it
                        // follows the row after earlier inserts or removals.
                        RequestTripEvent requestTripEvent = new RequestTripEvent(student.getStudentId(),
                                authorisedPersons.getAuthorizedPersonName(), authorisedPersons.getAuthorizedPersonId(), parent,
                                false);

                        ((ChildListActivity) context).markStudentEvent(requestTripEvent, getAbsoluteAdapterPosition(), MarkType.AUTHORIZED_PERSON,
                                student.isStudentMarked(), event, authorisedPersons.getAuthorizedPersonImage());
                    }
                }
            });
            itemChildListBinding.recycleView.setAdapter(authorizedPersonAdapter);

            // Single and double taps on self send the same event with no person name or id; only
            // the ClickEvent passed on differs.
            itemChildListBinding.btnSelf.setOnClickListener(new OnDoubleClickListener() {

                @Override
                public void onDoubleClick(View view) {

                    RequestTripEvent requestTripEvent = new RequestTripEvent(student.getStudentId(), null, null, 3,
                            false);

                    ((ChildListActivity) context).markStudentEvent(requestTripEvent, getAbsoluteAdapterPosition(), MarkType.SELF,
                            student.isStudentMarked(), ClickEvent.DOUBLE, null);
                }

                @Override
                public void onSingleClick(View view) {

                    RequestTripEvent requestTripEvent = new RequestTripEvent(student.getStudentId(), null, null, 3,
                            false);

                    ((ChildListActivity) context).markStudentEvent(requestTripEvent, getAbsoluteAdapterPosition(), MarkType.SELF,
                            student.isStudentMarked(), ClickEvent.SINGLE, null);
                }
            });

            // Absent sends the literal name "Absent" with no person id, again the same for single
            // and double taps.
            itemChildListBinding.btnAbsent.setOnClickListener(new OnDoubleClickListener() {

                @Override
                public void onDoubleClick(View view) {

                    RequestTripEvent requestTripEvent = new RequestTripEvent(student.getStudentId(), "Absent",
                            null, 4,
                            false);

                    ((ChildListActivity) context).markStudentEvent(requestTripEvent, getAbsoluteAdapterPosition(), MarkType.ABSENT,
                            student.isStudentMarked(), ClickEvent.DOUBLE, null);
                }

                @Override
                public void onSingleClick(View view) {

                    RequestTripEvent requestTripEvent = new RequestTripEvent(student.getStudentId(), "Absent",
                            null, 4,
                            false);

                    ((ChildListActivity) context).markStudentEvent(requestTripEvent, getAbsoluteAdapterPosition(), MarkType.ABSENT,
                            student.isStudentMarked(), ClickEvent.SINGLE, null);
                }
            });

            itemChildListBinding.btnNotify.setOnClickListener(new NotifyClickListener(this, student));

            itemChildListBinding.btnCall.setOnClickListener(new CallClickListener(this, student));
        }
    }
}
