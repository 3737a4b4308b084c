/*
 * Gives typed access to the sixteen views of the activity_go_store_status layout, whose root is a
 * PullDownLayout. Callers use inflate to create the tree, or bind to wrap one that already exists.
 * bind looks up each child in a fixed order and stops at the first absent one, throwing with that
 * id's resource name. Otherwise it passes every view to the private constructor. The root is read
 * once by cast and stored twice, as the private root returned by getRoot and as the public
 * pullDownLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.FontLight;
import com.galdedex.galdedex.customViews.FontMedium;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.customViews.GaldedexButtonCondensed;

/**
 * Fields are final and filled only by bind, so a held instance always refers to a complete view
 * set.
 */
public final class GoStoreStatusBinding {
  /**
   * Same object as pullDownLayout; exposed through getRoot.
   */
  @NonNull
  private final PullDownLayout rootView;

  /**
   * The one button of the condensed type, resolved from R.id.btn_book; a view of another class
   * under that id fails the assignment with ClassCastException.
   */
  @NonNull
  public final GaldedexButtonCondensed btnBook;

  @NonNull
  public final GaldedexButton btnUnderstand;

  @NonNull
  public final GaldedexButton btnWaiting;

  /**
   * Resolved from R.id.full_container; fullContainer, openContainer and parentContainer are three
   * distinct ConstraintLayouts looked up by separate ids.
   */
  @NonNull
  public final ConstraintLayout fullContainer;

  /**
   * Filled by casting the root rather than by id lookup.
   */
  @NonNull
  public final PullDownLayout pullDownLayout;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivSmiley;

  @NonNull
  public final ConstraintLayout openContainer;

  @NonNull
  public final ConstraintLayout parentContainer;

  /**
   * Resolved from R.id.pb_loading as a plain ProgressBar.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final FontMedium tvEnter;

  @NonNull
  public final FontMedium tvHeading;

  /**
   * tvShortDescExtra and tvShortDescH use FontLight, unlike the FontMedium text views; they come
   * from R.id.tv_short_desc_extra and R.id.tv_short_desc_h.
   */
  @NonNull
  public final FontLight tvShortDescExtra;

  @NonNull
  public final FontLight tvShortDescH;

  /**
   * Last view resolved in bind, from R.id.tv_waiting_time.
   */
  @NonNull
  public final FontMedium tvWaitingTime;

  private GoStoreStatusBinding(@NonNull PullDownLayout rootView,
      @NonNull GaldedexButtonCondensed btnBook, @NonNull GaldedexButton btnUnderstand,
      @NonNull GaldedexButton btnWaiting, @NonNull ConstraintLayout fullContainer,
      @NonNull PullDownLayout pullDownLayout, @NonNull ImageButton ibClose,
      @NonNull ImageView ivArrow, @NonNull ImageView ivSmiley,
      @NonNull ConstraintLayout openContainer, @NonNull ConstraintLayout parentContainer,
      @NonNull ProgressBar pbLoading, @NonNull FontMedium tvEnter, @NonNull FontMedium tvHeading,
      @NonNull FontLight tvShortDescExtra, @NonNull FontLight tvShortDescH,
      @NonNull FontMedium tvWaitingTime) {
    this.rootView = rootView;
    this.btnBook = btnBook;
    this.btnUnderstand = btnUnderstand;
    this.btnWaiting = btnWaiting;
    this.fullContainer = fullContainer;
    this.pullDownLayout = pullDownLayout;
    this.ibClose = ibClose;
    this.ivArrow = ivArrow;
    this.ivSmiley = ivSmiley;
    this.openContainer = openContainer;
    this.parentContainer = parentContainer;
    this.pbLoading = pbLoading;
    this.tvEnter = tvEnter;
    this.tvHeading = tvHeading;
    this.tvShortDescExtra = tvShortDescExtra;
    this.tvShortDescH = tvShortDescH;
    this.tvWaitingTime = tvWaitingTime;
  }

  /**
   * Returns the PullDownLayout at the top of the tree, the same reference as pullDownLayout.
   */
  @NonNull
  public PullDownLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the root then has no LayoutParams from a container.
   */
  @NonNull
  public static GoStoreStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoStoreStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build LayoutParams; attachment is always false
    // here and is handled by the branch below.
    View root = inflater.inflate(R.layout.activity_go_store_status, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root that is a PullDownLayout containing all fifteen child ids; a root of another
   * type fails at the cast with ClassCastException.
   */
  @NonNull
  public static GoStoreStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A missing view leaves id at the failing lookup and jumps past the return to the error path.
    missingId: {
      id = R.id.btn_book;
      GaldedexButtonCondensed btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.btn_understand;
      GaldedexButton btnUnderstand = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderstand == null) {
        break missingId;
      }

      id = R.id.btn_waiting;
      GaldedexButton btnWaiting = ViewBindings.findChildViewById(rootView, id);
      if (btnWaiting == null) {
        break missingId;
      }

      id = R.id.full_container;
      ConstraintLayout fullContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullContainer == null) {
        break missingId;
      }

      // Cast placed between the full_container and ib_close lookups; it cannot trigger the
      // missing-id path.
      PullDownLayout pullDownLayout = (PullDownLayout) rootView;

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_smiley;
      ImageView ivSmiley = ViewBindings.findChildViewById(rootView, id);
      if (ivSmiley == null) {
        break missingId;
      }

      id = R.id.open_container;
      ConstraintLayout openContainer = ViewBindings.findChildViewById(rootView, id);
      if (openContainer == null) {
        break missingId;
      }

      id = R.id.parent_container;
      ConstraintLayout parentContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_enter;
      FontMedium tvEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tv_heading;
      FontMedium tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tv_short_desc_extra;
      FontLight tvShortDescExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvShortDescExtra == null) {
        break missingId;
      }

      id = R.id.tv_short_desc_h;
      FontLight tvShortDescH = ViewBindings.findChildViewById(rootView, id);
      if (tvShortDescH == null) {
        break missingId;
      }

      id = R.id.tv_waiting_time;
      FontMedium tvWaitingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingTime == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the root is cast again for the private
      // field.
      return new GoStoreStatusBinding((PullDownLayout) rootView, btnBook, btnUnderstand, btnWaiting,
          fullContainer, pullDownLayout, ibClose, ivArrow, ivSmiley, openContainer,
          parentContainer, pbLoading, tvEnter, tvHeading, tvShortDescExtra, tvShortDescH,
          tvWaitingTime);
    }
    // The resource name makes the error readable, for example naming tv_enter instead of its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
