/*
 * Binds the activity_ticket_scanner layout, whose RelativeLayout root is also exposed as
 * scannerRoot, to a border RelativeLayout, an add-manual button, a camera FrameLayout, a progress
 * bar, a bottom navigation bar and a camera-status label. inflate builds the tree and calls bind,
 * and bind can also be used on a tree inflated elsewhere. bind resolves each child by id and
 * either returns a complete holder or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.FontCondensed;
import com.galdedex.galdedex.customViews.GaldedexButtonCondensed;

import androidx.viewbinding.ViewBindings;

public final class TicketScannerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout borderLine;

  @NonNull
  public final GaldedexButtonCondensed btnAddManual;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final ProgressBar pbScanner;

  @NonNull
  public final BottomNavigationViewEx scannerBottomNav;

  /**
   * Not found by id: bind assigns the root view itself, so this field and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout scannerRoot;

  @NonNull
  public final FontCondensed tvCameraSts;

  /**
   * Parameter order differs from field order. scannerRoot comes right after cameraContainer and
   * before pbScanner, while the fields declare pbScanner and scannerBottomNav first. Callers must
   * follow the parameter list, because several parameters share a type and a swap would still
   * compile.
   */
  private TicketScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout borderLine, @NonNull GaldedexButtonCondensed btnAddManual,
      @NonNull FrameLayout cameraContainer, @NonNull RelativeLayout scannerRoot,
      @NonNull ProgressBar pbScanner, @NonNull BottomNavigationViewEx scannerBottomNav,
      @NonNull FontCondensed tvCameraSts) {
    this.rootView = rootView;
    this.borderLine = borderLine;
    this.btnAddManual = btnAddManual;
    this.cameraContainer = cameraContainer;
    this.pbScanner = pbScanner;
    this.scannerBottomNav = scannerBottomNav;
    this.scannerRoot = scannerRoot;
    this.tvCameraSts = tvCameraSts;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params derived from its layout_ attributes
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the scanner root itself, which bind casts to
    // RelativeLayout. parent only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_ticket_scanner, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketScannerBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the failure path below can name exactly the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.border_line;
      RelativeLayout borderLine = ViewBindings.findChildViewById(rootView, id);
      if (borderLine == null) {
        break missingId;
      }

      id = R.id.btn_add_manual;
      GaldedexButtonCondensed btnAddManual = ViewBindings.findChildViewById(rootView, id);
      if (btnAddManual == null) {
        break missingId;
      }

      id = R.id.cameraContainer;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      // The root is cast without a lookup, and id is left unchanged. A root of another type throws
      // ClassCastException here, before pb_scanner is checked.
      RelativeLayout scannerRoot = (RelativeLayout) rootView;

      id = R.id.pb_scanner;
      ProgressBar pbScanner = ViewBindings.findChildViewById(rootView, id);
      if (pbScanner == null) {
        break missingId;
      }

      id = R.id.scanner_bottomNav;
      BottomNavigationViewEx scannerBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (scannerBottomNav == null) {
        break missingId;
      }

      id = R.id.tv_camera_sts;
      FontCondensed tvCameraSts = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSts == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with scannerRoot before pbScanner, not
      // the field order.
      return new TicketScannerBinding((RelativeLayout) rootView, borderLine, btnAddManual,
          cameraContainer, scannerRoot, pbScanner, scannerBottomNav, tvCameraSts);
    }
    // Reached only through a break. getResourceName gives the failed id's resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
