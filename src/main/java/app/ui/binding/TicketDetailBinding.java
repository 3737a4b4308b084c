/*
 * Binds the activity_ticket_detail layout, whose root is a PullDownLayout, to 27 public fields
 * covering buttons, containers, icons, labels, a RecyclerView, a ProgressBar and an
 * ExpansionLayout. Both inflate methods build the view tree and pass its root to bind, which can
 * also be used on a tree inflated elsewhere. bind looks up each child by id and reuses the root
 * itself as pullDownRoot. It hands the top_container subtree to TicketBinding.bind, so that part
 * is exposed as a nested binding rather than a view. Any missing id ends the lookup with a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.FontCondensed;
import com.galdedex.galdedex.customViews.FontMedium;
import com.galdedex.galdedex.customViews.GaldedexButton;

import androidx.viewbinding.ViewBindings;

public final class TicketDetailBinding {
  /**
   * The same object is also stored in pullDownRoot. getRoot and that field return one and the same
   * PullDownLayout.
   */
  @NonNull
  private final PullDownLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final GaldedexButton btnCancelTicket;

  @NonNull
  public final GaldedexButton btnRateTicket;

  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ExpansionLayout expansionLayout;

  @NonNull
  public final ImageButton ibCloseTicket;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivSmiley;

  @NonNull
  public final RelativeLayout middleContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout personBeforeContainer;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot always
   * refer to the same PullDownLayout.
   */
  @NonNull
  public final PullDownLayout pullDownRoot;

  @NonNull
  public final LinearLayout rateCancelContainer;

  @NonNull
  public final RecyclerView rvTicketServices;

  @NonNull
  public final LinearLayout serviceContainer;

  /**
   * Holds a TicketBinding, not a view. The views inside top_container are reached through that
   * binding's own fields.
   */
  @NonNull
  public final TicketBinding topContainer;

  @NonNull
  public final FontCondensed tvCallEstimateLbl;

  @NonNull
  public final FontCondensed tvEmptyMsg;

  @NonNull
  public final FontMedium tvPersonBefore;

  @NonNull
  public final FontMedium tvTicketNumber;

  @NonNull
  public final FontCondensed tvTicketNumberLabel;

  @NonNull
  public final FontMedium tvTicketTimeBelow;

  /**
   * Every argument is positional, and many neighbours share a type, such as the four ImageViews
   * ivEmail, ivLocation, ivPhone and ivSmiley or the several LinearLayouts. Passing two of them in
   * swapped order still compiles and silently binds the wrong view.
   */
  private TicketDetailBinding(@NonNull PullDownLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout bottomView, @NonNull GaldedexButton btnCancelTicket,
      @NonNull GaldedexButton btnRateTicket, @NonNull RelativeLayout childContainer,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout emptyContainer,
      @NonNull ExpansionLayout expansionLayout, @NonNull ImageButton ibCloseTicket,
      @NonNull ImageView ivEmail, @NonNull ImageView ivLocation, @NonNull ImageView ivPhone,
      @NonNull ImageView ivSmiley, @NonNull RelativeLayout middleContainer,
      @NonNull ProgressBar pbLoading, @NonNull LinearLayout personBeforeContainer,
      @NonNull PullDownLayout pullDownRoot, @NonNull LinearLayout rateCancelContainer,
      @NonNull RecyclerView rvTicketServices, @NonNull LinearLayout serviceContainer,
      @NonNull TicketBinding topContainer, @NonNull FontCondensed tvCallEstimateLbl,
      @NonNull FontCondensed tvEmptyMsg, @NonNull FontMedium tvPersonBefore,
      @NonNull FontMedium tvTicketNumber, @NonNull FontCondensed tvTicketNumberLabel,
      @NonNull FontMedium tvTicketTimeBelow) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.bottomView = bottomView;
    this.btnCancelTicket = btnCancelTicket;
    this.btnRateTicket = btnRateTicket;
    this.childContainer = childContainer;
    this.contentContainer = contentContainer;
    this.emptyContainer = emptyContainer;
    this.expansionLayout = expansionLayout;
    this.ibCloseTicket = ibCloseTicket;
    this.ivEmail = ivEmail;
    this.ivLocation = ivLocation;
    this.ivPhone = ivPhone;
    this.ivSmiley = ivSmiley;
    this.middleContainer = middleContainer;
    this.pbLoading = pbLoading;
    this.personBeforeContainer = personBeforeContainer;
    this.pullDownRoot = pullDownRoot;
    this.rateCancelContainer = rateCancelContainer;
    this.rvTicketServices = rvTicketServices;
    this.serviceContainer = serviceContainer;
    this.topContainer = topContainer;
    this.tvCallEstimateLbl = tvCallEstimateLbl;
    this.tvEmptyMsg = tvEmptyMsg;
    this.tvPersonBefore = tvPersonBefore;
    this.tvTicketNumber = tvTicketNumber;
    this.tvTicketNumberLabel = tvTicketNumberLabel;
    this.tvTicketTimeBelow = tvTicketTimeBelow;
  }

  @NonNull
  public PullDownLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the PullDownLayout root that bind casts.
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_ticket_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it without a check when
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDetailBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on failure it identifies the first view in this order
    // that could not be found.
    int id;
    missingId: {
      // Lookups run in field order. If several views are missing, only the earliest one, starting
      // with bottom_line, appears in the exception.
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_cancel_ticket;
      GaldedexButton btnCancelTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelTicket == null) {
        break missingId;
      }

      id = R.id.btn_rate_ticket;
      GaldedexButton btnRateTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnRateTicket == null) {
        break missingId;
      }

      id = R.id.child_container;
      RelativeLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.expansionLayout;
      ExpansionLayout expansionLayout = ViewBindings.findChildViewById(rootView, id);
      if (expansionLayout == null) {
        break missingId;
      }

      id = R.id.ib_close_ticket;
      ImageButton ibCloseTicket = ViewBindings.findChildViewById(rootView, id);
      if (ibCloseTicket == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_smiley;
      ImageView ivSmiley = ViewBindings.findChildViewById(rootView, id);
      if (ivSmiley == null) {
        break missingId;
      }

      id = R.id.middle_container;
      RelativeLayout middleContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.person_before_container;
      LinearLayout personBeforeContainer = ViewBindings.findChildViewById(rootView, id);
      if (personBeforeContainer == null) {
        break missingId;
      }

      // This is a cast, not a lookup, and id is not updated. A root that is not a PullDownLayout
      // throws ClassCastException here, before rate_cancel_container is even checked, instead of
      // the missing-view error.
      PullDownLayout pullDownRoot = (PullDownLayout) rootView;

      id = R.id.rate_cancel_container;
      LinearLayout rateCancelContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateCancelContainer == null) {
        break missingId;
      }

      id = R.id.rv_ticket_services;
      RecyclerView rvTicketServices = ViewBindings.findChildViewById(rootView, id);
      if (rvTicketServices == null) {
        break missingId;
      }

      id = R.id.service_container;
      LinearLayout serviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceContainer == null) {
        break missingId;
      }

      id = R.id.top_container;
      // Fetched as a plain View and null-checked before it is handed on, so a missing
      // top_container is reported by this method under its own id.
      View topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }
      // The subtree is bound by TicketBinding.bind. Nothing here catches what that call throws, so
      // any exception from it passes straight to the caller.
      TicketBinding binding_topContainer = TicketBinding.bind(topContainer);

      id = R.id.tv_call_estimate_lbl;
      FontCondensed tvCallEstimateLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvCallEstimateLbl == null) {
        break missingId;
      }

      id = R.id.tv_empty_msg;
      FontCondensed tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMsg == null) {
        break missingId;
      }

      id = R.id.tv_person_before;
      FontMedium tvPersonBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonBefore == null) {
        break missingId;
      }

      id = R.id.tv_ticket_number;
      FontMedium tvTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNumber == null) {
        break missingId;
      }

      id = R.id.tv_ticket_number_label;
      FontCondensed tvTicketNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_ticket_time_below;
      FontMedium tvTicketTimeBelow = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTimeBelow == null) {
        break missingId;
      }

      // The root is passed twice, once cast as rootView and once as the already cast pullDownRoot.
      // binding_topContainer fills the TicketBinding parameter in place of a view.
      return new TicketDetailBinding((PullDownLayout) rootView, bottomLine, bottomView,
          btnCancelTicket, btnRateTicket, childContainer, contentContainer, emptyContainer,
          expansionLayout, ibCloseTicket, ivEmail, ivLocation, ivPhone, ivSmiley, middleContainer,
          pbLoading, personBeforeContainer, pullDownRoot, rateCancelContainer, rvTicketServices,
          serviceContainer, binding_topContainer, tvCallEstimateLbl, tvEmptyMsg, tvPersonBefore,
          tvTicketNumber, tvTicketNumberLabel, tvTicketTimeBelow);
    }
    // Reached only through a break. id still holds the failed lookup, and its resource name is put
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
