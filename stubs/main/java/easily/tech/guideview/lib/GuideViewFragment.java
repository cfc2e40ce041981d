// Stand-in for GuideView's GuideViewFragment (easily.tech.guideview.lib, not served here; the tree
// has Guide and GuideView): a full-screen dialog that shows the guides one after another. A tap on
// the target (when the guide allows it) or beside it goes to the next guide, a tap on the tip label
// skips the rest; the step listener hears which way the tour ended.
package easily.tech.guideview.lib;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideViewFragment extends DialogFragment {
    private final List<Guide> guides = new ArrayList<>();
    private OnStepListener stepListener;
    private FrameLayout container;
    private GuideView current;
    private int step = -1;
    private boolean touchOnTarget;

    public interface OnStepListener {
        void onSkip();

        void onFinish();
    }

    public static class FragmentBuilder {
        private final List<Guide> guides = new ArrayList<>();
        private boolean cancelable = true;
        private OnStepListener stepListener;

        public FragmentBuilder addGuide(Guide guide) {
            guides.add(guide);
            return this;
        }

        public FragmentBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public FragmentBuilder setOnStepListener(OnStepListener stepListener) {
            this.stepListener = stepListener;
            return this;
        }

        public GuideViewFragment build() {
            GuideViewFragment fragment = new GuideViewFragment();
            fragment.guides.addAll(guides);
            fragment.stepListener = stepListener;
            fragment.setCancelable(cancelable);
            return fragment;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        return container;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The guide views draw their own dimming.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (step < 0) {
            next(null);
        }
    }

    /**
     * Moves on from the guide that was touched; touches that arrive from an older guide are
     * ignored.
     */
    private void next(GuideView from) {
        if (from != current) {
            return;
        }
        if (current != null) {
            current.dismiss();
            current = null;
        }
        step++;
        if (step >= guides.size()) {
            dismissAllowingStateLoss();
            if (stepListener != null) {
                stepListener.onFinish();
            }
            return;
        }
        final Guide guide = guides.get(step);
        final GuideView view = new GuideView(requireActivity(), guide);
        view.setListener(new GuideView.GuideListener() {
            @Override
            public void onTipClicked() {
                skip(view);
            }

            @Override
            public void onTargetTouchUp() {
            }

            @Override
            public void onTargetClicked() {
                touchOnTarget = true;
                if (guide.isTargetClickable()) {
                    next(view);
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on a target that is not clickable does not count as a touch beside it.
                if (event.getAction() == MotionEvent.ACTION_DOWN && !touchOnTarget && guide.isOutsideDismissable()) {
                    next(view);
                }
                touchOnTarget = false;
                return true;
            }
        });
        current = view;
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.show();
    }

    private void skip(GuideView from) {
        if (from != current) {
            return;
        }
        current.dismiss();
        current = null;
        step = guides.size();
        dismissAllowingStateLoss();
        if (stepListener != null) {
            stepListener.onSkip();
        }
    }
}
