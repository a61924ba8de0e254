/*
 * Inflates or wraps the item_child_list layout, exposing its root ConstraintLayout plus nine
 * required child views: four Buttons, two ImageViews, a plain View, a nested RecyclerView and a
 * TextView. inflate builds the tree, and bind resolves each view in declaration order, stopping at
 * the first one that is absent. The binding only finds the nested RecyclerView; its adapter and
 * layout manager are left for the caller to set.
 */
package in.welratro.tracker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import in.welratro.tracker.R;

public final class ItemChildListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btnAbsent;

  public final Button btnCall;

  public final Button btnNotify;

  public final Button btnSelf;

  public final ImageView imgMarked;

  public final ImageView imgStudent;

  /**
   * Typed as a plain View, so it offers only View methods without a cast.
   */
  public final View line;

  public final RecyclerView recycleView;

  public final TextView txtStudentName;

  private ItemChildListBinding(ConstraintLayout rootView, Button btnAbsent, Button btnCall,
      Button btnNotify, Button btnSelf, ImageView imgMarked, ImageView imgStudent, View line,
      RecyclerView recycleView, TextView txtStudentName) {
    this.rootView = rootView;
    this.btnAbsent = btnAbsent;
    this.btnCall = btnCall;
    this.btnNotify = btnNotify;
    this.btnSelf = btnSelf;
    this.imgMarked = imgMarked;
    this.imgStudent = imgStudent;
    this.line = line;
    this.recycleView = recycleView;
    this.txtStudentName = txtStudentName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemChildListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChildListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs nine subtree lookups on each call, so binding once per inflated row and keeping the
   * result avoids repeating them on every rebind.
   */
  public static ItemChildListBinding bind(View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnAbsent;
      Button btnAbsent = rootView.findViewById(id);
      if (btnAbsent == null) {
        break missingId;
      }

      id = R.id.btnCall;
      Button btnCall = rootView.findViewById(id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnNotify;
      Button btnNotify = rootView.findViewById(id);
      if (btnNotify == null) {
        break missingId;
      }

      id = R.id.btnSelf;
      Button btnSelf = rootView.findViewById(id);
      if (btnSelf == null) {
        break missingId;
      }

      id = R.id.imgMarked;
      ImageView imgMarked = rootView.findViewById(id);
      if (imgMarked == null) {
        break missingId;
      }

      id = R.id.imgStudent;
      ImageView imgStudent = rootView.findViewById(id);
      if (imgStudent == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycleView;
      // findViewById casts to the assigned type, so a view at R.id.recycleView that is not a
      // RecyclerView fails here with ClassCastException rather than being reported as missing.
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.txtStudentName;
      TextView txtStudentName = rootView.findViewById(id);
      if (txtStudentName == null) {
        break missingId;
      }

      return new ItemChildListBinding((ConstraintLayout) rootView, btnAbsent, btnCall, btnNotify,
          btnSelf, imgMarked, imgStudent, line, recycleView, txtStudentName);
    }
    // Example: if only imgStudent is missing, the first five lookups succeed, id becomes
    // R.id.imgStudent, the sixth returns null, and the exception names imgStudent's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
