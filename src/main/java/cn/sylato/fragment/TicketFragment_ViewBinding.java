/*
 * Binds clicks on the source view to the fragment's dismiss through a debounced listener, which
 * ignores rapid repeats, and removes that binding in unbind.
 */
package cn.sylato.fragment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

public class TicketFragment_ViewBinding implements Unbinder {
  private TicketFragment target;
  private View viewSource;

  public TicketFragment_ViewBinding(final TicketFragment fragment, View source) {
    target = fragment;
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; the first drops the fragment reference and the click listener so the
    // view no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
