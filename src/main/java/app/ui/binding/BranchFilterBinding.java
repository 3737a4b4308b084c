/*
 * Inflates or wraps the activity_branch_filter layout and holds typed references to its ten views,
 * so callers need no findViewById calls or casts. inflate builds the view tree without attaching
 * it, optionally adds it to a parent, then passes it to bind. bind resolves each required child in
 * a fixed order. It then either builds the binding through the private constructor or throws,
 * naming the first id it could not find. The root must be a PullDownLayout, and that one object is
 * stored both as the private root and as the public pullDownLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.FontMedium;
import com.galdedex.galdedex.customViews.GaldedexButton;

/**
 * Instances are created only by bind, so every field is non-null once construction succeeds.
 */
public final class BranchFilterBinding {
  /**
   * Returned by getRoot; it is the same object as pullDownLayout, not a separate view.
   */
  @NonNull
  private final PullDownLayout rootView;

  @NonNull
  public final GaldedexButton btnAZ;

  @NonNull
  public final GaldedexButton btnDistance;

  @NonNull
  public final GaldedexButton btnProceed;

  @NonNull
  public final GaldedexButton btnRating;

  @NonNull
  public final GaldedexButton btnZA;

  /**
   * Resolved from R.id.child_container; if that id names something other than a LinearLayout, the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout childContainer;

  /**
   * Not looked up by id: bind casts the root view itself into this field.
   */
  @NonNull
  public final PullDownLayout pullDownLayout;

  @NonNull
  public final RecyclerView rvBranchCategory;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final FontMedium title;

  private BranchFilterBinding(@NonNull PullDownLayout rootView, @NonNull GaldedexButton btnAZ,
      @NonNull GaldedexButton btnDistance, @NonNull GaldedexButton btnProceed,
      @NonNull GaldedexButton btnRating, @NonNull GaldedexButton btnZA,
      @NonNull LinearLayout childContainer, @NonNull PullDownLayout pullDownLayout,
      @NonNull RecyclerView rvBranchCategory, @NonNull ImageButton ibClose,
      @NonNull FontMedium title) {
    this.rootView = rootView;
    this.btnAZ = btnAZ;
    this.btnDistance = btnDistance;
    this.btnProceed = btnProceed;
    this.btnRating = btnRating;
    this.btnZA = btnZA;
    this.childContainer = childContainer;
    this.pullDownLayout = pullDownLayout;
    this.rvBranchCategory = rvBranchCategory;
    this.ibClose = ibClose;
    this.title = title;
  }

  /**
   * Hands back the outermost view of the layout, which is identical to pullDownLayout.
   */
  @NonNull
  public PullDownLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no LayoutParams from a container and is never
   * attached.
   */
  @NonNull
  public static BranchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BranchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater while still supplying parent lets the parent generate the
    // root's LayoutParams without attaching it, so attaching is decided only by the check below.
    View root = inflater.inflate(R.layout.activity_branch_filter, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a PullDownLayout; any other root type fails
   * with ClassCastException at the cast.
   */
  @NonNull
  public static BranchFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view it was
    // looking for; only a complete set of views reaches the return.
    missingId: {
      id = R.id.btn_aZ;
      GaldedexButton btnAZ = ViewBindings.findChildViewById(rootView, id);
      if (btnAZ == null) {
        break missingId;
      }

      id = R.id.btn_distance;
      GaldedexButton btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btn_proceed;
      GaldedexButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.btn_rating;
      GaldedexButton btnRating = ViewBindings.findChildViewById(rootView, id);
      if (btnRating == null) {
        break missingId;
      }

      id = R.id.btn_zA;
      GaldedexButton btnZA = ViewBindings.findChildViewById(rootView, id);
      if (btnZA == null) {
        break missingId;
      }

      id = R.id.child_container;
      LinearLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // The root is taken by cast instead of by lookup because it is the outer PullDownLayout
      // itself; this step cannot break out of the block.
      PullDownLayout pullDownLayout = (PullDownLayout) rootView;

      id = R.id.rv_branch_category;
      RecyclerView rvBranchCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvBranchCategory == null) {
        break missingId;
      }

      id = R.id.title;
      FontMedium title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BranchFilterBinding((PullDownLayout) rootView, btnAZ, btnDistance, btnProceed,
          btnRating, btnZA, childContainer, pullDownLayout, rvBranchCategory, ibClose, title);
    }
    // Converts the numeric id into its resource name, so a missing ib_close is reported by name
    // rather than as an integer, then fails with NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
