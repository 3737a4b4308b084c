/*
 * Binds the activity_summary layout: a CoordinatorLayout root holding a progress bar, a toolbar
 * and an included form. The form is wrapped in its own BookingFormBinding, not a single view.
 * inflate creates the tree and passes it to bind. bind looks up the three children in order and
 * throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.galdedex.galdedex.R;

public final class SummaryBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar pbSummary;

  /**
   * Nested binding for the included form, built by BookingFormBinding.bind on the view found at
   * R.id.summary_content.
   */
  @NonNull
  public final BookingFormBinding summaryContent;

  @NonNull
  public final Toolbar summaryToolbar;

  private SummaryBinding(@NonNull CoordinatorLayout rootView, @NonNull ProgressBar pbSummary,
      @NonNull BookingFormBinding summaryContent, @NonNull Toolbar summaryToolbar) {
    this.rootView = rootView;
    this.pbSummary = pbSummary;
    this.summaryContent = summaryContent;
    this.summaryToolbar = summaryToolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies LayoutParams only; attachment happens in the branch below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout, otherwise the final cast throws ClassCastException.
   */
  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pb_summary;
      ProgressBar pbSummary = ViewBindings.findChildViewById(rootView, id);
      if (pbSummary == null) {
        break missingId;
      }

      id = R.id.summary_content;
      // Fetched as a plain View because only its presence is checked here; the typed children are
      // resolved by the nested bind.
      View summaryContent = ViewBindings.findChildViewById(rootView, id);
      if (summaryContent == null) {
        break missingId;
      }
      // Runs before summary_toolbar is looked up, so the included form is bound first.
      BookingFormBinding binding_summaryContent = BookingFormBinding.bind(summaryContent);

      id = R.id.summary_toolbar;
      Toolbar summaryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (summaryToolbar == null) {
        break missingId;
      }

      return new SummaryBinding((CoordinatorLayout) rootView, pbSummary, binding_summaryContent,
          summaryToolbar);
    }
    // Resource name of whichever id was last assigned, for example summary_toolbar if only the
    // toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
