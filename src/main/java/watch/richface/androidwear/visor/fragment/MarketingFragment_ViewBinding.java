/*
 * Binds MarketingFragment's recycler view and empty-message card by id with Butter Knife, and
 * clears both fields in unbind.
 */
package watch.richface.androidwear.visor.fragment;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.visor.R;

public class MarketingFragment_ViewBinding implements Unbinder {
  private MarketingFragment target;

  public MarketingFragment_ViewBinding(MarketingFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyMessageCardView = Utils.findRequiredViewAsType(source, R.id.card_view_empty, "field 'emptyMessageCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    MarketingFragment target = this.target;
    // this.target is nulled before the fields, so only the first unbind call gets past this check;
    // later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyMessageCardView = null;
  }
}
