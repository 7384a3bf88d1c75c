/*
 * Wraps the sync status card layout as typed view references. Either inflate method builds the
 * view tree from the layout and hands the root to bind, which looks up each required child by id
 * and passes them all to the private constructor. An instance only holds references: every field
 * is final, and getRoot returns the same FrameLayout each time. Lookups run in a fixed order and
 * stop at the first absent child, so a layout missing a view fails at once with that view's
 * resource name instead of yielding a partial binding.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class SyncStatusCardBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; it is taken as given rather than looked up by
   * id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button detailsButton;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ProgressBar percentageProgressBar;

  @NonNull
  public final TableLayout punchesTable;

  @NonNull
  public final CardView syncStatusCard;

  @NonNull
  public final TextView syncedItemsNumber;

  @NonNull
  public final TextView syncedItemsPercentage;

  @NonNull
  public final ImageView syncedStatusIcon;

  private SyncStatusCardBinding(@NonNull FrameLayout rootView, @NonNull Button detailsButton,
      @NonNull ImageView itemIcon, @NonNull TextView itemName,
      @NonNull ProgressBar percentageProgressBar, @NonNull TableLayout punchesTable,
      @NonNull CardView syncStatusCard, @NonNull TextView syncedItemsNumber,
      @NonNull TextView syncedItemsPercentage, @NonNull ImageView syncedStatusIcon) {
    this.rootView = rootView;
    this.detailsButton = detailsButton;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.percentageProgressBar = percentageProgressBar;
    this.punchesTable = punchesTable;
    this.syncStatusCard = syncStatusCard;
    this.syncedItemsNumber = syncedItemsNumber;
    this.syncedItemsPercentage = syncedItemsPercentage;
    this.syncedStatusIcon = syncedStatusIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and attachToParent
    // false keeps the null parent from being used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncStatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated root itself, where true would return the
    // parent; a non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.sync_status_card, parent, false);
    // True needs a non-null parent, or addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncStatusCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the failing view,
    // which skips the return; the constructor runs only if all nine lookups succeed.
    missingId: {
      id = R.id.details_button;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when nothing matches, which is what each check below tests.
      Button detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.percentage_progress_bar;
      ProgressBar percentageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (percentageProgressBar == null) {
        break missingId;
      }

      id = R.id.punchesTable;
      TableLayout punchesTable = ViewBindings.findChildViewById(rootView, id);
      if (punchesTable == null) {
        break missingId;
      }

      id = R.id.sync_status_card;
      CardView syncStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (syncStatusCard == null) {
        break missingId;
      }

      id = R.id.synced_items_number;
      TextView syncedItemsNumber = ViewBindings.findChildViewById(rootView, id);
      if (syncedItemsNumber == null) {
        break missingId;
      }

      id = R.id.synced_items_percentage;
      TextView syncedItemsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (syncedItemsPercentage == null) {
        break missingId;
      }

      id = R.id.synced_status_icon;
      ImageView syncedStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncedStatusIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, even when it holds all nine
      // ids.
      return new SyncStatusCardBinding((FrameLayout) rootView, detailsButton, itemIcon, itemName,
          percentageProgressBar, punchesTable, syncStatusCard, syncedItemsNumber,
          syncedItemsPercentage, syncedStatusIcon);
    }
    // Reached only through a break. For example, if item_name is absent, the first two lookups
    // succeed, id still holds R.id.item_name, and the message names that entry; getResourceName
    // throws Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
